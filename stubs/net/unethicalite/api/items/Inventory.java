/*
 * Stand-in for the client API's inventory: the inventory of the stand-in world.
 */
package net.unethicalite.api.items;

import host.GameWorld;

import java.util.Arrays;

public final class Inventory
{
    private Inventory()
    {
    }

    /** True when any of the items is carried. */
    public static boolean contains(int... itemIds)
    {
        return Arrays.stream(itemIds).anyMatch(id -> getCount(id) > 0);
    }

    public static int getCount(int itemId)
    {
        return GameWorld.get().inventory.getOrDefault(itemId, 0);
    }
}
