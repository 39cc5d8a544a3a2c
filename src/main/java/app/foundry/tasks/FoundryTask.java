package app.foundry.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.unethicalite.api.entities.Players;

/**
 * Shared base for foundry tasks. Provides access to runtime state and config,
 * and the common guards run before the task-specific logic.
 */
public abstract class FoundryTask extends Task
{

    protected static final int TARGET_ID = 0xAEE8;

    protected final TaskContext context;

    protected final SquireGiantsFoundry foundry;

    protected final SquireGiantsConfig config;

    @Inject
    public FoundryTask(TaskContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config)
    {
        this.context = context;
        this.foundry = foundry;
        this.config = config;
    }

    /**
     * Shared foundry task workflow:
     * <ol>
     * <li>If a sword is active, do nothing</li>
     * <li>If local player is moving, wait</li>
     * <li>Otherwise run concrete task logic</li>
     * </ol>
     *
     * @return the result of {@link #isReadyToAct()}, or false when a guard stops the task
     */
    public boolean run()
    {
        if (context.isSwordActive())
        {
            return false;
        }

        if (Players.getLocal().isMoving())
        {
            return false;
        }

        return isReadyToAct();
    }

    /**
     * Task-specific logic executed once common guards pass.
     *
     * @return the task's result for this run
     */
    public abstract boolean isReadyToAct();
}
