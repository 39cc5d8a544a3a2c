/*
 * Stand-in for the client API's bank: opening and closing set the bank state of the stand-in world,
 * and a withdrawal moves items from its bank to its inventory.
 */
package net.unethicalite.api.items;

import host.GameWorld;

public final class Bank
{
    private Bank()
    {
    }

    public static boolean isOpen()
    {
        return GameWorld.get().bankOpen;
    }

    public static void open()
    {
        GameWorld.get().bankOpen = true;
    }

    public static void close()
    {
        GameWorld.get().bankOpen = false;
    }

    /** Moves up to the amount of the item from the open bank to the inventory. */
    public static void withdraw(int itemId, int amount)
    {
        GameWorld world = GameWorld.get();
        int moved = Math.min(amount, world.bank.getOrDefault(itemId, 0));
        if (!world.bankOpen || moved <= 0)
        {
            return;
        }
        world.bank.merge(itemId, -moved, Integer::sum);
        world.inventory.merge(itemId, moved, Integer::sum);
    }
}
