// Stand-in for the Bukkit 1.12 API (stubs/): nothing of it is called.
package org.bukkit.inventory;

public abstract class InventoryView {
}
