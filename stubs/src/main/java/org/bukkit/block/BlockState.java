package org.bukkit.block;

import org.bukkit.block.data.BlockData;

/** Stand-in. */
public record BlockState(Block block, BlockData data) {
    /**
     * Ignores force; always returns true.
     */
    public boolean update(boolean force, boolean applyPhysics) {
        block.setBlockData(data, applyPhysics);
        return true;
    }
}
