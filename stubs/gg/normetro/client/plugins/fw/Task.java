/*
 * Replacement for the maker's task: one step of a plug-in, run by the task manager each tick.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
    private int sleepTicks;

    /**
     * Runs the task once.
     *
     * @return true when the task acted
     */
    public abstract boolean run();

    /** Makes the task manager skip the given number of ticks. */
    protected void sleep(int ticks)
    {
        sleepTicks = ticks;
    }

    /** The ticks asked for by {@link #sleep(int)} since the last call, then none. */
    int takeSleepTicks()
    {
        int ticks = sleepTicks;
        sleepTicks = 0;
        return ticks;
    }

    TaskDesc getDesc()
    {
        return getClass().getAnnotation(TaskDesc.class);
    }

    @Override
    public String toString()
    {
        return getDesc().name();
    }
}
