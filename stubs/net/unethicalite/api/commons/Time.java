/*
 * Stand-in for the client API's time helpers.
 */
package net.unethicalite.api.commons;

import java.time.Duration;

public final class Time
{
    private Time()
    {
    }

    /** The duration as hours, minutes and seconds: HH:MM:SS. */
    public static String format(Duration duration)
    {
        return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
    }
}
