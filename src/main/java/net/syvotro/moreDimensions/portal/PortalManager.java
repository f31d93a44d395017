/*
 * Holds the plugin's list of lit portals. The constructor reloads the portals from portals.yml,
 * matching each saved type through the ConfigManager and each world by name. It then starts a
 * repeating task that spawns dust at each portal's centre. Lookups scan the list in order and
 * return the first or nearest match, or null. saveData writes the current list back, so the file
 * holds only the portals that are registered when it is called.
 */
package net.syvotro.moreDimensions.portal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.syvotro.moreDimensions.MoreDimensions;
import net.syvotro.moreDimensions.config.ConfigManager;
import net.syvotro.moreDimensions.config.PortalType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the lit portals, finds them, shows their particles and saves them in portals.yml.
 */
public class PortalManager {

    private final MoreDimensions plugin;
    private final ConfigManager configManager;
    private final List<Portal> portals = new ArrayList<>();
    private final File dataFile;

    public PortalManager(MoreDimensions plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.dataFile = new File(plugin.getDataFolder(), "portals.yml");
        // loadData runs only after dataFile is set, and configManager must already hold the portal
        // types, because each saved entry is matched against them.
        loadData();
        // Once a second, dust in its type's colour marks each portal
        Bukkit.getScheduler().runTaskTimer(plugin, () -> portals.forEach(portal ->
                portal.getWorld().spawnParticle(Particle.REDSTONE, portal.getCenter(), 10,
                        new Particle.DustOptions(portal.getType().getParticleColor(), 1.0F))), 20L, 20L);
    }

    public PortalType getPortalTypeByFrame(Material frameMaterial) {
        return configManager.getPortalTypeByFrame(frameMaterial);
    }

    public void registerPortal(Portal portal) { portals.add(portal); }
    /**
     * List.remove compares with equals, which Portal does not override, so only the very same
     * Portal object is removed.
     */
    public void unregisterPortal(Portal portal) { portals.remove(portal); }

    /** The portal whose inside holds the block at this location. */
    public Portal getPortalAt(Location location) {
        // Distance 0 means the block at the location is itself one of the inside blocks.
        return portals.stream().filter(p -> p.isNear(location, 0)).findFirst().orElse(null);
    }

    /** The nearest portal of the location's world whose centre lies within the radius. */
    public Portal getNearbyPortal(Location location, double radius) {
        // Filtering by world first means distance is never asked to compare locations in two
        // different worlds, which Bukkit rejects with an exception.
        return portals.stream().filter(p -> p.getWorld().equals(location.getWorld()) && p.getCenter().distance(location) <= radius)
                .min(Comparator.comparingDouble(p -> p.getCenter().distance(location))).orElse(null);
    }

    /** The portal whose frame material is at this location, touching its inside. */
    public Portal getPortalByFrameBlock(Location location) {
        Material type = location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()).getType();
        // A frame block lies at Manhattan distance 1 from some inside block and must be of the
        // type's frame material; frame corners are 2 steps away and never match.
        return portals.stream().filter(p -> p.getType().getFrameBlock() == type && p.isNear(location, 1)).findFirst().orElse(null);
    }

    /** Writes each portal's type, world and inside blocks under its id. */
    public void saveData() {
        YamlConfiguration data = new YamlConfiguration();
        for (Portal portal : portals) {
            // Example: the opening at x 1, y 66..68, z 0..1 is saved under its UUID as a type id,
            // a world name and six strings such as "1,66,0".
            data.set(portal.getId().toString(), Map.of("type", portal.getType().getId(), "world", portal.getWorld().getName(),
                    "blocks", portal.getInsideBlocks().stream().map(b -> b.getX() + "," + b.getY() + "," + b.getZ()).toList()));
        }
        try {
            data.save(dataFile);
        } catch (IOException e) {
            // A failed save is only logged, and the portals stay in memory.
            plugin.getLogger().severe("Could not save " + dataFile + ": " + e);
        }
    }

    private void loadData() {
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile);
        for (String id : saved.getKeys(false)) {
            ConfigurationSection entry = saved.getConfigurationSection(id);
            PortalType type = configManager.getPortalTypes().get(entry.getString("type"));
            World world = Bukkit.getWorld(entry.getString("world"));
            // A skipped entry is never registered, so it is lost from the file at the next
            // saveData.
            if (type == null || world == null) {
                plugin.getLogger().warning("Skipping saved portal " + id + ": its type or world is gone.");
                continue;
            }
            List<Block> blocks = new ArrayList<>();
            for (Object xyz : (List<?>) entry.get("blocks")) {
                // Each string must be "x,y,z"; any other text makes parseInt throw, and the
                // exception escapes the constructor.
                String[] c = xyz.toString().split(",");
                blocks.add(world.getBlockAt(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2])));
            }
            // Reusing the saved id keeps each portal under the same key across save and load.
            registerPortal(new Portal(UUID.fromString(id), type, world, blocks));
        }
    }
}
