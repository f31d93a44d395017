package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in: a player, with every permission if op; move and breakBlock fire the event first. */
public class Player {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private Location location;

    public Player(String name, Location location, boolean op) {
        this.name = name;
        this.location = location;
        this.op = op;
        Bukkit.getOnlinePlayers().add(this);
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public PlayerInventory getInventory() { return inventory; }
    public boolean hasPermission(String permission) { return op; }
    public List<String> getMessages() { return messages; }

    /**
     * Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    /**
     * This event cannot be cancelled, unlike Bukkit's; the move applies after every handler,
     * replacing any teleport a handler made.
     */
    public void move(Location to) throws ReflectiveOperationException {
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(this, getLocation(), to));
        teleport(to);
    }

    public void breakBlock(Block block) throws ReflectiveOperationException {
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(block, this));
        block.setType(Material.AIR);
    }
}
