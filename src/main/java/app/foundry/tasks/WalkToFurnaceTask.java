package app.foundry.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

/**
 * Heats the preform at the lava pool while its heat is below the zone the required station needs.
 */
@TaskDesc(
        name = "Walking to furnace",
        priority = 250,
        blocking = true
)
public class WalkToFurnaceTask extends Task
{
    private static final String LAVA_POOL = "Lava pool";

    private static final String HEAT_ACTION = "Heat-preform";

    private final TaskContext context;

    @Inject
    public WalkToFurnaceTask(TaskContext context)
    {
        this.context = context;
    }

    @Override
    public boolean run()
    {
        Location location = context.getRequiredLocation();
        if (location == null)
        {
            return false;
        }

        if (context.getCurrentValue() >= location.getSlot().getLow())
        {
            return false;
        }

        TileObject lavaPool = TileObjects.getNearest(LAVA_POOL);
        if (lavaPool == null)
        {
            return false;
        }

        lavaPool.interact(HEAT_ACTION);
        return true;
    }
}
