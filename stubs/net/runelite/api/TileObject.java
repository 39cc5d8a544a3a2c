/*
 * Stand-in for the client's tile object: an entity of the stand-in world whose clickbox is a plain
 * square on a top-down view centred on the local player (the renderer is not rebuilt).
 */
package net.runelite.api;

import host.Entity;
import host.GameWorld;

import java.awt.Rectangle;
import java.awt.Shape;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Entity
{
    /** Screen point of the local player's tile. */
    private static final int VIEW_CENTRE = 256;

    /** Screen pixels per tile. */
    private static final int TILE_SIZE = 24;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }

    public Shape getClickbox()
    {
        WorldPoint here = GameWorld.get().localPlayer.getWorldLocation();
        int x = VIEW_CENTRE + (getWorldLocation().getX() - here.getX()) * TILE_SIZE;
        int y = VIEW_CENTRE - (getWorldLocation().getY() - here.getY()) * TILE_SIZE;
        return new Rectangle(x - TILE_SIZE / 2, y - TILE_SIZE / 2, TILE_SIZE, TILE_SIZE);
    }
}
