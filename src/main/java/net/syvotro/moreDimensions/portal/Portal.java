package net.syvotro.moreDimensions.portal;

import java.util.List;
import java.util.UUID;

import net.syvotro.moreDimensions.config.PortalType;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * A lit portal: the inside blocks of one frame, of one type, in one world.
 */
public class Portal {
    private final UUID id;
    private final PortalType type;
    private final World world;
    private final List<Block> insideBlocks;

    public Portal(UUID id, PortalType type, World world, List<Block> insideBlocks) {
        this.id = id;
        this.type = type;
        this.world = world;
        this.insideBlocks = List.copyOf(insideBlocks);
    }

    public UUID getId() { return id; }
    public PortalType getType() { return type; }
    public World getWorld() { return world; }
    public List<Block> getInsideBlocks() { return insideBlocks; }

    /**
     * The mean x and z of the inside blocks plus 0.5, at the lowest inside y.
     */
    public Location getCenter() {
        double x = 0, z = 0;
        int y = Integer.MAX_VALUE;
        for (Block b : insideBlocks) {
            x += b.getX();
            z += b.getZ();
            y = Math.min(y, b.getY());
        }
        return new Location(world, x / insideBlocks.size() + 0.5, y, z / insideBlocks.size() + 0.5);
    }

    /** Whether an inside block lies this many steps (0 or 1) from the location's block. */
    boolean isNear(Location at, int steps) {
        if (!world.equals(at.getWorld())) return false;
        for (Block b : insideBlocks) {
            int d = Math.abs(b.getX() - at.getBlockX()) + Math.abs(b.getY() - at.getBlockY()) + Math.abs(b.getZ() - at.getBlockZ());
            if (d == steps) return true;
        }
        return false;
    }
}
