// Stand-in for HolographicDisplays 2 (stubs/): a hologram; its toString is what the console lists.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;

public interface Hologram {
    TextLine appendTextLine(String text);

    void delete();

    Location getLocation();
}
