/*
 * Stand-in for the client API's NPC queries over the stand-in world.
 */
package net.unethicalite.api.entities;

import host.GameWorld;

import java.util.List;

import net.runelite.api.NPC;

public final class NPCs
{
    private NPCs()
    {
    }

    /** The nearest NPC bearing one of the names, or null. */
    public static NPC getNearest(String... names)
    {
        GameWorld world = GameWorld.get();
        return world.nearest(world.npcs, npc -> List.of(names).contains(npc.getName()));
    }
}
