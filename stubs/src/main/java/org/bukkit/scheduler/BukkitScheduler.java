// Stand-in for the Spigot 1.8.8 server, not the server: repeating tasks counted in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int nextId = 1;
    private long tick;

    /** A delay of 0 runs the task first at the next tick. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        tasks.put(nextId, new Task(runnable, period, tick + Math.max(1, delay)));
        return nextId++;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** Runs the given number of ticks; a task may cancel itself or schedule another while it runs. */
    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
                Task task = entry.getValue();
                if (tasks.containsKey(entry.getKey()) && task.next <= tick) {
                    task.next += task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        Bukkit.getServer().print("error: task " + entry.getKey() + ": " + e);
                    }
                }
            }
        }
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long period, long next) {
            this.runnable = runnable;
            this.period = period;
            this.next = next;
        }
    }
}
