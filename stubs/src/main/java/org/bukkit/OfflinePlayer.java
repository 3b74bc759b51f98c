// Stand-in for the Bukkit 1.12 API (stubs/).
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
