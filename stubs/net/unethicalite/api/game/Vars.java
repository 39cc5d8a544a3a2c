/*
 * Stand-in for the client API's variables: the varbits of the stand-in world, 0 when unset.
 */
package net.unethicalite.api.game;

import host.GameWorld;

public final class Vars
{
    private Vars()
    {
    }

    public static int getBit(int varbitId)
    {
        return GameWorld.get().varbits.getOrDefault(varbitId, 0);
    }
}
