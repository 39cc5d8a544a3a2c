/*
 * Stand-in for the client API's equipment: what the local player of the stand-in world wears.
 */
package net.unethicalite.api.items;

import host.GameWorld;

import java.util.Arrays;

public final class Equipment
{
    private Equipment()
    {
    }

    /** True when any of the items is worn. */
    public static boolean contains(int... itemIds)
    {
        return Arrays.stream(itemIds).anyMatch(id -> GameWorld.get().equipment.getOrDefault(id, 0) > 0);
    }
}
