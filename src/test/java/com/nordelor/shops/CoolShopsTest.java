/*
 * Runs the CoolShops plugin end to end by feeding console lines to a StandinServer, one fresh
 * server per test over a JUnit temporary folder. The Recorder listener appends each event it
 * receives to events, and run() clears the shared output buffer so it returns only what its own
 * lines printed, which lets tests compare exact transcripts. Results are then checked through
 * CoolShopsApi, the server's economy balances and its hologram list. start must come before any
 * run call, and restart stops the server and starts a new one over the same folder, so saved
 * plugin files carry over.
 */
package com.nordelor.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordelor.shops.api.CoolShopsApi;
import com.nordelor.shops.components.Shop;
import com.nordelor.shops.events.ShopCreatedEvent;
import com.nordelor.shops.events.ShopRemovedEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/**
 * Each test runs the plugin on the stand-in server over a temporary folder and acts as its console does.
 */
class CoolShopsTest {

    /**
     * JUnit gives each test a new empty directory, so plugin files from one test never reach
     * another; restart keeps using the same one.
     */
    @TempDir
    File folder;
    /**
     * Shared by the server's PrintStream and run(), which resets and reads it; tests also reset it
     * themselves before server.stop to capture only shutdown output.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Events in the order Recorder received them; createShopAtPlayerWithHologramForThePrice relies
     * on that order by reading index 0. restart does not clear it.
     */
    private final List<Event> events = new ArrayList<>();
    private StandinServer server;

    /**
     * Non-static inner class so its handler can reach this test's events list; the single handler
     * takes plain Event and tests filter by type afterwards.
     */
    public class Recorder implements Listener {
        @EventHandler
        public void on(Event event) {
            events.add(event);
        }
    }

    @BeforeEach
    void start() throws Exception {
        // UTF-8 on both sides (here and in run's decoding) keeps the Russian text in
        // languageFromConfig intact.
        server = new StandinServer(folder, new PrintStream(output, true, "UTF-8"));
        server.start(getClass().getClassLoader());
        // Needs the plugin loaded, so it must follow server.start.
        server.registerEvents(new Recorder(), server.getPlugin("CoolShops"));
    }

    private void restart() throws Exception {
        server.stop();
        start();
    }

