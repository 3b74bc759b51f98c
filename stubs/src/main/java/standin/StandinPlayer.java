// Stand-in server (stubs/, not a Minecraft server): a player that the console plays.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer implements Player {
    final Set<String> denied = new HashSet<>();
    private final StandinServer server;
    private final String name;
    private final Location location;
    private final StandinInventory inventory;
    private Inventory open;

    public StandinPlayer(StandinServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
        // The holder is null, where Bukkit's player inventory has the player as its holder.
        this.inventory = new StandinInventory(null, 36, name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission is granted until the console denies it, where Bukkit goes by permission
        // defaults and operator status.
        return !denied.contains(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The inventory this player has open, or null.
     */
    public Inventory getOpenInventory() {
        return open;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        server.print("[" + name + " opens \"" + ChatColor.stripColor(inventory.getTitle()) + "\", " + inventory.getSize() + " slots]"
                + ((StandinInventory) inventory).describe());
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() {
        if (open == null) return;
        open = null;
        server.print("[" + name + " closes]");
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }
}
