package com.nordelor.shops.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtils {

    /**
     * True when both are in the same world and the same block, whatever their place inside it.
     */
    public static boolean isEquals(Location first, Location second) {
        return first.getWorld().getName().equals(second.getWorld().getName()) && first.getBlockX() == second.getBlockX()
                && first.getBlockY() == second.getBlockY() && first.getBlockZ() == second.getBlockZ();
    }

    /**
     * Reads back the "world, x, y, z" text that CoolShopsApi.saveData writes.
     */
    public static Location splitLocation(String text) {
        String[] parts = text.split(", ");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]));
    }
}
