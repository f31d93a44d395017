package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Stand-in. */
public record PlayerInteractEvent(Player getPlayer, Action getAction, Block getClickedBlock, BlockFace getBlockFace, boolean[] cancelled) {
    public PlayerInteractEvent(Player player, Action action, Block block, BlockFace face) {
        this(player, action, block, face, new boolean[1]);
    }

    public boolean isCancelled() { return cancelled[0]; }
    /**
     * Sets only the flag, while Bukkit's event also denies use of the block and the held item.
     */
    public void setCancelled(boolean cancel) { cancelled[0] = cancel; }
}
