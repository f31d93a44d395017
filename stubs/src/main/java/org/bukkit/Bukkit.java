package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Stand-in for the server; reset starts it afresh. */
public final class Bukkit {
    private static final Map<String, World> worlds = new LinkedHashMap<>();
    private static final List<Player> players = new ArrayList<>();
    private static PluginManager pluginManager;
    private static Scheduler scheduler;

    static {
        reset();
    }

    public static void reset() {
        worlds.clear();
        players.clear();
        pluginManager = new PluginManager();
        scheduler = new Scheduler();
    }

    public static World createWorld(String name) {
        worlds.put(name, new World(name));
        return worlds.get(name);
    }

    public static World getWorld(String name) { return worlds.get(name); }
    public static List<World> getWorlds() { return List.copyOf(worlds.values()); }
    public static Collection<Player> getOnlinePlayers() { return players; }
    public static PluginManager getPluginManager() { return pluginManager; }
    public static BukkitScheduler getScheduler() { return scheduler; }
    /**
     * Always false here, where Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() { return false; }
    public static String getVersion() { return "1.20"; }
    public static String getName() { return "Stand-in"; }

    private static final class Scheduler implements BukkitScheduler {
        private record Task(Plugin owner, Runnable run, long period, long[] due) implements BukkitTask { }

        private final List<Task> tasks = new ArrayList<>();
        private long tick;

        public BukkitTask runTask(Plugin plugin, Runnable run) { return runTaskTimer(plugin, run, 1, 0); }

        public BukkitTask runTaskTimer(Plugin plugin, Runnable run, long delay, long period) {
            tasks.add(new Task(plugin, run, period, new long[] {tick + Math.max(1, delay)}));
            return tasks.get(tasks.size() - 1);
        }

        public void cancelTasks(Plugin plugin) { tasks.removeIf(task -> task.owner == plugin); }

        /**
         * The real server advances ticks by itself; here tasks run only inside tick, each on the
         * tick it falls due.
         */
        public void tick(int ticks) {
            for (long end = tick + ticks; tick < end; ) {
                tick++;
                for (Task task : new ArrayList<>(tasks)) {
                    if (task.due[0] != tick || !tasks.contains(task)) continue;
                    if (task.period > 0) task.due[0] += task.period; else tasks.remove(task);
                    task.run.run();
                }
            }
        }
    }
}
