// Stand-in for HolographicDisplays 2 (stubs/): holograms live in the stand-in server's list until deleted.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

import standin.StandinServer;

public class HologramsAPI {
    public static Hologram createHologram(Plugin plugin, Location source) {
        List<Hologram> live = ((StandinServer) Bukkit.getServer()).holograms;
        Location location = source.clone();
        List<String> lines = new ArrayList<>();
        Hologram hologram = new Hologram() {
            @Override
            public TextLine appendTextLine(String text) {
                lines.add(text);
                // The returned line has no methods here, unlike HolographicDisplays, where a
                // TextLine can change its text later.
                return new TextLine() {
                };
            }

            @Override
            public void delete() {
                live.remove(this);
            }

            @Override
            public Location getLocation() {
                return location.clone();
            }

            @Override
            public String toString() {
                return "[hologram " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " "
                        + location.getZ() + "] " + ChatColor.stripColor(String.join(" | ", lines));
            }
        };
        live.add(hologram);
        return hologram;
    }
}
