package org.bukkit.scheduler;

/** Stand-in. */
public interface BukkitTask { }
