/*
 * Runs as the Bukkit plugin entry point and publishes the config, language file, plugin instance
 * and a query map as static fields for other classes. onEnable works in a fixed order. It writes
 * and reads the config, registers the economy hook, copies and loads the language file, registers
 * listeners and commands, builds the shop API singleton, then loads shops from data.yml. onDisable
 * clears every shop's block and hologram from the world, then writes the shop list back to
 * data.yml.
 */
package com.nordelor.shops;

import com.nordelor.shops.api.CoolShopsApi;
import com.nordelor.shops.commands.CreateShopCmd;
import com.nordelor.shops.commands.RenameShopCmd;
import com.nordelor.shops.economy.VaultHook;
import com.nordelor.shops.gui.ShopGuis;
import com.nordelor.shops.listeners.InteractListener;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Economy economy = null;
    public static FileConfiguration cfg, lang;
    public static Main instance;
    /**
     * Replaced by a new empty map on every enable.
     */
    public static HashMap<String, MaterialAmount> queries;

    @Override
    public void onEnable() {
        System.out.println("\033[32m=============================\033[0m");
        System.out.println("\033[37mCoolShops v" + getDescription().getVersion() + "\033[0m");
        System.out.println("\033[37mAction: \033[32mEnabling\033[37m...\033[0m");
        System.out.println("\033[32m=============================\033[0m");
        // Only logs when the addon is present and enabled; nothing else changes.
        if(Bukkit.getPluginManager().getPlugin("CoolShopsWarpsAddon") != null && Bukkit.getPluginManager().getPlugin("CoolShopsWarpsAddon").isEnabled()) {
            System.out.println("\033[36m[CoolShops]\033[0m \033[37mHooked\033[0m \033[32mCoolShopsWarpsAddon\033[0m");
        }
        // cfg has to be set before saveLangs and setLocale, because both depend on
        // Plugin.Language.
        saveDefaultConfig();
        cfg = getConfig();
        instance = this;
        queries = Maps.newHashMap();

        VaultHook.registerEconomy();
        // The language files are copied first so that setLocale finds the selected file on a fresh
        // install.
        saveLangs();
        setLocale();
        loadListeners();
        loadCommands();
        // The constructor sets CoolShopsApi's static instance, and the getInstance() calls below
        // depend on it.
        new CoolShopsApi();

        // Metrics are sent only when Plugin.Metrics is true; the pie chart reports the configured
        // language.
        if(cfg.getBoolean("Plugin.Metrics")) {
            Metrics metrics = new Metrics(this, 13963);
            metrics.addCustomChart(new SimplePie("lang", () -> cfg.getString("Plugin.Language")));
        }
        new Placeholders().register();
        final File dataFile = new File(getDataFolder(), "data.yml");
        if(!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs last because loadData reads Main.lang and Main.cfg to rebuild holograms and blocks.
        final YamlConfiguration dataCfg = YamlConfiguration.loadConfiguration(dataFile);
        CoolShopsApi.getInstance().loadData(dataCfg);
    }

    /**
     * A value holder whose Lombok constructor takes its arguments in field order: material,
     * amount, enchants, durability.
     */
    @AllArgsConstructor
    public static class MaterialAmount {
        private @Getter Material mat;
        private @Getter int amount;
        private @Getter List<Enchant> enchants;
        private @Getter short durability;
    }

    /**
     * Pairs an enchantment with its level; saveData writes it as "NAME:level" and loadData parses
     * it back.
     */
    @AllArgsConstructor
    public static class Enchant {
        private @Getter Enchantment enchantment;
        private @Getter int power;
    }

    @Override
    public void onDisable() {
        System.out.println("\033[32m=============================\033[0m");
        System.out.println("\033[37mCoolShops v" + getDescription().getVersion() + "\033[0m");
        System.out.println("\033[37mAction: \033[31mDisabling\033[37m...\033[0m");
        System.out.println("\033[32m=============================\033[0m");
        // Shop blocks become air while the plugin is off; loadData places them again on the next
        // enable.
        if(!CoolShopsApi.getInstance().getShops().isEmpty()) {
            CoolShopsApi.getInstance().getShops().forEach(shop -> {
                shop.getLocation().getBlock().setType(Material.AIR);
                if(shop.getHolo() != null) shop.getHolo().delete();
            });
        }
        // A fresh config means data.yml is fully rewritten, so shops removed during this run are
        // dropped from the file.
        final YamlConfiguration dataCfg = new YamlConfiguration();
        try {
            CoolShopsApi.getInstance().saveData(dataCfg, new File(getDataFolder(), "data.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadListeners() {
        getServer().getPluginManager().registerEvents(new ShopGuis(), this);
        getServer().getPluginManager().registerEvents(new InteractListener(), this);
    }

    public void loadCommands() {
        getCommand("createshop").setExecutor(new CreateShopCmd());
        getCommand("renameshop").setExecutor(new RenameShopCmd());
    }

    /**
     * Plugin.Language picks the file, e.g. "en_US" loads langs/en_US.yml.
     */
    private void setLocale() {
        lang = YamlConfiguration.loadConfiguration(new File(getDataFolder() + File.separator + "langs",
                cfg.getString("Plugin.Language") + ".yml"));
    }

    /**
     * Copies the bundled ru_RU and en_US files only when they are missing, so edits to existing
     * files are kept.
     */
    private void saveLangs() {
        File dir = new File(getDataFolder(), "langs");
        if(!dir.exists()) dir.mkdirs();

        final List<String> langs = Arrays.asList("ru_RU", "en_US");
        for(String lang : langs) {
            File langFile = new File(getDataFolder() + File.separator + "langs",
                    lang + ".yml");
            if(!langFile.exists()) {
                saveResource("langs/" + lang + ".yml", true);
            }
        }
    }
}
