// Stand-in server for tries and tests, not a Minecraft server: it loads plugins as a Bukkit 1.12 server does, shows
// stand-in Vault (with one Economy), HolographicDisplays and PlaceholderAPI plugins, and its console plays the players.
// Start: java -jar stubs/target/server.jar <plugin jar>..., then one console line an action (see the README).
package standin;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandinServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
    public final List<Hologram> holograms = new ArrayList<>();
    public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    public final StandinEconomy economy = new StandinEconomy();
    private final File root;
    private final PrintStream out;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    // Each handler is {plugin, listener, method}.
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /**
     * A server over the folder root, printing to out. Plugins keep their data in root/plugins/NAME.
     */
    public StandinServer(File root, PrintStream out) throws IOException {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        for (String name : new String[] {"Vault", "HolographicDisplays", "PlaceholderAPI"}) {
            JavaPlugin plugin = new JavaPlugin() {
            };
            plugin.init(this, new PluginDescriptionFile(name, "standin", plugin.getClass().getName()), new File(root, "plugins/" + name));
            plugin.setEnabled(true);
            plugins.put(name, plugin);
        }
        // This machine has no network: bStats is told not to send, as a server owner may in its config.
        File bStats = new File(root, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            YamlConfiguration config = new YamlConfiguration();
            config.set("enabled", false);
            config.save(bStats);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandinServer server = new StandinServer(new File("."), System.out);
        ClassLoader[] loaders = new ClassLoader[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each jar gets its own loader under the server's, so one plugin cannot load another
            // plugin's classes, which Bukkit's plugin loaders share.
            loaders[i] = new URLClassLoader(new URL[] {new File(args[i]).toURI().toURL()}, StandinServer.class.getClassLoader());
        }
        server.start(loaders);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) server.run(line);
        }
        server.stop();
    }

    /**
     * Loads the plugin whose plugin.yml each class loader holds, then enables them in that order.
     */
    public void start(ClassLoader... loaders) {
        // Plugins enable in the order of the loaders given, where Bukkit orders them by the depend
        // and softdepend lists of plugin.yml.
        List<JavaPlugin> loaded = new ArrayList<>();
        for (ClassLoader loader : loaders) {
            try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                PluginDescriptionFile description = new PluginDescriptionFile(in);
                JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
                plugin.init(this, description, new File(root, "plugins/" + description.getName()));
                plugins.put(description.getName(), plugin);
                loaded.add(plugin);
            } catch (Exception e) {
                e.printStackTrace(out);
            }
        }
        for (JavaPlugin plugin : loaded) {
            try {
                plugin.setEnabled(true);
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    /**
     * Disables the plugins, the last loaded first.
     */
    public void stop() {
        List<Plugin> list = new ArrayList<>(plugins.values());
        Collections.reverse(list);
        list.forEach(this::disablePlugin);
    }

    /**
     * Carries out one console line.
     */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join":
                    World world = getWorld(words.length > 2 ? words[2] : "world");
                    players.put(words[1], new StandinPlayer(this, words[1], words.length > 2
                            ? new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]))
                            : new Location(world, 0, 64, 0)));
                    break;
                case "quit":
                    players.remove(words[1]);
                    break;
                case "money":
                    double amount = Double.parseDouble(words[2]);
                    if (amount < 0) economy.withdrawPlayer(Bukkit.getOfflinePlayer(words[1]), -amount);
                    else economy.depositPlayer(Bukkit.getOfflinePlayer(words[1]), amount);
                    break;
                case "balance":
                    print("[balance " + words[1] + "] " + economy.balance(words[1]));
                    break;
                case "papi":
                    print(ChatColor.stripColor(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(words[1]), line.trim().split(" +", 3)[2])));
                    break;
                case "holograms":
                    holograms.forEach(hologram -> print(hologram.toString()));
                    break;
                case "block":
                    print("[block " + words[1] + " " + words[2] + " " + words[3] + " " + words[4] + " = " + getWorld(words[1])
                            .getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])).getType() + "]");
                    break;
                default:
                    if (words[0].startsWith("/")) dispatch(console, words);
                    else if (players.containsKey(words[0])) act(players.get(words[0]), words, line.trim().split(" +", 3));
                    else print("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        List<Runnable> due;
        synchronized (tasks) {
            due = new ArrayList<>(tasks);
            tasks.clear();
        }
        due.forEach(Runnable::run);
    }

    private void act(StandinPlayer player, String[] words, String[] rest) {
        if (words[1].startsWith("/")) {
            dispatch(player, Arrays.copyOfRange(words, 1, words.length));
        } else if (words[1].equals("chat")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest[2]);
            // The event is fired on the console thread, where Bukkit usually fires it off the main
            // thread.
            callEvent(event);
            if (!event.isCancelled()) print("<" + player.getName() + "> " + rest[2]);
        } else if (words[1].equals("hold")) {
            ItemStack item = new ItemStack(Material.valueOf(words[2]));
            for (int i = 3; i < words.length; i++) {
                String[] enchantment = words[i].split(":");
                if (enchantment.length > 1) item.addUnsafeEnchantment(Enchantment.getByName(enchantment[0]), Integer.parseInt(enchantment[1]));
                else item.setAmount(Integer.parseInt(words[i]));
            }
            player.getInventory().setItem(0, item);
        } else if (words[1].equals("use")) {
            callEvent(new PlayerInteractEvent(player, player.getWorld().getBlockAt(Integer.parseInt(words[2]),
                    Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
        } else if (words[1].equals("click")) {
            // The event only reports the click: nothing moves when it is left uncancelled, where
            // Bukkit would carry the click out.
            if (player.getOpenInventory() == null) print("[" + player.getName() + " has no inventory open]");
            else callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]),
                    words.length > 3 ? ClickType.valueOf(words[3]) : ClickType.LEFT));
        } else if (words[1].equals("inv")) {
            print("[" + player.getName() + " inventory]" + ((StandinInventory) player.getInventory()).describe());
        } else if (words[1].equals("deny")) {
            player.denied.add(words[2]);
        } else {
            print("Unknown action: " + words[1]);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        for (Plugin plugin : plugins.values()) {
            // Only the command names from plugin.yml match, and the first plugin in load order
            // wins; Bukkit also matches aliases and plugin:name labels.
            PluginCommand command = ((JavaPlugin) plugin).getCommand(label.toLowerCase());
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    public void print(String text) {
        out.println(text);
    }

    public Player getPlayer(String name) {
        // Only exact names match here; Bukkit also falls back to the closest name starting with
        // the given text, ignoring case.
        return players.get(name);
    }

    public World getWorld(String name) {
        // An unknown name makes a new world here, where Bukkit returns null.
        return worlds.computeIfAbsent(name, key -> new StandinWorld(this, key));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Handlers are removed before onDisable runs, so events fired in onDisable miss this
        // plugin; Bukkit unregisters them after, and also cancels the plugin's queued tasks.
        handlers.removeIf(handler -> handler[0] == plugin);
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, where Bukkit also takes the listener's own non-public
        // ones; handlers run in registration order, with no priorities.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {plugin, listener, method});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[1], event);
            } catch (ReflectiveOperationException e) {
                (e.getCause() != null ? e.getCause() : e).printStackTrace(out);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class ? new RegisteredServiceProvider<>((T) economy) : null;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        synchronized (tasks) {
            // The task runs after the current console line, not on the next tick; a task queued by
            // a running task waits for the next line.
            tasks.add(task);
        }
        return new BukkitTask() {
        };
    }
}
