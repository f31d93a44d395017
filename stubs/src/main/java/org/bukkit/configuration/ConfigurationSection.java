package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/** Stand-in: a nested map is a section. */
public class ConfigurationSection {
    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) { this.values = values; }

    /**
     * Ignores deep, and dots never split a path here, unlike Bukkit's nested paths.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }
    public Object get(String path) { return values.get(path); }
    public void set(String path, Object value) { values.put(path, value); }
    public boolean isSet(String path) { return values.get(path) != null; }
    public String getString(String path) { return getString(path, null); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map ? def : value.toString();
    }
}
