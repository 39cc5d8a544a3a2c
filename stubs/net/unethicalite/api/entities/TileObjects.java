/*
 * Stand-in for the client API's tile object queries over the stand-in world.
 */
package net.unethicalite.api.entities;

import host.GameWorld;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileObject;

public final class TileObjects
{
    private TileObjects()
    {
    }

    /** The nearest object that passes the filter, or null. */
    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        GameWorld world = GameWorld.get();
        return world.nearest(world.objects, filter);
    }

    /** The nearest object with one of the ids, or null. */
    public static TileObject getNearest(int... ids)
    {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    /** The nearest object bearing one of the names, or null. */
    public static TileObject getNearest(String... names)
    {
        return getNearest(object -> List.of(names).contains(object.getName()));
    }
}
