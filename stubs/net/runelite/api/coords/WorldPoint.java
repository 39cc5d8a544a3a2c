/*
 * Stand-in for the client's world point: a tile of the game world.
 */
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
    int x;

    int y;

    int plane;

    /** Tiles between the two points along the longer axis; unreachable across planes. */
    public int distanceTo(WorldPoint other)
    {
        if (other.plane != plane)
        {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }
}
