/*
 * Stand-in for the client's NPC: an entity of the stand-in world.
 */
package net.runelite.api;

import host.Entity;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Entity
{
    public NPC(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
