package org.bukkit.block.data;

import org.bukkit.Axis;
import org.bukkit.Material;

/** Stand-in. */
public class Orientable extends BlockData {
    /**
     * Starts as X, whatever the material.
     */
    private Axis axis = Axis.X;

    Orientable(Material material) { super(material); }

    public Axis getAxis() { return axis; }
    public void setAxis(Axis axis) { this.axis = axis; }
}
