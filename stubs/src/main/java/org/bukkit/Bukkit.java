// Stand-in for the Bukkit 1.12 API (stubs/, not a Minecraft server): each call hands on to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandinInventory;
import standin.StandinServer;

public final class Bukkit {
    private static StandinServer server;

    private Bukkit() {
    }

    /**
     * Replaces any earlier server, unlike Bukkit, which throws if a server is already set.
     */
    public static void setServer(Server server) {
        Bukkit.server = (StandinServer) server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static ServicesManager getServicesManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : () -> name;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandinInventory(owner, size, title);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Fixed text, unlike Bukkit, which reports the running server's name and version.
     */
    public static String getName() {
        return "Standin";
    }

    public static String getVersion() {
        return "1.12.2-standin";
    }

    public static boolean getOnlineMode() {
        return false;
    }
}