    /** Runs console lines and returns what they printed. */
    private String run(String... lines) {
        // Cleared first so text from earlier lines, such as the joins inside stockedShop, never
        // shows up in the result.
        output.reset();
        for (String line : lines) server.run(line);
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Alice (500 money) makes shop Corner at 0 65 0 and stocks it with 5 DIAMOND at 5 and 3 IRON_INGOT at 7. */
    private void stockedShop() {
        // Balance trace: 500 minus the 100 shop price leaves Alice 400. Slot 14 starts adding the
        // held item and the chat line gives its price, so the shop ends with DIAMOND at index 0
        // and the enchanted IRON_INGOT at index 1.
        run("join Alice", "money Alice 500", "Alice /createshop Corner",
                "Alice hold DIAMOND 5", "Alice use 0 65 0", "Alice click 14", "Alice chat 5",
                "Alice hold IRON_INGOT 3 DAMAGE_ALL:2", "Alice use 0 65 0", "Alice click 14", "Alice chat 7");
    }

    @Test
    void enableWritesFilesAndRestartRestoresShops() throws Exception {
        for (String file : new String[] {"config.yml", "langs/en_US.yml", "langs/ru_RU.yml", "data.yml"}) {
            assertTrue(new File(folder, "plugins/CoolShops/" + file).isFile(), file);
        }
        stockedShop();
        output.reset();
        server.stop();
        // Stopping the server is expected to turn the shop chest back into air and delete every
        // hologram.
        assertTrue(output.toString().contains("[block world 0 65 0 = AIR]"));
        assertTrue(server.holograms.isEmpty());

        start();
        // After the new start, data.yml must bring back both the chest and the hologram, which
        // sits at the block centre (x and z plus 0.5) two blocks higher (67.0).
        assertEquals("[block world 0 65 0 = CHEST]\n[hologram world 0.5 67.0 0.5] Corner | Owner: Alice\n",
                run("block world 0 65 0", "holograms"));
        // Bob's single iron purchase shows that the DAMAGE_ALL:2 enchantment survived the save and
        // reload.
        String menu = run("join Bob", "money Bob 100", "Bob use 0 65 0", "Bob click 11", "Bob inv");
        // The right-click price is 10 times the unit price: 10 × 5 = 50.0.
        assertTrue(menu.contains("10: DIAMOND x1 In stock: 5 | Left click: 1 for 5.0 | Right click: 10 for 50.0"));
        assertTrue(menu.contains("11: IRON_INGOT x1 In stock: 3 | Left click: 1 for 7.0"));
        assertTrue(menu.contains("0: IRON_INGOT x1 DAMAGE_ALL:2"));
    }

    @Test
    void createShopAtPlayerWithHologramForThePrice() {
        // The join position 3.7 64 -2.2 puts the chest at block 3 65 -3, since floor(-2.2) is -3
        // and the chest goes one block above y 64. The hologram sits at 3.5 67.0 -2.5, and the
        // balance goes from 150 to 50.
        String out = run("join Alice world 3.7 64 -2.2", "money Alice 150", "Alice /createshop Corner", "holograms");
        assertEquals("[block world 3 65 -3 = CHEST]\n[to Alice] [Shops] Shop Corner created for 100.\n"
                + "[hologram world 3.5 67.0 -2.5] Corner | Owner: Alice\n", out);
        assertEquals(50, server.economy.balance("Alice"));
        ShopCreatedEvent event = (ShopCreatedEvent) events.get(0);
        assertEquals("Alice", event.getOwner());
        assertSame(CoolShopsApi.getInstance().getShopByName("Corner"), event.getShop());
        // The owner clicking their own chest gets the 27-slot owner menu.
        assertTrue(run("Alice use 3 65 -3").contains("[Alice opens \"Shop Corner\", 27 slots]"));
    }

    @Test
    void createShopRefusals() {
        // Setup for the refusals below: Alice already owns Corner, Carl is in world_the_end, and
        // Dave has 99, one short of the 100 price.
        run("join Alice", "money Alice 500", "Alice /createshop Corner", "join Bob", "money Bob 500",
                "join Carl world_the_end 0 64 0", "join Dave", "money Dave 99");
        // A line with no player name is sent by the console.
        assertEquals("[console] Only players can use this command\n", run("/createshop Other"));
        // The refusals run in this order and each later line passes the earlier checks. Dave's
        // name errors come before his money error, so the name checks are expected to run before
        // the balance check.
        assertEquals("[to Bob] [Shops] You have no permission.\n", run("Bob deny coolshops.createshop", "Bob /createshop Other"));
        assertEquals("[to Carl] [Shops] Shops cannot be made in this world.\n", run("Carl /createshop Other"));
        assertEquals("[to Dave] [Shops] /createshop <name>\n", run("Dave /createshop"));
        assertEquals("[to Alice] [Shops] You already have a shop.\n", run("Alice /createshop Other"));
        assertEquals("[to Dave] [Shops] The name has a forbidden symbol.\n", run("Dave /createshop Bad%Name"));
        assertEquals("[to Dave] [Shops] A shop with that name exists.\n", run("Dave /createshop Corner"));
        assertEquals("[to Dave] [Shops] You do not have enough money.\n", run("Dave /createshop Other"));
        // No refusal may take money or create a second shop.
        assertEquals(99, server.economy.balance("Dave"));
        assertEquals(1, CoolShopsApi.getInstance().getShops().size());
    }

    @Test
    void renameShopRebuildsHologram() {
        run("join Alice", "money Alice 500", "Alice /createshop Corner", "join Bob");
        assertEquals("[to Alice] [Shops] Shop renamed to Store.\n[hologram world 0.5 67.0 0.5] Store | Owner: Alice\n",
                run("Alice /renameshop Store", "holograms"));
        assertEquals("[to Bob] [Shops] You have no shop.\n", run("Bob /renameshop Other"));
        run("join Carl world 5 64 5", "money Carl 500", "Carl /createshop Other");
        // Carl joins at 5 64 5 so his chest does not land on Alice's block at 0 65 0.
        assertEquals("[to Alice] [Shops] A shop with that name exists.\n", run("Alice /renameshop Other"));
    }

    @Test
    void shopBlockOpensOwnerOrGoodsMenu() {
        run("join Alice", "money Alice 500", "Alice /createshop Corner", "join Bob");
        String owner = run("Alice use 0 65 0");
        assertTrue(owner.startsWith("[Alice opens \"Shop Corner\", 27 slots]"));
        assertTrue(owner.contains("10: BOOK x1 \"Info\" Shop: Corner | Owner: Alice | Goods: 0"));
        String buyer = run("Bob use 0 65 0");
        assertTrue(buyer.startsWith("[Bob opens \"Goods of Corner\", 36 slots]"));
        assertTrue(buyer.contains("25: BARRIER x1 \"No goods yet\""));
        assertTrue(buyer.contains("31: SIGN x1 \"Buying\""));
        // Using the block above the shop or the one beside it must print nothing.
        assertEquals("", run("Bob use 0 66 0", "Bob use 1 65 0"));
    }

    @Test
    void addGoodsAsksPriceInChat() {
        run("join Alice", "money Alice 500", "Alice /createshop Corner", "Alice hold DIAMOND 5", "Alice use 0 65 0");
        // Slot 14 closes the menu and waits for the price in chat.
        assertEquals("[Alice closes]\n[to Alice] [Shops] Type the price of one DIAMOND in chat.\n", run("Alice click 14"));
        // A non-number is refused, but the chat line still goes out and the plugin keeps waiting.
        assertEquals("[to Alice] [Shops] Type a whole number.\n<Alice> five\n", run("Alice chat five"));
        // The accepted price takes the held stack, so the inventory lists nothing.
        assertEquals("[to Alice] [Shops] DIAMOND added to the shop.\n[Alice inventory]\n", run("Alice chat 5", "Alice inv"));
        assertEquals(5, CoolShopsApi.getInstance().getShopByName("Corner").getContents().get(0).getPrice());
        // Once a price is taken, chat is no longer captured.
        assertEquals("<Alice> 6\n", run("Alice chat 6"));
        run("Alice use 0 65 0");
        assertEquals("[Alice closes]\n[to Alice] [Shops] Hold the item in your hand.\n", run("Alice click 14"));
        // The durability of 100 put straight into slot 0 must stay on the stored good.
        Bukkit.getPlayer("Alice").getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1, (short) 100));
        run("Alice use 0 65 0", "Alice click 14");
        assertEquals("[to Alice] [Shops] DIAMOND_SWORD added to the shop.\n", run("Alice chat 9"));
        assertEquals(100, CoolShopsApi.getInstance().getShopByName("Corner").getContents().get(1).getItem().getDurability());
    }

    @Test
    void buyClickedGoodForItsPricePaidToOwner() {
        stockedShop();
        run("join Bob", "money Bob 100", "Bob use 0 65 0");
        // Slot 11 is the iron: Bob pays 7 (100 to 93), Alice gets it (400 to 407) and the stock
        // goes from 3 to 2.
        assertEquals("[to Bob] [Shops] Bought IRON_INGOT for 7 each.\n[Bob closes]\n[Bob inventory]\n  0: IRON_INGOT x1 DAMAGE_ALL:2\n",
                run("Bob click 11", "Bob inv"));
        assertEquals(93, server.economy.balance("Bob"));
        assertEquals(407, server.economy.balance("Alice"));
        assertEquals(2, CoolShopsApi.getInstance().getShopByName("Corner").getContents().get(1).getAmount());

        run("Bob use 0 65 0");
        // RIGHT asks for 10 diamonds but only 5 are in stock.
        assertEquals("[to Bob] [Shops] The shop does not have that many.\n[Bob closes]\n", run("Bob click 10 RIGHT"));
        run("join Carl", "money Carl 6", "Carl use 0 65 0");
        // Carl's 6 is below the iron price of 7, so neither balance moves.
        assertEquals("[to Carl] [Shops] You do not have enough money.\n[Carl closes]\n", run("Carl click 11"));
        assertEquals(6, server.economy.balance("Carl"));
        assertEquals(407, server.economy.balance("Alice"));
        // Changes the click list in the live language section; after it, Carl's plain click on the
        // diamonds is expected to buy at 5 each, which his 6 covers.
        Main.lang.set("Goods Gui.Good.Clicks", Arrays.asList("RIGHT:10:10", "LEFT:1:1"));
        run("Carl use 0 65 0");
        assertTrue(run("Carl click 10").startsWith("[to Carl] [Shops] Bought DIAMOND for 5 each."));

        run("Alice use 0 65 0", "Alice click 12");
        // The owner clicking a good in the view opened through slot 12 must print nothing.
        assertEquals("", run("Alice click 10"));
        // Two more iron purchases empty that good (2 to 0), so it disappears and one good remains;
        // Bob's balance is 93 − 7 − 7 = 79.
        run("Bob use 0 65 0", "Bob click 11", "Bob use 0 65 0", "Bob click 11");
        assertEquals(1, CoolShopsApi.getInstance().getShopByName("Corner").getContents().size());
        assertEquals(79, server.economy.balance("Bob"));
    }

    @Test
    void removeShopAfterConfirmRefundsPart() {
        // Slot 16 asks for confirmation, slot 5 cancels back to the owner menu and slot 0
        // confirms.
        run("join Alice", "money Alice 500", "Alice /createshop Corner", "Alice use 0 65 0", "Alice click 16");
        assertTrue(run("Alice click 5").startsWith("[to Alice] [Shops] Removal cancelled.\n[Alice opens \"Shop Corner\""));
        run("Alice click 16");
        assertEquals("[block world 0 65 0 = AIR]\n[to Alice] [Shops] Shop Corner removed.\n[Alice closes]\n", run("Alice click 0", "holograms"));
        // 400 after paying 100 for the shop, plus a refund of 50, gives 450.
        assertEquals(450, server.economy.balance("Alice"));
        assertTrue(CoolShopsApi.getInstance().getShops().isEmpty());
        assertEquals("Corner", events.stream().filter(event -> event instanceof ShopRemovedEvent)
                .map(event -> ((ShopRemovedEvent) event).getShop().getName()).findFirst().orElse(null));
    }

    @Test
    void placeholders() {
        stockedShop();
        // shop gives the player's shop name, goods gives its 2 goods and shop:Alice looks the shop
        // up by owner name.
        assertEquals("Corner 2 Corner\n", run("papi Alice %coolshops_shop% %coolshops_goods% %coolshops_shop:Alice%"));
        // Bob owns no shop, so the placeholder text is left unchanged.
        assertEquals("%coolshops_shop%\n", run("join Bob", "papi Bob %coolshops_shop%"));
        // The same values must still resolve after Alice leaves the server.
        assertEquals("Corner 2 Corner\n", run("quit Alice", "papi Alice %coolshops_shop% %coolshops_goods% %coolshops_shop:Alice%"));
    }

    @Test
    void apiCreatesRenamesAndRemovesShops() {
        run("join Alice", "join Bob", "join Carl");
        CoolShopsApi api = CoolShopsApi.getInstance();
        // Covers both createShop overloads, by owner name and by Player.
        Shop first = api.createShop("Alice", "First");
        Shop second = api.createShop(Bukkit.getPlayer("Bob"), "Second");
        Shop third = api.createShop("Carl", "Third");
        api.renameShop(first, "Renamed");
        // renameShop keeps the same Shop object and makes it findable under the new name.
        assertSame(first, api.getShopByName("Renamed"));
        assertSame(second, api.getShopByOwner("Bob"));
        assertEquals(3, server.holograms.size());
        // removeShop by name, by Player and by Shop must each fire one ShopRemovedEvent and delete
        // the shop's hologram.
        api.removeShop("Renamed");
        api.removeShop(Bukkit.getPlayer("Bob"));
        api.removeShop(third);
        assertTrue(api.getShops().isEmpty());
        assertTrue(server.holograms.isEmpty());
        assertEquals(3, events.stream().filter(event -> event instanceof ShopCreatedEvent).count());
        assertEquals(3, events.stream().filter(event -> event instanceof ShopRemovedEvent).count());
        assertNull(api.getShopByName("First"));
    }

    @Test
    void languageFromConfig() throws Exception {
        File config = new File(folder, "plugins/CoolShops/config.yml");
        // The replace only works if the default config.yml contains exactly "Language: en_US".
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("Language: en_US", "Language: ru_RU").getBytes(StandardCharsets.UTF_8));
        // The language is read on enable, so the plugin must restart before the change takes
        // effect.
        restart();
        assertEquals("[to Alice] [Магазины] У вас нет магазина.\n", run("join Alice", "Alice /renameshop Store"));
    }
}
