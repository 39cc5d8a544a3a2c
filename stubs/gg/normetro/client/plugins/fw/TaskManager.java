/*
 * Replacement for the maker's task manager: runs the tasks by priority, highest first, once a tick.
 * A task that acts becomes the current task; the pass ends after a blocking one. A task's sleep
 * makes the manager skip that many ticks.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();

    private int sleepTicks;

    /** The last task that acted in the latest pass, or null when none did. */
    @Getter
    private Task currentTask;

    public void add(Task task)
    {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task each) -> each.getDesc().priority()).reversed());
    }

    public void clear()
    {
        tasks.clear();
        currentTask = null;
    }

    /** Runs one pass, unless a sleep still has ticks to skip. */
    public void run()
    {
        if (sleepTicks > 0)
        {
            sleepTicks--;
            return;
        }
        currentTask = null;
        for (Task task : tasks)
        {
            boolean acted = task.run();
            sleepTicks = Math.max(sleepTicks, task.takeSleepTicks());
            if (acted)
            {
                currentTask = task;
                if (task.getDesc().blocking())
                {
                    return;
                }
            }
        }
    }
}
