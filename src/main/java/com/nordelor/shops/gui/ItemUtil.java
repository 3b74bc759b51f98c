/*
 * Builds GUI items from sections of the language file. Each variant reads the optional Data,
 * Amount, Lore and Name keys under the given section path and applies only the keys that are
 * present. The variants differ in where the material and the lore come from. The first variant
 * also fills shop, owner and goods-count placeholders into each lore line. Ampersand colour codes
 * are translated in the lore and the name.
 */
package com.nordelor.shops.gui;

import com.nordelor.shops.Main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {

    /**
     * The material name is read from the section's Material key, upper-cased and matched by name.
     */
    public static ItemStack parseItem(String s, String shop, String owner, int goodsSize) {
        ItemStack item = new ItemStack(Material.matchMaterial(Main.lang.getString(s + ".Material").toUpperCase()));
        ItemMeta meta = item.getItemMeta();

        // A key counts as present when get returns non-null, and a missing key leaves the stack's
        // default. Data is applied as durability, cast to a short.
        if (Main.lang.get(s + ".Data") != null) item.setDurability((short) Main.lang.getInt(s + ".Data"));
        if (Main.lang.get(s + ".Amount") != null) item.setAmount(Main.lang.getInt(s + ".Amount"));
        if (Main.lang.get(s + ".Lore") != null) {
            List<String> lore = Main.lang.getStringList(s + ".Lore");
            // Each line is rewritten in place at the position indexOf finds. For example, "Goods:
            // %goods%" with goodsSize 3 becomes "Goods: 3". Colour translation happens after the
            // placeholders are filled.
            lore.forEach(line -> lore.set(lore.indexOf(line), text(line.replace("%goods%", goodsSize + "").replace("%owner%", owner).replace("%shop%", shop))));
            meta.setLore(lore);
        }
        if (Main.lang.get(s + ".Name") != null)
            meta.setDisplayName(text(Main.lang.getString(s + ".Name")));
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Same steps as the variant above without placeholders: lore lines are only colour-translated.
     */
    public static ItemStack parseItem(String s) {
        ItemStack item = new ItemStack(Material.matchMaterial(Main.lang.getString(s + ".Material").toUpperCase()));
        ItemMeta meta = item.getItemMeta();

        if (Main.lang.get(s + ".Data") != null) item.setDurability((short) Main.lang.getInt(s + ".Data"));
        if (Main.lang.get(s + ".Amount") != null) item.setAmount(Main.lang.getInt(s + ".Amount"));
        if (Main.lang.get(s + ".Lore") != null) {
            List<String> lore = Main.lang.getStringList(s + ".Lore");
            lore.forEach(line -> lore.set(lore.indexOf(line), text(line)));
            meta.setLore(lore);
        }
        if (Main.lang.get(s + ".Name") != null)
            meta.setDisplayName(text(Main.lang.getString(s + ".Name")));
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Takes the material from the caller instead of the Material key, so the section does not need
     * to define one.
     */
    public static ItemStack parseItem(String s, Material mat) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();

        if (Main.lang.get(s + ".Data") != null) item.setDurability((short) Main.lang.getInt(s + ".Data"));
        if (Main.lang.get(s + ".Amount") != null) item.setAmount(Main.lang.getInt(s + ".Amount"));
        if (Main.lang.get(s + ".Lore") != null) {
            List<String> lore = Main.lang.getStringList(s + ".Lore");
            lore.forEach(line -> lore.set(lore.indexOf(line), text(line)));
            meta.setLore(lore);
        }
        if (Main.lang.get(s + ".Name") != null)
            meta.setDisplayName(text(Main.lang.getString(s + ".Name")));
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Applies the caller's lore list and colour-translates it in place, but only when the section
     * itself has a Lore key. Without that key, the passed lore is not applied.
     */
    public static ItemStack parseItem(String s, Material mat, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();

        if (Main.lang.get(s + ".Data") != null) item.setDurability((short) Main.lang.getInt(s + ".Data"));
        if (Main.lang.get(s + ".Amount") != null) item.setAmount(Main.lang.getInt(s + ".Amount"));
        if (Main.lang.get(s + ".Lore") != null) {
            lore.forEach(line -> lore.set(lore.indexOf(line), text(line)));
            meta.setLore(lore);
        }
        if (Main.lang.get(s + ".Name") != null)
            meta.setDisplayName(text(Main.lang.getString(s + ".Name")));
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Only translates ampersand codes. It does no prefix substitution or section-sign handling,
     * unlike the commands' text helper.
     */
    private static String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }
}
