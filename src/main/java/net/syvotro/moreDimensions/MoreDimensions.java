/*
 * Bootstraps the plugin: on enable it starts bStats metrics, loads portal types from the config,
 * builds the portal manager on them and registers the portal listener; on disable it asks the
 * manager to save its data.
 */
package net.syvotro.moreDimensions;

import net.syvotro.moreDimensions.config.ConfigManager;
import net.syvotro.moreDimensions.listeners.PortalListener;
import net.syvotro.moreDimensions.portal.PortalManager;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the MoreDimensions plugin.
 * Handles plugin lifecycle and high-level initialization.
 */
public final class MoreDimensions extends JavaPlugin {

    private static final int BSTATS_PLUGIN_ID = 35286;

    private ConfigManager configManager;
    private PortalManager portalManager;

    @Override
    public void onEnable() {
        // Initialize bStats
        new Metrics(this, BSTATS_PLUGIN_ID);

        getLogger().info("MoreDimensions is enabling...");

        // Initialize Configuration
        this.configManager = new ConfigManager(this);
        // Must run before the PortalManager is built, because that manager is handed this
        // ConfigManager for portal type lookups.
        this.configManager.load();

        // Initialize Portal Manager
        this.portalManager = new PortalManager(this, configManager);

        // Register Listeners
        Bukkit.getPluginManager().registerEvents(new PortalListener(this, portalManager), this);

        getLogger().info("MoreDimensions has been enabled successfully.");
    }

    @Override
    public void onDisable() {
        // Guards against onEnable having failed before the manager was assigned, in which case
        // there is nothing to save.
        if (portalManager != null) {
            portalManager.saveData();
        }
        getLogger().info("MoreDimensions has been disabled.");
    }
}
