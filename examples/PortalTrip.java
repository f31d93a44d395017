import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/** A portal trip on the stand-in server, with the packaged plugin in a server folder of its own. */
public class PortalTrip {
    public static void main(String[] args) throws Exception {
        File jar = new File("target/server/plugins/MoreDimensions.jar");
        jar.getParentFile().mkdirs();
        // Files.copy throws when the target already exists, so any jar left from an earlier run is
        // removed first.
        jar.delete();
        Files.copy(new File("target/MoreDimensions-1.0.0.jar").toPath(), jar.toPath());
        // Deleting the saved portals keeps portals from an earlier run from being loaded when the
        // plugin is enabled.
        new File(jar.getParentFile(), "MoreDimensions/portals.yml").delete();
        var world = Bukkit.createWorld("world");
        Bukkit.createWorld("moon_world");
        var plugin = Bukkit.getPluginManager().loadPlugin(jar);
        Bukkit.getPluginManager().enablePlugin(plugin);

        // An END_STONE frame on stone round an opening at x 1..2, y 66..68, z 0
        for (int x = 0; x < 4; x++) {
            world.getBlockAt(x, 64, 0).setType(Material.STONE);
            for (int y = 65; y < 70; y++) {
                if (x == 0 || x == 3 || y == 65 || y == 69) world.getBlockAt(x, y, 0).setType(Material.END_STONE);
            }
        }
        Player alex = new Player("Alex", new Location(world, 1.5, 66, 2.5), false);
        alex.getInventory().setItemInMainHand(new ItemStack(Material.FLINT_AND_STEEL));
        // Clicking the top face of the bottom frame block at 1, 65, 0 puts the first block of the
        // opening, 1, 66, 0, directly above it.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(1, 65, 0), BlockFace.UP));
        alex.move(new Location(world, 1.5, 66, 0.5));
        // Advances one tick so that any task scheduled during the move runs before the location is
        // read.
        Bukkit.getScheduler().tick(1);
        Location at = alex.getLocation();
        System.out.println("Alex walked in and is at " + at + ", by " + at.getWorld().getBlockAt(1, 66, 0).getType());
        Bukkit.getPluginManager().disablePlugin(plugin);
    }
}
