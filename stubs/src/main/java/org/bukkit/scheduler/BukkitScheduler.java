package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in: tick lets ticks pass. */
public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
    void cancelTasks(Plugin plugin);
    /**
     * Not in Bukkit's scheduler interface.
     */
    void tick(int ticks);
}
