/*
 * Small helpers for the plugin's scoreboard commands and RAM figures.
 */
package me.vinta.ramboard;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class Utils {

    /**
     * Integer division by 1048576 truncates, e.g. 1610612736 bytes gives 1536 and 1048575 gives 0.
     */
    public static int longToMB(long bytes) {
        long MEGABYTE = 1024L * 1024L;

        return (int) (bytes / MEGABYTE);
    }

    /**
     * Dispatches as a temporary command minecart at the configured X, Y, Z, muting
     * SEND_COMMAND_FEEDBACK only for the dispatch and restoring its previous value before removing
     * the minecart.
     */
    public static void LogLessCommand(String command, World world) {

        Entity entity = world.spawnEntity(new Location(world, Main.config.X, Main.config.Y, Main.config.Z), EntityType.MINECART_COMMAND);
        boolean gameRule = world.getGameRuleValue(GameRule.SEND_COMMAND_FEEDBACK);
        world.setGameRule(GameRule.SEND_COMMAND_FEEDBACK, false);
        Bukkit.getServer().dispatchCommand(entity, command);
        world.setGameRule(GameRule.SEND_COMMAND_FEEDBACK, gameRule);
        entity.remove();
    }

    public static World getWorld() { return Bukkit.getWorld(Main.config.World); }

}
