package org.bukkit;

/** Stand-in. */
public enum Particle {
    /**
     * Only this particle exists here, while Bukkit defines many.
     */
    REDSTONE;

    public record DustOptions(Color getColor, float getSize) { }
}
