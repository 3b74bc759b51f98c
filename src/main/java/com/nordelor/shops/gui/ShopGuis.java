/*
 * Builds and handles a player shop's three chest menus: a main menu, a goods (buying) menu and a
 * removal confirm menu. Each menu has its own InventoryHolder class, so onClick can tell the menus
 * apart by holder type. Layout and text come from Main.lang, the refund settings from Main.cfg,
 * and money moves through Main.economy. Adding stock takes two steps: clicking the add slot stores
 * the held item in Main.queries under the player's name, then onChat reads the player's next
 * numeric chat message as the price.
 */
package com.nordelor.shops.gui;

import com.nordelor.shops.Main;
import com.nordelor.shops.api.CoolShopsApi;
import com.nordelor.shops.components.ItemContent;
import com.nordelor.shops.components.Shop;
import com.nordelor.shops.utils.IntegerUtils;
import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class ShopGuis implements Listener {

	public void openGoodsMenu(Player player, Shop shop) {
		Inventory menu = new GoodsHolder(shop).getInventory();

		// An empty shop fills every configured goods slot with the placeholder item.
		if (shop.getContents().isEmpty()) {
			for (int i : getSlots(Main.lang.getString("Goods Gui.Goods Slots").split(",")))
				menu.setItem(i, ItemUtil.parseItem("Goods Gui.Empty Good"));
		} else {
			// Each content goes into the first still-empty goods slot, so content index i ends up
			// in the i-th goods slot; onClick relies on this to map a clicked slot back to a
			// content.
			for (ItemContent ic : shop.getContents()) {
				List<String> lore = Main.lang.getStringList("Goods Gui.Good.Lore");
				// Fills the %amount% and %pricex:N% placeholders in each lore line with this
				// content's values.
				lore.forEach(line -> lore.set(lore.indexOf(line),
						replacePrices(line.replace("%amount%", ic.getAmount() + ""), ic.getPrice())));

				menu.setItem(
						getFreeSlot(menu,
								getSlots(Main.lang.getString("Goods Gui.Goods Slots").split(","))),
						ItemUtil.parseItem("Goods Gui.Good", ic.getItem().getType(), lore));
			}
		}

		// A decoration section may give a "Slots" list, a single "Slot", or both. These items are
		// placed after the goods, so they overwrite any goods slot they share.
		Main.lang.getConfigurationSection("Goods Gui.Items").getKeys(false).forEach(sec -> {

			if (Main.lang.get("Goods Gui.Items." + sec + ".Slots") != null) {
				for (int i : Main.lang.getIntegerList("Goods Gui.Items." + sec + ".Slots"))
					menu.setItem(i, ItemUtil.parseItem("Goods Gui.Items." + sec));
			}

			if (Main.lang.get("Goods Gui.Items." + sec + ".Slot") != null) {
				menu.setItem(Main.lang.getInt("Goods Gui.Items." + sec + ".Slot"),
						ItemUtil.parseItem("Goods Gui.Items." + sec));
			}
		});

		player.openInventory(menu);
	}

	/**
	 * Returns the first listed slot that holds nothing, or -1 when every listed slot is taken.
	 */
	private int getFreeSlot(Inventory menu, List<Integer> slots) {
		for (int i : slots) {
			if (menu.getItem(i) == null)
				return i;
		}
		return -1;
	}

	public void openMainMenu(Player player, Shop shop) {
		Inventory menu = new MainMenuHolder(shop).getInventory();

		// The info, preview, add and remove items all receive the shop name, the owner and the
		// number of contents for their text.
		menu.setItem(Main.lang.getInt("Gui.Info.Slot"),
				ItemUtil.parseItem("Gui.Info", shop.getName(), shop.getOwner(), shop.getContents().size()));

		menu.setItem(Main.lang.getInt("Gui.Preview.Slot"),
				ItemUtil.parseItem("Gui.Preview", shop.getName(), shop.getOwner(), shop.getContents().size()));

		menu.setItem(Main.lang.getInt("Gui.Add.Slot"),
				ItemUtil.parseItem("Gui.Add", shop.getName(), shop.getOwner(), shop.getContents().size()));

		menu.setItem(Main.lang.getInt("Gui.Remove.Slot"),
				ItemUtil.parseItem("Gui.Remove", shop.getName(), shop.getOwner(), shop.getContents().size()));

		Main.lang.getConfigurationSection("Gui.Items").getKeys(false).forEach(sec -> {
			for (int i : Main.lang.getIntegerList("Gui.Items." + sec + ".Slots")) {
				menu.setItem(i, ItemUtil.parseItem("Gui.Items." + sec));
			}
		});

		player.openInventory(menu);
	}

	public void openConfirmMenu(Player player, Shop shop) {
		Inventory menu = new ConfirmHolder(shop).getInventory();

		// The confirm layout is slots 0-3 as confirm panes (variant 5), slots 5-8 as cancel panes
		// (variant 14) and slot 4 as the info item; onClick matches these same ranges.
		for (int i = 0; i <= 3; i++)
			menu.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5));

		for (int i = 5; i <= 8; i++)
			menu.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14));

		menu.setItem(4, ItemUtil.parseItem("Gui.Confirm Item"));

		player.openInventory(menu);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();

		// Only players with a pending query are handled. A non-integer message leaves the query in
		// place and the chat message goes through, so the next message is tried again as the
		// price.
		if (Main.queries.get(p.getName()) != null) {
			Shop shop = CoolShopsApi.getInstance().getShopByOwner(p);
			if (!IntegerUtils.isInteger(msg)) {
				p.sendMessage(text(Main.lang.getString("Not Int")));
				return;
			}
			e.setCancelled(true);
			// Inventory and shop changes run on the main thread, not the async chat thread
			Bukkit.getScheduler().runTask(Main.instance, () -> {
				Main.MaterialAmount query = Main.queries.get(p.getName());
				// Rebuilds the recorded stack, enchantments included, to check that the player
				// still carries the recorded amount.
				ItemStack offered = new ItemStack(query.getMat(), query.getAmount(), query.getDurability());
				query.getEnchants()
						.forEach(enchant -> offered.addUnsafeEnchantment(enchant.getEnchantment(), enchant.getPower()));
				// If the items are gone, the query is dropped and the player must start again from
				// the add slot.
				if (!p.getInventory().containsAtLeast(offered, query.getAmount())) {
					p.sendMessage(text(Main.lang.getString("Item In Hand")));
					Main.queries.remove(p.getName());
					return;
				}
				p.getInventory().removeItem(offered);

				p.sendMessage(text(Main.lang.getString("Added").replace("%material%",
						query.getMat().name().toUpperCase())));

				List<Main.Enchant> enchants = Lists.newArrayList();
				enchants.addAll(query.getEnchants());

				// Stored as a one-item template; the typed price and the stocked amount are kept
				// separately in the ItemContent.
				shop.addContent(new ItemContent(new ItemStack(query.getMat(), 1, query.getDurability()),
						Integer.parseInt(msg), query.getAmount(), enchants));
				Main.queries.remove(p.getName());
			});
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (e.getClickedInventory() == null)
			return;
		if (e.getClickedInventory().getHolder() == null)
			return;
		// The three holder checks below are separate ifs, and a click is handled by whichever
		// matches the clicked inventory's holder.
		if (e.getClickedInventory().getHolder() instanceof MainMenuHolder) {
			MainMenuHolder holder = (MainMenuHolder) e.getClickedInventory().getHolder();
			Player p = (Player) e.getWhoClicked();
			int slot = e.getSlot();
			e.setCancelled(true);

			if (slot == Main.lang.getInt("Gui.Preview.Slot")) {
				openGoodsMenu(p, holder.getShop());
			} else if (slot == Main.lang.getInt("Gui.Add.Slot")) {
				p.closeInventory();
				// An empty hand ends the add flow here, and no query is recorded.
				if (p.getInventory().getItemInMainHand().getType() == Material.AIR) {
					p.sendMessage(text(Main.lang.getString("Item In Hand")));
				} else {
					p.sendMessage(text(Main.lang.getString("Enter Price").replace("%material%",
							p.getInventory().getItemInMainHand().getType().name().toUpperCase())));

					List<Main.Enchant> enchants = Lists.newArrayList();

					p.getInventory().getItemInMainHand().getEnchantments()
							.forEach((enchantment, power) -> enchants.add(new Main.Enchant(enchantment, power)));

					// The query records type, amount, enchantments and durability, which onChat
					// later needs to rebuild and remove the same items.
					Main.queries.put(p.getName(),
							new Main.MaterialAmount(p.getInventory().getItemInMainHand().getType(),
									p.getInventory().getItemInMainHand().getAmount(), enchants,
									p.getInventory().getItemInMainHand().getDurability()));
				}
			} else if (slot == Main.lang.getInt("Gui.Remove.Slot")) {
				openConfirmMenu(p, holder.getShop());
			}
		}

		if (e.getClickedInventory().getHolder() instanceof ConfirmHolder) {
			ConfirmHolder holder = (ConfirmHolder) e.getClickedInventory().getHolder();
			Player p = (Player) e.getWhoClicked();
			int slot = e.getSlot();
			e.setCancelled(true);

			Shop shop = holder.getShop();

			// A click on a confirm pane clears the shop block, removes the shop and refunds part
			// of the creation price to the owner.
			for (int i = 0; i <= 3; i++)
				if (slot == i) {
					shop.getLocation().getBlock().setType(Material.AIR);
					CoolShopsApi.getInstance().removeShop(shop);
					p.sendMessage(text(Main.lang.getString("Remove.Success").replace("%shop%", shop.getName()), shop));

					// Refund is the create price divided by 100 times the percent, e.g. 1000 / 100
					// * 50 = 500.0.
					double price = (Main.cfg.getDouble("Main.Shop Create Price") / 100)
							* Main.cfg.getInt("Main.Give Percent");
					Main.economy.depositPlayer(Bukkit.getOfflinePlayer(shop.getOwner()), price);

					p.closeInventory();
				}

			// A cancel pane keeps the shop and returns the player to the main menu.
			for (int i = 5; i <= 8; i++)
				if (slot == i) {
					p.sendMessage(text(Main.lang.getString("Remove.Cancelled"), shop));

					openMainMenu(p, shop);
				}
		}

		if (e.getClickedInventory().getHolder() instanceof GoodsHolder) {
			GoodsHolder holder = (GoodsHolder) e.getClickedInventory().getHolder();
			Player p = (Player) e.getWhoClicked();
			int slot = e.getSlot();
			e.setCancelled(true);

			// The shop's owner can open the goods menu but cannot buy from it.
			if (holder.getShop().getOwner().equals(p.getName()))
				return;

			if (!holder.getShop().getContents().isEmpty()) {
				// openGoodsMenu puts the contents in order into the goods slots
				int s = getSlots(Main.lang.getString("Goods Gui.Goods Slots").split(",")).indexOf(slot);
				for (ItemContent ic : holder.getShop().getContents()) {
					if (holder.getShop().getContents().indexOf(ic) == s) {
						for (String click : Main.lang.getStringList("Goods Gui.Good.Clicks")) {
							// Each entry is "CLICK_TYPE:amount:N", charged as the price times N (%pricex:N%)
							String[] args = click.split(":");
							// The price is the unit price times the entry's multiplier, e.g. 2.5 *
							// 4 = 10.0; it is computed for every entry before the click type is
							// compared.
							double price = ic.getPrice() * Double.parseDouble(args[2]);
							if (e.getClick() == ClickType.valueOf(args[0])) {
								// Balance is checked before stock, so a player who cannot pay gets
								// the balance message even when the stock is too low.
								if (!Main.economy.has(p, price)) {
									p.sendMessage(text(Main.lang.getString("Not Enought Balance")));
									p.closeInventory();
									return;
								}

								// args[1] is the number of items handed over; the buyer pays and
								// the owner receives the same price.
								if (ic.getAmount() >= Integer.parseInt(args[1])) {
									Main.economy.withdrawPlayer(p, price);
									Main.economy.depositPlayer(Bukkit.getOfflinePlayer(holder.getShop().getOwner()), price);
									ic.setAmount(ic.getAmount() - Integer.parseInt(args[1]));
									// A content that reaches zero is removed from the shop, but
									// the local reference still supplies the item given on the
									// next line.
									if (ic.getAmount() == 0)
										holder.getShop().removeItemContent(ic);
									giveItem(p, ic.getItem(), ic.getEnchants(), Integer.parseInt(args[1]));

									// The message shows the unit price, not the multiplied amount
									// that was charged.
									p.sendMessage(text(Main.lang.getString("Buyed")
											.replace("%price%", ic.getPrice() + "")
											.replace("%material%", ic.getItem().getType().name().toUpperCase())));

									p.closeInventory();
								} else {
									p.sendMessage(text(Main.lang.getString("Amount In Shop")));
									p.closeInventory();
								}
								return;
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Changes the passed stack itself: its amount is overwritten and the enchantments are added
	 * before it goes into the player's inventory.
	 */
	private void giveItem(Player p, ItemStack item, List<Main.Enchant> enchants, int amount) {
		item.setAmount(amount);

		enchants.forEach(enchant -> {
			item.addEnchantment(enchant.getEnchantment(), enchant.getPower());
		});

		p.getInventory().addItem(item);
	}

	// Parses entries such as "10" or "10-16" into a list of slot numbers
	private List<Integer> getSlots(String[] strings) {
		// Example: "10-12,15" gives [10, 11, 12, 15]; a range whose end is below its start adds
		// nothing.
		List<Integer> slots = Lists.newArrayList();

		for (String slot : strings) {
			if (slot.contains("-")) {
				String[] args = slot.split("-");
				for (int n = Integer.parseInt(args[0]); n <= Integer.parseInt(args[1]); n++) {
					slots.add(n);
				}
			} else {
				slots.add(Integer.parseInt(slot));
			}
		}

		return slots;
	}

	// Replaces %pricex:N% placeholders with the price multiplied by N
	private String replacePrices(String s, double price) {
		String str = s;
		// Only multipliers 1 to 100 are replaced; for price 2.5, "%pricex:4%" becomes "10.0".
		for (int i = 1; i <= 100; i++) {
			str = str.replace("%pricex:" + i + "%", (price * i) + "");
		}
		return str;
	}

	/**
	 * Ties a main menu inventory to its shop, so a click can find the shop through the holder. The
	 * size is 9 slots per configured row.
	 */
	private class MainMenuHolder implements InventoryHolder {
		private Inventory menu;
		private Shop shop;

		public MainMenuHolder(Shop shop) {
			this.menu = Bukkit.createInventory(this, 9 * Main.lang.getInt("Gui.Rows"),
					text(Main.lang.getString("Gui.Title"), shop));
			this.shop = shop;
		}

		@Override
		public Inventory getInventory() {
			return menu;
		}

		public Shop getShop() {
			return shop;
		}
	}

	/**
	 * Same pattern for the goods menu, sized from "Goods Gui.Rows".
	 */
	private class GoodsHolder implements InventoryHolder {
		private Inventory menu;
		private Shop shop;

		public GoodsHolder(Shop shop) {
			this.menu = Bukkit.createInventory(this, 9 * Main.lang.getInt("Goods Gui.Rows"),
					text(Main.lang.getString("Goods Gui.Title"), shop));
			this.shop = shop;
		}

		@Override
		public Inventory getInventory() {
			return menu;
		}

		public Shop getShop() {
			return shop;
		}
	}

	/**
	 * The confirm menu is always a single row of 9 slots.
	 */
	private class ConfirmHolder implements InventoryHolder {
		private Inventory menu;
		private Shop shop;

		public ConfirmHolder(Shop shop) {
			this.menu = Bukkit.createInventory(this, 9,
					text(Main.lang.getString("Gui.Confirm Remove Title"), shop));
			this.shop = shop;
		}

		@Override
		public Inventory getInventory() {
			return menu;
		}

		public Shop getShop() {
			return shop;
		}
	}

	/**
	 * Fills %prefix%, then turns any § codes into & so both forms are translated into colour
	 * codes.
	 */
	private String text(String str) {
		return ChatColor
				.translateAlternateColorCodes('&', str.replace("%prefix%", Main.lang.getString("Prefix")).replace("§", "&"));
	}

	/**
	 * Same as text(String), but also replaces %shop% with the shop name first.
	 */
	private String text(String str, Shop shop) {
		return ChatColor.translateAlternateColorCodes('&', str.replace("%shop%", shop.getName())
				.replace("%prefix%", Main.lang.getString("Prefix")).replace("§", "&"));
	}

}
