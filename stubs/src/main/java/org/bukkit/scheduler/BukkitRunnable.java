// Stand-in for the server API: not the real server. A task that the scheduler runs on the tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    int taskId = -1;
    long nextTick;
    long period;

    /**
     * The first run comes delay ticks later (0: the next tick), then one every period ticks
     * (0: every tick; negative: it runs once).
     */
    public BukkitRunnable runTaskTimer(Plugin plugin, long delay, long period) {
        this.period = period;
        Bukkit.getScheduler().schedule(this, delay);
        return this;
    }

    public int getTaskId() {
        return taskId;
    }
}
