/*
 * Looks up the economy provider registered through Vault and stores it in Main.economy for the
 * commands. If Vault or a provider is missing, it logs a warning, disables the plugin and returns
 * without assigning Main.economy.
 */
package com.nordelor.shops.economy;

import com.nordelor.shops.Main;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultHook {


    public static void registerEconomy() {

        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            Main.instance.getLogger().warning("Vault not installed. Disabling...");
            Bukkit.getPluginManager().disablePlugin(Main.instance);
            return;
        }

        RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);

        if (rsp == null) {
            Main.instance.getLogger().warning("An economy plugin not installed. Disabling...");
            Bukkit.getPluginManager().disablePlugin(Main.instance);
            return;
        }

        Main.economy = rsp.getProvider();
    }
}
