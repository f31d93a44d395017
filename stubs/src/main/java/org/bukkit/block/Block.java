package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** Stand-in: the world keeps its data. */
public record Block(World getWorld, int getX, int getY, int getZ) {
    public Location getLocation() { return new Location(getWorld, getX, getY, getZ); }
    public Material getType() { return getWorld.getData(this).getMaterial(); }
    public void setType(Material type) { getWorld.setData(this, BlockData.of(type)); }
    /**
     * Ignores applyPhysics, so no neighbouring blocks update, unlike on a server.
     */
    public void setType(Material type, boolean applyPhysics) { setType(type); }
    public Block getRelative(BlockFace face) { return new Block(getWorld, getX + face.x, getY + face.y, getZ + face.z); }
    public BlockData getBlockData() { return getWorld.getData(this).clone(); }
    public void setBlockData(BlockData data, boolean applyPhysics) { getWorld.setData(this, data.clone()); }
    public BlockState getState() { return new BlockState(this, getBlockData()); }
}
