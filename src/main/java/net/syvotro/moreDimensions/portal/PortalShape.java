package net.syvotro.moreDimensions.portal;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Axis;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * The opening round a block in the plane of an axis (X: along x; Z: along z): air or fire, 2 to 21
 * wide and 3 to 21 high, with the frame material on all four sides, corners not needed.
 */
public class PortalShape {
    private static final int MAX = 21;

    private final Axis axis;
    private final List<Block> insideBlocks = new ArrayList<>();
    private Block corner;

    public PortalShape(Block start, Material frame, Axis axis) {
        this.axis = axis;
        // Down, then back along the axis, to the opening's lowest first block
        corner = start;
        for (int i = 0; i < MAX && isOpen(at(0, -1)); i++) corner = at(0, -1);
        for (int i = 0; i < MAX && isOpen(at(-1, 0)); i++) corner = at(-1, 0);
        int width = 0;
        int height = 0;
        while (width <= MAX && isOpen(at(width, 0))) width++;
        while (height <= MAX && isOpen(at(0, height))) height++;
        if (width < 2 || width > MAX || height < 3 || height > MAX) return;

        for (int i = -1; i <= width; i++) {
            for (int up = -1; up <= height; up++) {
                boolean side = i < 0 || i == width;
                boolean end = up < 0 || up == height;
                if (side && end) continue;
                if (side || end ? at(i, up).getType() != frame : !isOpen(at(i, up))) {
                    insideBlocks.clear();
                    return;
                }
                if (!side && !end) insideBlocks.add(at(i, up));
            }
        }
    }

    public boolean isValid() { return !insideBlocks.isEmpty(); }
    public List<Block> getInsideBlocks() { return insideBlocks; }
    public Axis getAxis() { return axis; }

    /** The block that lies along steps along the axis and up steps above the corner. */
    private Block at(int along, int up) {
        int dx = axis == Axis.X ? along : 0;
        return corner.getWorld().getBlockAt(corner.getX() + dx, corner.getY() + up, corner.getZ() + along - dx);
    }

    private static boolean isOpen(Block block) {
        return block.getType().isAir() || block.getType() == Material.FIRE;
    }
}
