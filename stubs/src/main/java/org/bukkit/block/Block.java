// Stand-in for the Bukkit 1.12 API (stubs/): a block of a stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Location getLocation();

    Material getType();

    void setType(Material type);
}
