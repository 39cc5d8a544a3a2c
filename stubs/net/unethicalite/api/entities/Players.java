/*
 * Stand-in for the client API's players: the local player of the stand-in world.
 */
package net.unethicalite.api.entities;

import host.GameWorld;

import net.runelite.api.Player;

public final class Players
{
    private Players()
    {
    }

    public static Player getLocal()
    {
        return GameWorld.get().localPlayer;
    }
}
