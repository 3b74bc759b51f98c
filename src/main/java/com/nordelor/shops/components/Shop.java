/*
 * Models one player shop: its name, the owner's name, its location, a list of item listings and an
 * optional hologram. The listing list starts empty and mutable. setContents replaces it with
 * whatever list is passed, and later add, remove and clear calls change that list. removeHolo
 * deletes the hologram and nulls the field, so repeated calls do nothing.
 */
package com.nordelor.shops.components;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.Location;

public class Shop {

    private String name;
    private String owner;
    private Location location;
    private List<ItemContent> contents;
    private Hologram holo;

    public Shop(String name, String owner, Location location) {
        this.name = name;
        this.owner = owner;
        this.location = location;
        this.contents = Lists.newArrayList();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public Location getLocation() {
        return location;
    }

    public Hologram getHolo() {
        return holo;
    }

    public void setHolo(Hologram holo) {
        this.holo = holo;
    }

    public void removeHolo() {
        if (holo == null) return;
        holo.delete();
        holo = null;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<ItemContent> getContents() {
        return contents;
    }

    public void setContents(List<ItemContent> contents) {
        this.contents = contents;
    }

    public void clearContents() {
        this.contents.clear();
    }

    public void addContent(ItemContent itemContent) {
        this.contents.add(itemContent);
    }

    /**
     * ItemContent does not override equals, so this removes the first entry that is the same
     * instance.
     */
    public void removeItemContent(ItemContent ic) {
        this.contents.remove(ic);
    }
}
