/*
 * Stand-in for the client API's production menu: a choice is recorded in the stand-in world.
 */
package net.unethicalite.api.widgets;

import host.GameWorld;

public final class Production
{
    /** Target name under which a production choice is recorded. */
    public static final String TARGET = "Production";

    private Production()
    {
    }

    public static boolean isOpen()
    {
        return GameWorld.get().productionOpen;
    }

    public static void chooseOption(String option)
    {
        GameWorld.get().record(TARGET, option);
    }
}
