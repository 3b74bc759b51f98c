// Stand-in for the Bukkit 1.12 API (stubs/): a world of the stand-in server, standin.StandinWorld.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
