/*
 * Handles every player click on a block. When the block's location matches a registered shop, it
 * cancels the normal interaction and opens a shop menu: the goods menu for other players, or the
 * main menu for the owner.
 */
package com.nordelor.shops.listeners;

import com.nordelor.shops.api.CoolShopsApi;
import com.nordelor.shops.components.Shop;
import com.nordelor.shops.gui.ShopGuis;
import com.nordelor.shops.utils.LocationUtils;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Clicks in the air have no block, so they are skipped.
        if (e.getClickedBlock() != null) {
            Block b = e.getClickedBlock();
            for (Shop shop : CoolShopsApi.getInstance().getShops()) {
                if (LocationUtils.isEquals(b.getLocation(), shop.getLocation())) {
                    // Cancelling stops the block's default interaction, so only the shop menu
                    // appears.
                    e.setCancelled(true);
                    ShopGuis guis = new ShopGuis();
                    // Ownership is decided by comparing the stored owner string with the player's
                    // name.
                    if (!shop.getOwner().equals(e.getPlayer().getName()))
                        guis.openGoodsMenu(e.getPlayer(), shop);
                    else
                        guis.openMainMenu(e.getPlayer(), shop);
                }
            }
        }
    }
}
