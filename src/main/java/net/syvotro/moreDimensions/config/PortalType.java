/*
 * Immutable record of one configured portal kind: the world it leads to, the frame and filler
 * blocks, the item that lights it, whether ordinary players may light it, and its particle color.
 * ConfigManager.load creates one per config section, and the rest of the plugin only reads it
 * through the getters.
 */
package net.syvotro.moreDimensions.config;

import org.bukkit.Color;
import org.bukkit.Material;

/**
 * Represents a specific type of portal configuration.
 */
public class PortalType {
    private final String id;
    private final String destinationWorld;
    private final Material frameBlock;
    private final Material insideBlock;
    private final Material igniterItem;
    /**
     * When false, PortalListener only lets players with the moredimensions.admin permission ignite
     * this type.
     */
    private final boolean playerIgnition;
    private final Color particleColor;

    public PortalType(String id, String destinationWorld, Material frameBlock, Material insideBlock, Material igniterItem, boolean playerIgnition, Color particleColor) {
        this.id = id;
        this.destinationWorld = destinationWorld;
        this.frameBlock = frameBlock;
        this.insideBlock = insideBlock;
        this.igniterItem = igniterItem;
        this.playerIgnition = playerIgnition;
        this.particleColor = particleColor;
    }

    public String getId() { return id; }
    public String getDestinationWorld() { return destinationWorld; }
    public Material getFrameBlock() { return frameBlock; }
    public Material getInsideBlock() { return insideBlock; }
    public Material getIgniterItem() { return igniterItem; }
    public boolean isPlayerIgnition() { return playerIgnition; }
    public Color getParticleColor() { return particleColor; }
}
