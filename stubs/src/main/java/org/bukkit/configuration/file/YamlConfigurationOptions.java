package org.bukkit.configuration.file;

/** Stand-in: save options, which it ignores. */
public class YamlConfigurationOptions {
    public YamlConfigurationOptions header(String header) { return this; }
    public YamlConfigurationOptions copyDefaults(boolean copy) { return this; }
}
