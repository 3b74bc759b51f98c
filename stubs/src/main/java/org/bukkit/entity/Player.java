// Stand-in for the Bukkit 1.12 API (stubs/): a player, played by the stand-in server's console (standin.StandinPlayer).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;

public interface Player extends HumanEntity, OfflinePlayer {
    Location getLocation();

    World getWorld();
}
