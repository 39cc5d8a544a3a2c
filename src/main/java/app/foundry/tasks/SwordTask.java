/*
 * Base for sword steps tied to one location. run applies the context guards in order. Then it
 * either clicks straight away through performAction when the context says a click is due, or, once
 * the player stands still, defers to isReadyToAct.
 */
package app.foundry.tasks;

import gg.normetro.client.plugins.fw.Task;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Players;

public abstract class SwordTask extends Task
{

    protected final Location location;

    protected final Client client;

    protected final TaskContext context;

    protected abstract boolean performAction();

    protected abstract boolean isReadyToAct();

    @Inject
    public SwordTask(TaskContext context, Location location)
    {
        this.context = context;
        client = context.getClient();
        this.location = location;
    }

    public boolean run()
    {
        // Only run for this task's location
        if (context.getRequiredLocation() != location)
        {
            return false;
        }

        // A progress of -1 stops the step before any other check.
        if (context.getProgress() == -1)
        {
            return false;
        }

        if (!context.isSwordActive())
        {
            return false;
        }

        if (!context.isReady())
        {
            return false;
        }

        // This comes before the movement check, so a due click is sent even while the player is
        // moving.
        if (context.shouldClick(client))
        {
            return performAction();
        }

        if (Players.getLocal().isMoving())
        {
            return false;
        }

        return isReadyToAct();
    }

}
