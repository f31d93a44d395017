package org.bukkit.block.data;

import org.bukkit.Material;

/** Stand-in. */
public class BlockData implements Cloneable {
    private final Material material;

    BlockData(Material material) { this.material = material; }

    /**
     * Other materials get plain data here, unlike Bukkit's per-material subtypes.
     */
    public static BlockData of(Material material) {
        if (material == Material.NETHER_PORTAL) return new Orientable(material);
        return material == Material.GLASS_PANE ? new MultipleFacing(material) : new BlockData(material);
    }

    public Material getMaterial() { return material; }

    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
