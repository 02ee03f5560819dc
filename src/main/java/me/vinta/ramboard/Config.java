/*
 * Loads the plugin's settings from its config file into public fields and writes single keys back
 * when they change. The constructor first lets saveDefaultConfig write the bundled defaults if no
 * file exists, then reads the settings. The three save methods take their values from the shared
 * Main.config instance and the plugin from Main.getInstance(), so they only work after Main has
 * stored both.
 */
package me.vinta.ramboard;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {
    public int Time;
    public boolean Enable;
    public boolean Show;

    public String Free;
    public String Used;
    public String Total;

    public String World;

    public int X;
    public int Y;
    public int Z;

    FileConfiguration config;
    public String CustomCommand;

    public Config(Main plugin) {
        plugin.saveDefaultConfig();

        LoadConfig(plugin);
    }

    /**
     * Keys differ from field names: World comes from WorldName and the three labels from
     * FreeRamName, UsedRamName and TotalRamName. Time is in ticks.
     */
    public void LoadConfig(Main plugin) {
        this.config = plugin.getConfig();

        this.Enable = config.getBoolean("Enable");
        this.Show = config.getBoolean("Show");
        this.Time = config.getInt("Time");
        this.World = config.getString("WorldName");

        this.Free = config.getString("FreeRamName");
        this.Used = config.getString("UsedRamName");
        this.Total = config.getString("TotalRamName");

        this.X = config.getInt("X");
        this.Y = config.getInt("Y");
        this.Z = config.getInt("Z");

        this.CustomCommand = config.getString("CustomCommand");
    }

    public void SaveTimeConfig() {
        Plugin plugin = Main.getInstance();

        plugin.getConfig();
        plugin.getConfig().set("Time", Main.config.Time);
        plugin.saveConfig();
    }
    public void SaveEnableConfig() {
        Plugin plugin = Main.getInstance();

        plugin.getConfig();
        plugin.getConfig().set("Enable", Main.config.Enable);
        plugin.saveConfig();
    }

    public void SaveShowConfig() {
        Plugin plugin = Main.getInstance();

        plugin.getConfig();
        plugin.getConfig().set("Show", Main.config.Show);
        plugin.saveConfig();
    }
}
