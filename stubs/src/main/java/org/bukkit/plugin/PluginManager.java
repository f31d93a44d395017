package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in. */
public class PluginManager {
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    /** A plugin jar or classes folder, by its plugin.yml; its data folder lies beside it. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            Map<String, Object> yml = new Yaml().load(in);
            var description = new PluginDescriptionFile((String) yml.get("name"), "" + yml.get("version"), (String) yml.get("main"));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
            plugin.init(description, new File(file.getAbsoluteFile().getParentFile(), description.getName()));
            return plugin;
        }
    }

    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        listeners.values().removeIf(owner -> owner == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    /**
     * Bukkit throws here for a disabled plugin; this stub accepts it.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.put(listener, plugin); }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : List.copyOf(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                // Unlike Bukkit, handlers run in registration order ignoring priority and
                // ignoreCancelled, and a thrown handler exception propagates instead of being
                // logged.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
