package org.bukkit.plugin;

/** Stand-in. */
public record PluginDescriptionFile(String getName, String getVersion, String getMain) { }
