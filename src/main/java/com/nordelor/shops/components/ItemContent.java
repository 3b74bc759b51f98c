/*
 * Holds one shop listing: an item stack, its price, its amount and a list of enchantments. Only
 * the amount can change after construction. The item and the enchantment list are kept exactly as
 * passed in.
 */
package com.nordelor.shops.components;

import com.nordelor.shops.Main;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ItemContent {

    private ItemStack item;
    private int price;
    private int amount;
    private List<Main.Enchant> enchants;

    public ItemContent(ItemStack item, int price, int amount, List<Main.Enchant> enchants) {
        this.item = item;
        this.price = price;
        this.amount = amount;
        this.enchants = enchants;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public List<Main.Enchant> getEnchants() {
        return enchants;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
