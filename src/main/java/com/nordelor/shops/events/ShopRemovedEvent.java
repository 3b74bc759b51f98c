/*
 * Bukkit event that hands the removed shop object to listeners. Like the creation event, it shares
 * one static handler list between getHandlers and the static getHandlerList that Bukkit looks up.
 */
package com.nordelor.shops.events;

import com.nordelor.shops.components.Shop;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ShopRemovedEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Shop shop;

    /***
     * Call when shop was removed
     *
     * @param shop The shop
     */
    public ShopRemovedEvent(Shop shop) {
        this.shop = shop;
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
