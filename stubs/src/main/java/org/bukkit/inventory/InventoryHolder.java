// Stand-in for the Bukkit 1.12 API (stubs/).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
