// Stand-in server (stubs/, not a Minecraft server): an inventory, a menu's or a player's (slot 0 is the main hand).
package standin;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class StandinInventory implements PlayerInventory {
    /**
     * Every material stacks to 64 here, where Bukkit uses each material's own maximum, such as 1
     * for a sword.
     */
    private static final int MAX_STACK = 64;
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public StandinInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ItemStack getItemInMainHand() {
        // Slot 0 always stands for the main hand, where Bukkit uses the selected hotbar slot.
        return items[0] == null ? new ItemStack(Material.AIR, 0) : items[0];
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        for (ItemStack stack : items) {
            if (item.isSimilar(stack)) amount -= stack.getAmount();
        }
        return amount <= 0;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        return move(stacks, -1);
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        return move(stacks, 1);
    }

    /**
     * Adds (sign 1) or takes (sign -1) each stack, over the similar stacks first and then, to add, the empty slots;
     * the map holds what could not be moved, by the stack's index.
     */
    private HashMap<Integer, ItemStack> move(ItemStack[] stacks, int sign) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int rest = stacks[n].getAmount();
            for (int i = 0; i < items.length * (sign > 0 ? 2 : 1) && rest > 0; i++) {
                int slot = i % items.length;
                if (i >= items.length && items[slot] == null) {
                    items[slot] = stacks[n].clone();
                    items[slot].setAmount(0);
                }
                if (!stacks[n].isSimilar(items[slot])) continue;
                int moved = Math.min(rest, sign > 0 ? MAX_STACK - items[slot].getAmount() : items[slot].getAmount());
                items[slot].setAmount(items[slot].getAmount() + sign * moved);
                rest -= moved;
                if (items[slot].getAmount() == 0) items[slot] = null;
            }
            if (rest > 0) {
                left.put(n, stacks[n].clone());
                left.get(n).setAmount(rest);
            }
        }
        return left;
    }

    /**
     * A line a filled slot, each after a line break: slot, material[:durability], amount, name, lore and enchantments.
     */
    public String describe() {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < items.length; slot++) {
            ItemStack item = items[slot];
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            text.append("\n  ").append(slot).append(": ").append(item.getType())
                    .append(item.getDurability() != 0 ? ":" + item.getDurability() : "").append(" x").append(item.getAmount());
            if (meta.getDisplayName() != null) text.append(" \"").append(meta.getDisplayName()).append('"');
            if (meta.getLore() != null) text.append(' ').append(String.join(" | ", meta.getLore()));
            item.getEnchantments().forEach((enchantment, level) -> text.append(' ').append(enchantment.getName()).append(':').append(level));
        }
        return ChatColor.stripColor(text.toString());
    }
}
