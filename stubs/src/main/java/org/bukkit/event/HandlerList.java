// Stand-in for the Bukkit 1.12 API (stubs/): the stand-in server keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
    public HandlerList() {
    }
}
