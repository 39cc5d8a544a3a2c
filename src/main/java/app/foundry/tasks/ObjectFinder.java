package app.foundry.tasks;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

/**
 * Finds the foundry's objects.
 */
public final class ObjectFinder
{
    private ObjectFinder()
    {
    }

    /**
     * @return the nearest polishing wheel, or null
     */
    public static TileObject findPolishObject()
    {
        return TileObjects.getNearest(Location.POLISH.getObjectName());
    }
}
