// Stand-in for the Bukkit 1.12 API (stubs/): an inventory, standin.StandinInventory; stacks match by isSimilar.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    String getTitle();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    InventoryHolder getHolder();

    boolean containsAtLeast(ItemStack item, int amount);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
