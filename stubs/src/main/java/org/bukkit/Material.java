// Stand-in for the Bukkit 1.12 API (stubs/): the materials that the plugin's files name and a few to hold.
package org.bukkit;

public enum Material {
    AIR, STONE, DIAMOND, IRON_INGOT, DIAMOND_SWORD, STAINED_GLASS_PANE, CHEST, BOOK, EMERALD, BARRIER, PAPER, SIGN;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
