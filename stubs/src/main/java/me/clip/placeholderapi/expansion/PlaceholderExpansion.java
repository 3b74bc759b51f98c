// Stand-in for PlaceholderAPI (stubs/): an expansion, registered on the stand-in server under its identifier.
package me.clip.placeholderapi.expansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import standin.StandinServer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean register() {
        return ((StandinServer) Bukkit.getServer()).expansions.putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }
}
