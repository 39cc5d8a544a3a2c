package app.foundry.tasks;

import com.google.inject.Injector;

import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import host.ExampleClient;
import host.GameWorld;

import java.util.List;
import java.util.Objects;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plug-in as the client does, in the example's foundry scene.
 */
abstract class PluginTestBase
{
    /** Heat inside the hammer's, the grindstone's and the polishing wheel's zone. */
    protected static final int HOT = 800;

    protected static final int WARM = 500;

    protected static final int COLD = 100;

    /** Progress inside the grinding and the polishing stage. */
    protected static final int GRINDING = 500;

    protected static final int POLISHING = 900;

    protected GameWorld world;

    protected Injector injector;

    protected SquireGiantsFoundry plugin;

    @BeforeEach
    void startPlugin()
    {
        world = GameWorld.reset();
        ExampleClient.fillScene(world);
        injector = ExampleClient.startPlugin();
        plugin = injector.getInstance(SquireGiantsFoundry.class);
    }

    /**
     * Posts one game tick.
     *
     * @return the name of the task that acted last, or null
     */
    protected String tick()
    {
        world.interactions.clear();
        injector.getInstance(EventBus.class).post(new GameTick());
        return Objects.toString(plugin.getManager().getCurrentTask(), null);
    }

    /**
     * @return the targets interacted with since the last tick
     */
    protected List<String> targets()
    {
        return world.interactions.stream().map(GameWorld.Interaction::target).toList();
    }

    protected void holdCommission()
    {
        world.varbits.put(Conditions.COMMISSION_VARBIT, 1);
    }

    /**
     * Equips the preform at the given progress and heat.
     */
    protected void workSword(int progress, int heat)
    {
        world.equipment.put(TaskContext.PREFORM_ID, 1);
        world.varbits.put(TaskContext.PROGRESS_VARBIT, progress);
        world.varbits.put(TaskContext.HEAT_VARBIT, heat);
    }
}
