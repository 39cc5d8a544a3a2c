/*
 * Stand-in for the client's player: where it stands, whether it moves, its animation and what it
 * interacts with, as the stand-in world sets them.
 */
package net.runelite.api;

import host.Entity;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends Entity
{
    /** Animation id while no animation plays. */
    public static final int IDLE_ANIMATION = -1;

    private boolean moving;

    private int animation = IDLE_ANIMATION;

    private Entity interacting;

    public Player(WorldPoint worldLocation)
    {
        super(-1, "Player", worldLocation);
    }

    public boolean isAnimating()
    {
        return animation != IDLE_ANIMATION;
    }
}
