package org.bukkit;

/** Stand-in. */
public enum Material {
    AIR, FIRE, WATER, LAVA, NETHER_PORTAL, FLINT_AND_STEEL, STICK, STONE, END_STONE, OBSIDIAN, GLOWSTONE, GLASS_PANE;

    public boolean isAir() { return this == AIR; }
    /** The types from STONE on are solid blocks. */
    public boolean isSolid() { return compareTo(STONE) >= 0; }

    /**
     * Bukkit also accepts a minecraft: prefix here.
     */
    public static Material matchMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equalsIgnoreCase(name)) return m;
        }
        return null;
    }
}
