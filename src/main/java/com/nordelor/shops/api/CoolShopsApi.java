/*
 * Keeps the in-memory list of shops behind a static singleton that the constructor sets. The
 * createShop overloads fill in the location, block type, hologram offset and layout from the
 * config and language file, then end in the six-argument form. That form places the block, builds
 * the hologram, registers the shop and fires ShopCreatedEvent. Rename rebuilds the hologram, and
 * removal fires ShopRemovedEvent. saveData and loadData map the list to and from YAML under
 * Shops.<list index>.
 */
package com.nordelor.shops.api;

import com.nordelor.shops.Main;
import com.nordelor.shops.components.ItemContent;
import com.nordelor.shops.components.Shop;
import com.nordelor.shops.events.ShopCreatedEvent;
import com.nordelor.shops.events.ShopRemovedEvent;
import com.nordelor.shops.utils.LocationUtils;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CoolShopsApi {

    /**
     * List order sets the numeric keys that saveData writes.
     */
    private @Getter List<Shop> shops;

    private @Getter
    static CoolShopsApi instance;

    public CoolShopsApi() {
        instance = this;
        shops = Lists.newArrayList();
    }

    /**
     * Resolves the owner as an online player by exact name through Bukkit.getPlayer.
     */
    public Shop createShop(String owner, String name, Location location) {
        return createShop(Bukkit.getPlayer(owner), name, location);
    }

    public Shop createShop(String owner, String name) {
        return createShop(Bukkit.getPlayer(owner), name);
    }

    public Shop createShop(Player owner, String name) {
        // Shifts the player's position up by Main.Add Blocks Y, e.g. standing at y=64 with 1
        // places the block at y=65.
        return createShop(owner, name, owner.getLocation().add(0, Main.cfg.getInt("Main.Add Blocks Y"), 0));
    }

    public Shop createShop(Player owner, String name, Location location) {
        // Upper-cases the configured name before matchMaterial, e.g. "chest" becomes CHEST.
        return createShop(owner, name, location, Material.matchMaterial(Main.cfg.getString("Main.Shop Block Type").toUpperCase())
                , Main.cfg.getInt("Main.Add Holo Y"), Main.lang.getStringList("Hologram Layout"));
    }

    public Shop createShop(Player owner, String name, Location location, Material blockMaterial, int addHoloY, List<String> holoLines) {
        final Shop shop = new Shop(name, owner.getName(), location);
        location.getBlock().setType(blockMaterial);
        // getBlock().getLocation() snaps to the block's corner; the hologram then rises by
        // addHoloY and shifts 0.5 on x and z to sit centred. For a block at (10, 64, -3) with
        // addHoloY 2, it lands at (10.5, 66, -2.5).
        Location holoL = location.getBlock().getLocation().clone();
        holoL = holoL.add(0, addHoloY, 0);

        final Hologram holo = HologramsAPI.createHologram(Main.instance, holoL.add(0.5, 0, 0.5));
        // %owner% and %shop% are substituted before the & colour codes are translated.
        holoLines.forEach(line -> holo.appendTextLine(text(line.replace("%owner%", owner.getName()).replace("%shop%", name))));
        shop.setHolo(holo);

        // The shop is listed before the event fires, so listeners can already find it through the
        // lookups.
        shops.add(shop);
        ShopCreatedEvent sce = new ShopCreatedEvent(owner.getName(), name, shop);
        Bukkit.getPluginManager().callEvent(sce);
        return shop;
    }

    public void renameShop(Shop shop, String name) {
        renameShop(shop, name, Main.lang.getStringList("Hologram Layout"));
    }

    /**
     * Deletes the old hologram and builds a new one instead of editing lines; its height follows
     * the current Main.Add Holo Y.
     */
    public void renameShop(Shop shop, String name, List<String> holoLines) {
        shop.getHolo().delete();
        Location holoL = shop.getLocation().getBlock().getLocation().clone();
        holoL = holoL.add(0, Main.cfg.getInt("Main.Add Holo Y"), 0);

        final Hologram holo = HologramsAPI.createHologram(Main.instance, holoL.add(0.5, 0, 0.5));
        holoLines.forEach(line -> holo.appendTextLine(text(line.replace("%owner%", shop.getOwner()).replace("%shop%", name))));
        shop.setHolo(holo);
        shop.setName(name);
    }

    /**
     * Lookups return null when nothing matches, and the list only ever receives newly built shops,
     * so contains fails and nothing happens. This removes the hologram and the list entry only;
     * the block type is not changed here.
     */
    public void removeShop(Player owner) {
        if(shops.contains(getShopByOwner(owner))) {
            final Shop shop = getShopByOwner(owner);
            shop.removeHolo();
            shops.remove(shop);
            ShopRemovedEvent spe = new ShopRemovedEvent(shop);
            Bukkit.getPluginManager().callEvent(spe);
        }
    }

    public void removeShop(String name) {
        if(shops.contains(getShopByName(name))) {
            final Shop shop = getShopByName(name);
            shop.removeHolo();
            shops.remove(shop);
            ShopRemovedEvent spe = new ShopRemovedEvent(shop);
            Bukkit.getPluginManager().callEvent(spe);
        }
    }

    public void removeShop(Shop shop) {
        if(shops.contains(shop)) {
            shop.removeHolo();
            shops.remove(shop);
            ShopRemovedEvent spe = new ShopRemovedEvent(shop);
            Bukkit.getPluginManager().callEvent(spe);
        }
    }

    /**
     * Returns the first shop whose name matches exactly and case-sensitively, so with duplicates
     * the earliest listed one wins.
     */
    public Shop getShopByName(String name) {
        if(!shops.isEmpty()) {
            for(Shop shop : shops) {
                if(shop.getName().equals(name)) return shop;
            }
        }
        return null;
    }

    public Shop getShopByOwner(String owner) {
        for(Shop shop : shops) {
            if(shop.getOwner().equals(owner)) return shop;
        }
        return null;
    }

    /**
     * Writes keys such as Shops.0.Content.1.Price. Locations are stored as "world, x, y, z" block
     * coordinates, and enchants as "NAME:level" strings, omitted when there are none. The holo
     * location is written, but loadData recomputes it from the config.
     */
    public void saveData(YamlConfiguration dataCfg, File saveFile) throws IOException {
        if(!shops.isEmpty()) {
            shops.forEach(shop -> {
                dataCfg.set("Shops." + shops.indexOf(shop) + ".Name", shop.getName());
                dataCfg.set("Shops." + shops.indexOf(shop) + ".Owner", shop.getOwner());
                dataCfg.set("Shops." + shops.indexOf(shop) + ".Holo Location", shop.getHolo().getLocation().getWorld().getName() + ", " +
                        shop.getHolo().getLocation().getBlockX() + ", " + shop.getHolo().getLocation().getBlockY() + ", " + shop.getHolo().getLocation().getBlockZ());
                dataCfg.set("Shops." + shops.indexOf(shop) + ".Location", shop.getLocation().getWorld().getName() + ", " +
                        shop.getLocation().getBlockX() + ", " + shop.getLocation().getBlockY() + ", " + shop.getLocation().getBlockZ());
                shop.getContents().forEach(content -> {
                    dataCfg.set("Shops." + shops.indexOf(shop) + ".Content." + shop.getContents().indexOf(content) + ".Item Material", content.getItem().getType().name());
                    dataCfg.set("Shops." + shops.indexOf(shop) + ".Content." + shop.getContents().indexOf(content) + ".Item Amount", content.getAmount());
                    dataCfg.set("Shops." + shops.indexOf(shop) + ".Content." + shop.getContents().indexOf(content) + ".Item Data", (int) content.getItem().getDurability());
                    dataCfg.set("Shops." + shops.indexOf(shop) + ".Content." + shop.getContents().indexOf(content) + ".Price", content.getPrice());
                    final List<String> enchants = Lists.newArrayList();
                    content.getEnchants().forEach(enchant -> {
                        enchants.add(enchant.getEnchantment().getName() + ":" + enchant.getPower());
                    });
                    if(!enchants.isEmpty()) dataCfg.set("Shops." + shops.indexOf(shop) + ".Content." + shop.getContents().indexOf(content) + ".Enchants", enchants);
                });
            });
        }
        // The file is saved even with no shops, so an empty list clears it.
        dataCfg.save(saveFile);
    }

    public void loadData(YamlConfiguration dataCfg) {
        // With no Shops section, nothing is loaded and the list stays empty.
        if(dataCfg.getConfigurationSection("Shops") != null) {
            dataCfg.getConfigurationSection("Shops").getKeys(false).forEach(sec -> {
                final Shop shop = new Shop(dataCfg.getString("Shops." + sec + ".Name"), dataCfg.getString("Shops." + sec + ".Owner"),
                        LocationUtils.splitLocation(dataCfg.getString("Shops." + sec + ".Location")));
                if(dataCfg.getConfigurationSection("Shops." + sec + ".Content") != null) {
                    dataCfg.getConfigurationSection("Shops." + sec + ".Content").getKeys(false).forEach(content -> {
                        // The stack holds 1 item with the saved Item Data as durability; the real
                        // amount goes separately into ItemContent.
                        final ItemStack item = new ItemStack(Material.matchMaterial(dataCfg.getString("Shops." + sec + ".Content." + content + ".Item Material")),
                                1, (short) dataCfg.getInt("Shops." + sec + ".Content." + content + ".Item Data"));
                        final List<Main.Enchant> enchants = Lists.newArrayList();
                        if(dataCfg.get("Shops." + sec + ".Content." + content + ".Enchants") != null) {
                            for(String enchant : dataCfg.getStringList("Shops." + sec + ".Content." + content + ".Enchants")) {
                                // "DAMAGE_ALL:3" splits into the name "DAMAGE_ALL" and the level
                                // 3.
                                String[] args = enchant.split(":");
                                enchants.add(new Main.Enchant(Enchantment.getByName(args[0]), Integer.parseInt(args[1])));
                            }
                        }
                        final ItemContent ic = new ItemContent(item, dataCfg.getInt("Shops." + sec + ".Content." + content + ".Price"),
                                dataCfg.getInt("Shops." + sec + ".Content." + content + ".Item Amount"), enchants);
                        shop.addContent(ic);
                    });
                }
                // Builds the hologram from the shop location plus Main.Add Holo Y, centred by 0.5
                // on x and z.
                Location holoL = shop.getLocation().clone();
                holoL = holoL.add(0, Main.cfg.getInt("Main.Add Holo Y"), 0);
                final Hologram holo = HologramsAPI.createHologram(Main.instance, holoL.add(0.5, 0, 0.5));
                Main.lang.getStringList("Hologram Layout").forEach(line -> holo.appendTextLine(text(line.replace("%owner%", shop.getOwner()).replace("%shop%", shop.getName()))));
                shop.setHolo(holo);
                // Puts back the block that onDisable set to air.
                shop.getLocation().getBlock().setType(Material.matchMaterial(Main.cfg.getString("Main.Shop Block Type").toUpperCase()));
                shops.add(shop);
            });
        }
    }

    public Shop getShopByOwner(Player owner) {
        // offline players resolve to null
        if(owner == null) return null;
        return getShopByOwner(owner.getName());
    }

    /**
     * Turns &-prefixed codes into Minecraft colour codes, e.g. "&aShop" renders green.
     */
    private String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }
}
