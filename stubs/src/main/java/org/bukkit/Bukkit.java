// Stand-in for the server API: not the real server. Static access to the one running Server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    /** Null when no world has this name. */
    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
