package net.syvotro.moreDimensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Axis;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.MultipleFacing;
import org.bukkit.block.data.Orientable;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plugin as the stand-in server loads it from plugin.yml and runs it. */
class MoreDimensionsTest {
    private static final File CONFIG = new File("target/MoreDimensions/config.yml");
    /**
     * moon's colour is written rEd, and the dust test expects RED.
     */
    private static final String TYPES = "portals: {moon: {frame_block: END_STONE, particle_color: rEd}, glass: {frame_block: GLOWSTONE,"
            + " inside_block: GLASS_PANE}, admin: {frame_block: NO_SUCH, player_ignition: false}}";

    private World world;
    private Plugin plugin;
    private Player player;

    @BeforeEach
    void startServer() throws Exception {
        // reset must come first, because it drops the previous test's worlds, players, plugin
        // manager and scheduled tasks.
        Bukkit.reset();
        world = Bukkit.createWorld("world");
        Bukkit.createWorld("moon_world");
        CONFIG.delete();
        new File(CONFIG.getParentFile(), "portals.yml").delete();
        restart(null);
        // The player starts at block 1, 66, 3, which lies inside neither opening.
        player = player(false);
        frame(Material.END_STONE, Axis.Z, 1, 0);
        frame(Material.GLOWSTONE, Axis.X, 1, 5);
    }

    /** Disables the plugin, writes config.yml if given, and loads and enables the plugin anew. */
    private void restart(String config) throws Exception {
        if (plugin != null) Bukkit.getPluginManager().disablePlugin(plugin);
        // With null, the config.yml on disk is kept, or no file if it was deleted.
        if (config != null) Files.writeString(CONFIG.toPath(), config);
        plugin = Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    private Player player(boolean op) {
        Player p = new Player("Alex", new Location(world, 1.5, 66, 3.5), op);
        p.getInventory().setItemInMainHand(new ItemStack(Material.FLINT_AND_STEEL));
        return p;
    }

    /** A frame round a 2 wide, 3 high opening from x, 66, z. */
    private void frame(Material material, Axis axis, int x, int z) {
        for (int i = -1; i < 3; i++) {
            for (int h = -1; h < 4; h++) {
                // i from -1 to 2 and h from -1 to 3 span the whole frame; only the ring is set,
                // corners included, which leaves the 2 by 3 opening at i 0..1, h 0..2 as air.
                if (i < 0 || i > 1 || h < 0 || h > 2) {
                    (axis == Axis.X ? world.getBlockAt(x + i, 66 + h, z) : world.getBlockAt(x, 66 + h, z + i)).setType(material);
                }
            }
        }
    }

    /** Right-clicks the block under x, 66, z; true when that lit a portal. */
    private boolean light(int x, int z) throws Exception {
        var event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, 65, z), BlockFace.UP);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private String walkInto(int x, int z) throws Exception {
        player.move(new Location(player.getWorld(), x + 0.5, 66, z + 0.5));
        Bukkit.getScheduler().tick(1);
        return player.getLocation().toString();
    }

    @Test
    void lightingFillsAWholeFrameAlongItsAxisForAnAllowedPlayerWithTheIgniter() throws Exception {
        restart(TYPES);
        frame(Material.OBSIDIAN, Axis.X, 1, 10);
        world.getBlockAt(1, 67, 2).setType(Material.AIR);
        // Neither click lights a portal: the END_STONE frame has a gap at 1, 67, 2, and the non-op
        // player cannot light the OBSIDIAN frame.
        assertFalse(light(1, 0) || light(1, 10));
        world.getBlockAt(1, 67, 2).setType(Material.END_STONE);
        player.getInventory().setItemInMainHand(new ItemStack(Material.STICK));
        // With a stick in hand instead of flint and steel, even the complete frame does not light.
        assertFalse(light(1, 0));
        player = player(true);
        assertTrue(light(1, 0) && light(1, 5) && light(1, 10));
        // The END_STONE frame spans z, so its portal blocks face Axis.Z; the OBSIDIAN frame spans
        // x.
        assertEquals(Axis.Z, ((Orientable) world.getBlockAt(1, 68, 1).getBlockData()).getAxis());
        assertEquals(Axis.X, ((Orientable) world.getBlockAt(2, 66, 10).getBlockData()).getAxis());
        // The glowstone type fills its opening with glass panes joined east and west along x.
        var pane = (MultipleFacing) world.getBlockAt(1, 66, 5).getBlockData();
        assertTrue(pane.hasFace(BlockFace.WEST) && pane.hasFace(BlockFace.EAST));
    }

    @Test
    void walkingInTravelsToABuiltPortalAndBackUnlessTheDestinationIsMissing() throws Exception {
        restart(TYPES);
        assertTrue(light(1, 0) && light(1, 5));
        // The glass portal moves no one: the player stays where he stepped.
        assertEquals("world 1.5 66.0 5.5", walkInto(1, 5));
        // The END_STONE portal sends the player to moon_world, and a NETHER_PORTAL block then
        // stands at 2, 68, 0 there.
        assertEquals("moon_world 3.5 66.0 1.5", walkInto(1, 0));
        assertEquals(Material.NETHER_PORTAL, player.getWorld().getBlockAt(2, 68, 0).getType());
        assertEquals("world 3.5 66.0 1.5", walkInto(1, 0));
    }

    @Test
    void breakingTheInsideOrTheFrameRemovesThePortal() throws Exception {
        frame(Material.END_STONE, Axis.X, 1, 5);
        assertTrue(light(1, 0) && light(1, 5));
        // One break takes an inside block of the z portal and the other a frame block beside the x
        // portal's opening; each removes its portal with a message.
        player.breakBlock(world.getBlockAt(1, 67, 1));
        player.breakBlock(world.getBlockAt(0, 67, 5));
        assertEquals("[§cPortal destroyed., §cPortal destroyed.]", player.getMessages().toString());
        // Neither walk teleports: after the first the player is still in world, and the second
        // leaves him where he stepped.
        walkInto(1, 0);
        assertEquals("world 1.5 66.0 5.5", walkInto(1, 5));
    }

    @Test
    void portalsAreKeptAcrossARestart() throws Exception {
        light(1, 0);
        // The lit portal still works after the plugin is disabled and enabled again.
        restart(null);
        assertEquals("moon_world 3.5 66.0 1.5", walkInto(1, 0));
    }

    @Test
    void portalsShowDustInTheirTypesColour() throws Exception {
        restart(TYPES);
        light(1, 0);
        // Twenty ticks reach the first run of the dust task. The centre of the opening at x 1, z
        // 0..1 is x 1 + 0.5 = 1.5, the mean z 0.5 + 0.5 = 1.0, at y 66.
        Bukkit.getScheduler().tick(20);
        assertEquals("[REDSTONE world 1.5 66.0 1.0 DustOptions[getColor=RED, getSize=1.0]]", world.getSpawnedParticles().toString());
    }
}
