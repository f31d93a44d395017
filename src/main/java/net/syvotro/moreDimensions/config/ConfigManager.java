/*
 * Reads each subsection under "portals" in the plugin config into a PortalType, filling missing or
 * unknown values with defaults, and keeps them in a map keyed by subsection name. load must run
 * before the lookups return anything, and calling it again rereads the file and rebuilds the map
 * from scratch.
 */
package net.syvotro.moreDimensions.config;

import java.util.HashMap;
import java.util.Map;

import net.syvotro.moreDimensions.MoreDimensions;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Handles configuration loading and provides access to portal types.
 */
public class ConfigManager {

    private final MoreDimensions plugin;
    /**
     * Keyed by config section name; it is a HashMap, so when two types share a frame block, which
     * one getPortalTypeByFrame returns is unspecified.
     */
    private final Map<String, PortalType> portalTypes = new HashMap<>();

    public ConfigManager(MoreDimensions plugin) {
        this.plugin = plugin;
    }

    public void load() {
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        // Cleared so that types removed from the file since the last load disappear.
        portalTypes.clear();

        ConfigurationSection portalsSection = plugin.getConfig().getConfigurationSection("portals");
        if (portalsSection == null) return;

        for (String key : portalsSection.getKeys(false)) {
            ConfigurationSection section = portalsSection.getConfigurationSection(key);
            if (section == null) continue;

            // Without destination_world the key gets a suffix, e.g. a section named aether targets
            // the world aether_world.
            String destWorld = section.getString("destination_world", key + "_world");
            
            // Parse materials safely
            Material frameBlock = Material.matchMaterial(section.getString("frame_block", "OBSIDIAN"));
            // matchMaterial returns null for an unrecognised name, so a misspelt frame block
            // silently becomes obsidian.
            if (frameBlock == null) frameBlock = Material.OBSIDIAN;

            Material insideBlock = Material.matchMaterial(section.getString("inside_block", "NETHER_PORTAL"));
            if (insideBlock == null) insideBlock = Material.NETHER_PORTAL;

            Material igniterItem = Material.matchMaterial(section.getString("igniter_item", "FLINT_AND_STEEL"));
            if (igniterItem == null) igniterItem = Material.FLINT_AND_STEEL;

            boolean playerIgnition = section.getBoolean("player_ignition", true);
            
            // Parse color (basic switch for common colors, defaulting to BLUE)
            Color color = getColor(section.getString("particle_color", "BLUE"));

            PortalType portalType = new PortalType(
                    key, destWorld, frameBlock, insideBlock, igniterItem, playerIgnition, color
            );
            
            portalTypes.put(key, portalType);
        }
    }

    /**
     * Matches case-insensitively against a fixed set of names; anything else, such as "pink",
     * yields blue.
     */
    private Color getColor(String name) {
        switch (name.toUpperCase()) {
            case "RED": return Color.RED;
            case "GREEN": return Color.GREEN;
            case "YELLOW": return Color.YELLOW;
            case "PURPLE": return Color.PURPLE;
            case "AQUA": return Color.AQUA;
            case "ORANGE": return Color.ORANGE;
            case "WHITE": return Color.WHITE;
            case "BLACK": return Color.BLACK;
            case "BLUE":
            default: return Color.BLUE;
        }
    }

    /**
     * Returns the internal map itself rather than a copy, so a later load changes what callers
     * hold.
     */
    public Map<String, PortalType> getPortalTypes() {
        return portalTypes;
    }

    /**
     * Linear scan returning the first type whose frame matches, or null when none does.
     */
    public PortalType getPortalTypeByFrame(Material frameMaterial) {
        for (PortalType type : portalTypes.values()) {
            if (type.getFrameBlock() == frameMaterial) {
                return type;
            }
        }
        return null;
    }
}
