// Stand-in for the Bukkit 1.12 API (stubs/): tasks run on the stand-in server's console thread after the current line.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);
}
