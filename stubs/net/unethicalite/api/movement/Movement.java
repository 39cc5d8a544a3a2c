/*
 * Stand-in for the client API's movement: a destination is recorded in the stand-in world, not walked.
 */
package net.unethicalite.api.movement;

import host.GameWorld;

import net.runelite.api.coords.WorldPoint;

public final class Movement
{
    private Movement()
    {
    }

    public static void setDestination(WorldPoint destination)
    {
        GameWorld.get().destination = destination;
    }

    /** True when the local player stands still, so a new step may be sent. */
    public static boolean shouldWalk()
    {
        return !GameWorld.get().localPlayer.isMoving();
    }
}
