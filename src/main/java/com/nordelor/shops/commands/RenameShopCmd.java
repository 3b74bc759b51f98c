/*
 * Processes the rename command. It checks for a player sender, an argument, permission and an
 * owned shop, in that order. Because the argument check comes before the permission check, a
 * player without permission who gives no name sees the usage text. The first argument is stripped
 * of colour and validated just as at creation, then passed to the API together with the owner's
 * shop.
 */
package com.nordelor.shops.commands;

import com.nordelor.shops.Main;
import com.nordelor.shops.api.CoolShopsApi;
import com.nordelor.shops.components.Shop;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Renames the caller's own shop. It uses the same symbol blacklist and name uniqueness check as
 * creation and charges nothing.
 */
public class RenameShopCmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command");
            return true;
        }

        Player p = (Player) sender;

        if (args.length == 0) {
            sender.sendMessage(text(Main.lang.getString("Rename.Usage")));
            return true;
        }

        if (!sender.hasPermission("coolshops.renameshop")) {
            sender.sendMessage(text(Main.lang.getString("No Perms")));
            return true;
        }

        if (CoolShopsApi.getInstance().getShopByOwner(p) == null) {
            sender.sendMessage(text(Main.lang.getString("Rename.No Shop")));
            return true;
        }

        Shop shop = CoolShopsApi.getInstance().getShopByOwner(p);

        String title = args[0];
        title = ChatColor.stripColor(title);

        for (String symbol : Main.cfg.getStringList("Main.Blacklist Symbols")) {
            if (title.contains(symbol)) {
                sender.sendMessage(text(Main.lang.getString("Blacklist Name")));
                return true;
            }
        }

        // The check does not exclude the caller's own shop, so it refuses any name that already
        // belongs to a shop. The message reuses the creation key.
        if (CoolShopsApi.getInstance().getShopByName(title) != null) {
            sender.sendMessage(text(Main.lang.getString("Create Shop.Already Exists")));
            return true;
        }

        CoolShopsApi.getInstance().renameShop(shop, title);
        sender.sendMessage(text(Main.lang.getString("Rename.Renamed").replace("%name%", title)));

        return true;
    }

    /**
     * Same message formatting as in the create command: the prefix is substituted, section signs
     * become ampersands, then the ampersand codes are translated.
     */
    private String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str.replace("%prefix%", Main.lang.getString("Prefix")).replace("§", "&"));
    }
}
