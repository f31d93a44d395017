package net.syvotro.moreDimensions.listeners;

import java.util.UUID;

import net.syvotro.moreDimensions.MoreDimensions;
import net.syvotro.moreDimensions.config.PortalType;
import net.syvotro.moreDimensions.portal.Portal;
import net.syvotro.moreDimensions.portal.PortalManager;
import net.syvotro.moreDimensions.portal.PortalShape;

import org.bukkit.Axis;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.MultipleFacing;
import org.bukkit.block.data.Orientable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Handles portal creation via ignition and travel via entering.
 */
public class PortalListener implements Listener {

    private final MoreDimensions plugin;
    private final PortalManager portalManager;

    public PortalListener(MoreDimensions plugin, PortalManager portalManager) {
        this.plugin = plugin;
        this.portalManager = portalManager;
    }

    @EventHandler
    public void onPortalIgnite(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block clickedBlock = event.getClickedBlock();
        if (clickedBlock == null) return;

        Player player = event.getPlayer();
        Material itemInHand = player.getInventory().getItemInMainHand().getType();
        
        // Check if frame matches any portal type
        PortalType type = portalManager.getPortalTypeByFrame(clickedBlock.getType());
        if (type == null) return;

        // Only the main hand is compared, so an igniter held in the off hand does nothing.
        if (itemInHand != type.getIgniterItem()) return;
        if (!type.isPlayerIgnition() && !player.hasPermission("moredimensions.admin")) return;

        // Check face clicked relative to block to determine where fire goes
        Block targetBlock = clickedBlock.getRelative(event.getBlockFace());
        // The opening starts at the neighbour on the clicked face, which must be air or fire.
        if (!targetBlock.getType().isAir() && targetBlock.getType() != Material.FIRE) return;

        // Validate Portal Shape
        // Try X axis
        PortalShape shapeX = new PortalShape(targetBlock, type.getFrameBlock(), Axis.X);
        if (shapeX.isValid()) {
            createPortal(shapeX, type, player.getWorld());
            // Cancel the interaction
            event.setCancelled(true);
            return;
        }

        // Try Z axis if X failed
        PortalShape shapeZ = new PortalShape(targetBlock, type.getFrameBlock(), Axis.Z);
        if (shapeZ.isValid()) {
            createPortal(shapeZ, type, player.getWorld());
            event.setCancelled(true);
        }
    }

    private void createPortal(PortalShape shape, PortalType type, World world) {
        // Convert air blocks to portal blocks
        for (Block b : shape.getInsideBlocks()) {
            // Without physics, portal blocks are not checked against their neighbours while the
            // opening is only partly filled.
            b.setType(type.getInsideBlock(), false); // false = no physics
        }

        // Explicitly update neighbors to ensure frame connection logic runs
        fixBlockConnections(shape, type);
        
        // Register portal
        Portal portal = new Portal(UUID.randomUUID(), type, world, shape.getInsideBlocks());
        portalManager.registerPortal(portal);
    }

    /**
     * Updates the block data of the generated portal blocks so they visually connect.
     */
    private void fixBlockConnections(PortalShape shape, PortalType type) {
        // We need to update the blocks directly in the world
        for (Block b : shape.getInsideBlocks()) {
            BlockData data = b.getBlockData();
            
            boolean update = false;

            // Fix Axis for Orientable
            if (data instanceof Orientable orientable) {
                orientable.setAxis(shape.getAxis());
                update = true;
            }
            
            // Update connections (Up, Down, North, South, East, West)
            // We set them to true if there is a matching block or frame nearby
            if (data instanceof MultipleFacing facing) {
                for (BlockFace face : facing.getAllowedFaces()) {
                    Block rel = b.getRelative(face);
                    // Check if connected block is solid or matches portal types
                    if (rel.getType().isSolid() || 
                        rel.getType() == type.getInsideBlock() || 
                        rel.getType() == type.getFrameBlock()) {
                        facing.setFace(face, true);
                    }
                }
                update = true;
            }

            if (update) {
                b.setBlockData(data, true); // true = apply physics (updates neighbors)
            } else {
                b.getState().update(true, true); // Force update physics
            }
        }
    }

    @EventHandler
    public void onPlayerEnterPortal(PlayerMoveEvent event) {
        Location to = event.getTo();
        if (to == null) return;
        
        // Optimize: Only check if the block coordinates changed
        Location from = event.getFrom();
        // Moves within one block, such as turning the head, are skipped, so the lookup runs once
        // per block crossed.
        if (from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ()) {
            return;
        }
 
        Player player = event.getPlayer();
        Portal portal = portalManager.getPortalAt(to);

        if (portal != null) {
            PortalType type = portal.getType();
            World targetWorld = Bukkit.getWorld(type.getDestinationWorld());
            
            // If already in the destination world, travel back to the main world
            if (player.getWorld().equals(targetWorld)) {
                 targetWorld = Bukkit.getWorlds().get(0);
            }

            if (targetWorld == null) return;

            // Find destination portal or calculate safe spot
            Location targetLoc = new Location(targetWorld, to.getX(), to.getY(), to.getZ());
            
            // Try to find nearby portal in target world
            Portal destPortal = portalManager.getNearbyPortal(targetLoc, 16.0);
            
            if (destPortal == null) {
                // If no portal, actually GENERATE one at the calculated location
                targetLoc = generateDestinationPortal(targetLoc, type);
            } else {
                targetLoc = destPortal.getCenter();
            }

            // Teleport player to center of it + offset
            targetLoc.add(0.5, 0, 0.5);
            
            // Teleport delayed by 1 tick to avoid issues during move event
            final World finalTargetWorld = targetWorld;
            // A copy is made because the task reads the location a tick later.
            final Location finalLoc = targetLoc.clone();
            
            Bukkit.getScheduler().runTask(plugin, () -> {
                player.teleport(new Location(finalTargetWorld, finalLoc.getBlockX() + 1.5, finalLoc.getBlockY(), finalLoc.getBlockZ() + 0.5));
            });
        }
    }

