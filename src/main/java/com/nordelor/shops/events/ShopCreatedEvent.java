/*
 * Bukkit event carrying the owner name, the shop name and the shop object of a newly created shop.
 * Both the instance getter and the static getter return one shared handler list, as Bukkit's event
 * system requires.
 */
package com.nordelor.shops.events;

import com.nordelor.shops.components.Shop;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ShopCreatedEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private String owner;
    private String name;
    private Shop shop;


    public ShopCreatedEvent(String owner, String name, Shop shop) {
        this.owner = owner;
        this.name = name;
        this.shop = shop;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public Shop getShop() {
        return shop;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
