package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

/** Stand-in: blocks are AIR until set; spawned particles are kept as text. */
public class World {
    private final String name;
    private final Map<Block, BlockData> blocks = new HashMap<>();
    private final List<String> particles = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Fixed here; Bukkit gives each world its own limits.
     */
    public int getMinHeight() { return -64; }
    public int getMaxHeight() { return 320; }
    public List<String> getSpawnedParticles() { return particles; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public BlockData getData(Block block) { return blocks.getOrDefault(block, BlockData.of(Material.AIR)); }
    public void setData(Block block, BlockData data) { blocks.put(block, data); }

    public Block getHighestBlockAt(int x, int z) {
        int y = getMaxHeight();
        while (--y > getMinHeight() && getBlockAt(x, y, z).getType().isAir()) { }
        return getBlockAt(x, y, z);
    }

    /**
     * Only records text; Bukkit shows the particles to players.
     */
    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        particles.add(particle + " " + location + " " + data);
    }
}