    /**
     * Builds an X-axis frame at baseZ whose 2×3 inside spans x 0..1 and y 1..3 relative to the
     * base. Returns the block one above the bottom frame.
     */
    private Location generateDestinationPortal(Location loc, PortalType type) {
        World world = loc.getWorld();
        if (world == null) return loc;

        // Find a safe spot near the calculated location to avoid dropping 
        // into air or lava blindly.
        Location safeLoc = findSafePortalLocation(loc);
        int baseX = safeLoc.getBlockX();
        int baseY = safeLoc.getBlockY();
        int baseZ = safeLoc.getBlockZ();

        // 1. Clear an area 6 wide (x), 5 deep (z) and 6 high above a frame-block floor
        for (int y = -1; y < 6; y++) {
            for (int x = -2; x < 4; x++) {
                for (int z = -2; z < 3; z++) {
                    Block b = world.getBlockAt(baseX + x, baseY + y, baseZ + z);
                    if (y == -1) {
                        b.setType(type.getFrameBlock()); // Floor frame
                    } else {
                        b.setType(Material.AIR); // Clear air
                    }
                }
            }
        }

        // 2. Build Frame (X Axis orientation)
        // Frame is 4 wide and 5 high, leaving a 2 wide, 3 high inside
        for (int y = 0; y < 5; y++) {
            for (int x = -1; x < 3; x++) {
                Block b = world.getBlockAt(baseX + x, baseY + y, baseZ);
                // Example: x -1..2 and y 0..4 give a 4×5 ring, leaving x 0..1 and y 1..3 (2 wide,
                // 3 high) open.
                if (x == -1 || x == 2 || y == 0 || y == 4) {
                    b.setType(type.getFrameBlock());
                }
            }
        }

        // 3. Register Portal
        Block startBlock = world.getBlockAt(baseX, baseY + 1, baseZ); // Inside block
        PortalShape shape = new PortalShape(startBlock, type.getFrameBlock(), Axis.X);
        
        if (shape.isValid()) {
            // Fill inside
            for (Block b : shape.getInsideBlocks()) {
                b.setType(type.getInsideBlock(), false);
            }
            // Ensure connections are correct (important for generated structures)
            fixBlockConnections(shape, type);
            
            Portal portal = new Portal(UUID.randomUUID(), type, world, shape.getInsideBlocks());
            portalManager.registerPortal(portal);
        } else {
            // On failure nothing is registered, yet the built frame stays and the player is still
            // sent to this spot.
            plugin.getLogger().warning("Failed to validate generated portal shape at " + safeLoc.toString());
        }

        return new Location(world, baseX + 0.5, baseY + 1, baseZ + 0.5);
    }

    /**
     * Finds a location near the target that is safe to build a portal in.
     */
    private Location findSafePortalLocation(Location startLoc) {
        World world = startLoc.getWorld();
        int x = startLoc.getBlockX();
        int z = startLoc.getBlockZ();
        int startY = startLoc.getBlockY();

        // Configuration for search
        final int MAX_SEARCH_RADIUS = 64;
        
        // Search vertically, alternating up and down from startY
        for (int r = 0; r <= MAX_SEARCH_RADIUS; r++) {
            if (isSafePortalSpot(world, x, startY + r, z)) {
                return new Location(world, x, startY + r, z);
            }
            if (isSafePortalSpot(world, x, startY - r, z)) {
                return new Location(world, x, startY - r, z);
            }
        }

        // If nothing found in vertical range, fallback to highest block
        Block highest = world.getHighestBlockAt(x, z);
        int safeY = highest.getY();
        if (safeY < world.getMinHeight() + 5) safeY = 64; // fallback for void worlds
        return new Location(world, x, safeY + 1, z);
    }

    private boolean isSafePortalSpot(World world, int x, int y, int z) {
        // Keeps the ground (y-1) at least one above the minimum and the clearance (y..y+4) at
        // least two below the maximum.
        if (y < world.getMinHeight() + 2 || y > world.getMaxHeight() - 6) return false;

        // Check a 4 wide (x-1 to x+2), 3 deep (z-1 to z+1) footprint:
        // solid ground at y-1 and 5 blocks of clearance from y to y+4
        for (int cx = -1; cx < 3; cx++) {
            for (int cz = -1; cz < 2; cz++) {
                Block ground = world.getBlockAt(x + cx, y - 1, z + cz);
                if (!ground.getType().isSolid() || ground.getType() == Material.LAVA) return false;

                // Check vertical clearance
                for (int cy = 0; cy < 5; cy++) {
                    Block air = world.getBlockAt(x + cx, y + cy, z + cz);
                    if (air.getType().isSolid() || air.getType() == Material.LAVA || air.getType() == Material.WATER) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        // If inside portal is broken
        Portal portal = portalManager.getPortalAt(block.getLocation());
        if (portal != null) {
            portalManager.unregisterPortal(portal);
            event.getPlayer().sendMessage("§cPortal destroyed.");
        } else {
            // Check if frame broke
            Portal framePortal = portalManager.getPortalByFrameBlock(block.getLocation());
            if (framePortal != null) {
                 portalManager.unregisterPortal(framePortal);
                 event.getPlayer().sendMessage("§cPortal destroyed.");
            }
        }
    }
}
