/*
 * Exposes shop data to PlaceholderAPI under the "coolshops" identifier. onRequest answers three
 * params: "shop" gives the player's shop name, "goods" gives its number of content entries, and
 * "shop:<owner>" gives the shop name of any named owner. Any other param, or an owner with no
 * shop, yields null. persist() returning true keeps the expansion registered when PlaceholderAPI
 * reloads.
 */
package com.nordelor.shops;

import com.nordelor.shops.api.CoolShopsApi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class Placeholders extends PlaceholderExpansion {
    @Override
    public String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public String getIdentifier() {
        return "coolshops";
    }

    @Override
    public String getVersion() {
        return Main.instance.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer p, String params) {
        // Looks the shop up by the player's name; when there is no shop, control falls through and
        // the method returns null.
        if(p != null && params.equalsIgnoreCase("shop")) {
            if(CoolShopsApi.getInstance().getShopByOwner(p.getName()) != null) return CoolShopsApi.getInstance().getShopByOwner(p.getName()).getName();
        }
        if(p != null && params.equalsIgnoreCase("goods")) {
            // Counts content entries, not the total of their item amounts.
            if(CoolShopsApi.getInstance().getShopByOwner(p.getName()) != null) return CoolShopsApi.getInstance().getShopByOwner(p.getName()).getContents().size() + "";
        }
        // Needs no player; "shop:Steve" splits into ["shop", "Steve"] and looks up owner "Steve".
        if(params.startsWith("shop:")) {
            String[] args = params.split(":");
            if(CoolShopsApi.getInstance().getShopByOwner(args[1]) != null) return CoolShopsApi.getInstance().getShopByOwner(args[1]).getName();
        }
        return null;
    }
}
