package org.bukkit.block.data;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/** Stand-in. */
public class MultipleFacing extends BlockData {
    private EnumSet<BlockFace> faces = EnumSet.noneOf(BlockFace.class);

    MultipleFacing(Material material) { super(material); }

    /**
     * Always gives the four horizontal faces, whatever the material, while Bukkit gives each
     * block's own set.
     */
    public Set<BlockFace> getAllowedFaces() { return EnumSet.range(BlockFace.NORTH, BlockFace.WEST); }
    public boolean hasFace(BlockFace face) { return faces.contains(face); }

    public void setFace(BlockFace face, boolean has) {
        if (has) faces.add(face); else faces.remove(face);
    }

    public MultipleFacing clone() {
        MultipleFacing copy = (MultipleFacing) super.clone();
        copy.faces = faces.clone();
        return copy;
    }
}
