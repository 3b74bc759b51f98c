// Stand-in for the Bukkit 1.12 API (stubs/).
package org.bukkit.scheduler;

public interface BukkitTask {
}
