// Stand-in for the server API: not the real server. Runs tasks on the server's tick, on its thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BukkitScheduler {
    // A later server in the same JVM gives no id that an earlier one gave.
    private static int lastId;
    private final Map<Integer, BukkitRunnable> tasks = new LinkedHashMap<Integer, BukkitRunnable>();
    private long tick;

    void schedule(BukkitRunnable task, long delay) {
        task.taskId = ++lastId;
        task.nextTick = tick + Math.max(delay, 1);
        tasks.put(task.taskId, task);
    }

    /** A cancelled task never runs again, even when it is cancelled inside its own run. */
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Runs every task that is due and still scheduled. */
    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks.values())) {
            if (task.nextTick > tick || tasks.get(task.taskId) != task) {
                continue;
            }
            if (task.period < 0) {
                tasks.remove(task.taskId);
            }
            task.nextTick += Math.max(task.period, 1);
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
