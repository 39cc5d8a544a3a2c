/*
 * Replacement for the maker's log: one line to standard output.
 */
package gg.normetro.client.util;

public final class Log
{
    private Log()
    {
    }

    public static void info(String message)
    {
        System.out.println(message);
    }
}
