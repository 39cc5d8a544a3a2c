/*
 * Replacement for the maker's inventory setup: the items, and amounts, an inventory should hold.
 */
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class InventorySetup
{
    /** Item id to amount. */
    private final Map<Integer, Integer> items = new LinkedHashMap<>();

    public void add(int itemId, int amount)
    {
        items.merge(itemId, amount, Integer::sum);
    }

    /** True when the inventory holds each item in its amount. */
    public boolean matchesInventory()
    {
        return items.entrySet().stream().allMatch(item -> Inventory.getCount(item.getKey()) >= item.getValue());
    }

    /** Withdraws from the open bank what the inventory lacks of each item. */
    public void withdraw()
    {
        items.forEach((itemId, amount) ->
        {
            int lacking = amount - Inventory.getCount(itemId);
            if (lacking > 0)
            {
                Bank.withdraw(itemId, lacking);
            }
        });
    }
}
