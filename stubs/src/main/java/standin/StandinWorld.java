// Stand-in server (stubs/, not a Minecraft server): a world is its block types by position, air where none was set.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandinWorld implements World {
    private final StandinServer server;
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();

    public StandinWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        String position = x + " " + y + " " + z;
        return new Block() {
            @Override
            public Location getLocation() {
                return new Location(StandinWorld.this, x, y, z);
            }

            @Override
            public Material getType() {
                return blocks.getOrDefault(position, Material.AIR);
            }

            @Override
            public void setType(Material type) {
                // Unlike a Minecraft server, this only records the type in the map and prints a
                // line; no physics or block updates follow.
                blocks.put(position, type);
                server.print("[block " + name + " " + position + " = " + type + "]");
            }
        };
    }
}
