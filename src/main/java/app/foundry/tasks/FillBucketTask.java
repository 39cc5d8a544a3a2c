package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * Fills a carried empty bucket at the waterfall, so the preform can be picked up.
 */
@TaskDesc(
        name = "Filling bucket",
        priority = 250,
        blocking = true
)
public class FillBucketTask extends FoundryTask
{
    public static final int EMPTY_BUCKET = 1925;

    private static final String WATERFALL = "Waterfall";

    private static final String FILL_ACTION = "Fill-bucket";

    @Inject
    public FillBucketTask(TaskContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config)
    {
        super(context, foundry, config);
    }

    @Override
    public boolean isReadyToAct()
    {
        if (!Inventory.contains(EMPTY_BUCKET))
        {
            return false;
        }

        TileObject waterfall = TileObjects.getNearest(WATERFALL);
        if (waterfall == null)
        {
            return false;
        }

        waterfall.interact(FILL_ACTION);
        return true;
    }
}
