/*
 * Handles the shop creation command for a player. It runs a fixed chain of checks and stops at the
 * first one that fails, sending a message from the language file: player sender, permission, world
 * blacklist, an argument given, no existing shop, no blacklisted symbols, unique name. The
 * configured price is checked and withdrawn only after every check passes, and only then is the
 * shop created, so a rejected request costs nothing. Every path returns true, so the command
 * framework never prints its own usage text.
 */
package com.nordelor.shops.commands;

import com.nordelor.shops.Main;
import com.nordelor.shops.api.CoolShopsApi;
import com.nordelor.shops.utils.IntegerUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateShopCmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command");
            return true;
        }

        Player p = (Player) sender;

        if (!sender.hasPermission("coolshops.createshop")) {
            sender.sendMessage(text(Main.lang.getString("No Perms")));
            return true;
        }

        // The world name must match a list entry exactly; no pattern matching is done.
        if (Main.cfg.getStringList("Main.Blacklist Worlds").contains(p.getWorld().getName())) {
            sender.sendMessage(text(Main.lang.getString("Blacklist World")));
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(text(Main.lang.getString("Create Shop.Usage")));
            return true;
        }

        if (CoolShopsApi.getInstance().getShopByOwner(p) != null) {
            sender.sendMessage(text(Main.lang.getString("Create Shop.Already Have Shop")));
            return true;
        }

        String title = args[0];
        // Only the first argument becomes the name and any further words are ignored. Colour codes
        // are stripped before the blacklist and uniqueness checks, so both compare the plain text.
        title = ChatColor.stripColor(title);

        for (String symbol : Main.cfg.getStringList("Main.Blacklist Symbols")) {
            if (title.contains(symbol)) {
                sender.sendMessage(text(Main.lang.getString("Blacklist Name")));
                return true;
            }
        }

        if (CoolShopsApi.getInstance().getShopByName(title) != null) {
            sender.sendMessage(text(Main.lang.getString("Create Shop.Already Exists")));
            return true;
        }

        double price = Main.cfg.getDouble("Main.Shop Create Price");
        if (Main.economy.has(p, price)) {
            Main.economy.withdrawPlayer(p, price);
            CoolShopsApi.getInstance().createShop(p, title);

            sender.sendMessage(text(Main.lang.getString("Create Shop.Success").replace("%name%", title).replace("%price%", IntegerUtils.formatDouble(price))));
        } else sender.sendMessage(text(Main.lang.getString("Not Enought Balance")));

        return true;
    }

    /**
     * Fills in the prefix first, then turns any section signs into ampersands and translates all
     * ampersand codes. Messages and the prefix may therefore use either colour form.
     */
    private String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str.replace("%prefix%", Main.lang.getString("Prefix")).replace("§", "&"));
    }
}
