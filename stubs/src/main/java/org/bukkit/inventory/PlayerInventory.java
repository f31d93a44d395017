package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in. */
public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return mainHand; }
    /**
     * A null item is kept and returned here, while Bukkit hands back an air stack.
     */
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
}
