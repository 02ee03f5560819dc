/*
 * Runs the plugin: on enable it loads Config, registers the command handlers, stores the instance
 * for getInstance(), and schedules the sidebar setup. A repeating task started by Looper and
 * stopped by DestroyLooper writes heap figures in MB to the RamBoard objective every Time ticks.
 * config.Enable is both the loop's running flag and a saved setting, and Instance must be set
 * before Looper, which schedules and saves through it.
 */
package me.vinta.ramboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {
    // Configuracion
    static Config config;

    // ID de la tarea del loop
    public static int LoopTask;

    // Obtener la instancia del plugin
    static Main Instance;
    public static Main getInstance() {
        return Instance;
    }

    int oneShotTask;

    // Al activar el plugin
    public void onEnable() {
        // Cargar configuracion
        this.config = new Config(this);

        // Cargar comandos
        this.getCommand("ramboard").setTabCompleter(new RamboardTabCompleter());
        this.getCommand("ramboard").setExecutor(new RamboardCommand());

        // Guardar esta instancia para otras clases
        Instance = this;

        // Si estaba activado en la config
        if(config.Enable) {
            // Desactivar temporalmente para poder activarlo en el Looper
            config.Enable = false;

            // Looper
            Looper();
        }

        // A timer with delay 0 and period 20 that cancels itself at the end of its first run, so
        // the objective is created and the sidebar set once, on the first scheduler tick.
        oneShotTask = new BukkitRunnable(){
            public void run(){
                Utils.LogLessCommand("scoreboard objectives add RamBoard dummy", Utils.getWorld());
                if(config.Show) {
                    Utils.LogLessCommand("scoreboard objectives setdisplay sidebar RamBoard", Utils.getWorld());
                }else{
                    Utils.LogLessCommand("scoreboard objectives setdisplay sidebar", Utils.getWorld());
                }

                stopIt(); // Cancelar esta tarea tras la primera ejecucion
            }

        }.runTaskTimer(this.getInstance(), 0, 20).getTaskId();
    }

    private void stopIt() {
        Bukkit.getScheduler().cancelTask(oneShotTask);
    }

    // Loop de RamBoard
    public static void Looper() {

        // The guard keeps a second repeating task from being scheduled while one is running;
        // callers that need a restart clear Enable first.
        if(!config.Enable) {
                // Activar Looper
                config.Enable = true;
                // Guardar cambio en el ConfigFile
                config.SaveEnableConfig();

                // Obtener el Loop ID
                LoopTask = new BukkitRunnable() {
                    public void run() {
                        // With 4096 MB max heap, 1024 MB reserved and 256 MB of that free:
                        // allocated is 768 MB, presumable free is 3328 MB, and totalMemory adds
                        // back up to the max heap, 4096 MB.
                        long allocatedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
                        long presumableFreeMemory = Runtime.getRuntime().maxMemory() - allocatedMemory;
                        long totalMemory = presumableFreeMemory + allocatedMemory;

                        Bukkit.getServer().getConsoleSender().sendMessage("Updating ram...");

                        // Holder names are a colour code plus a configured label, so the three
                        // sidebar lines are coloured; the score is the value in whole MB.
                        Utils.LogLessCommand("scoreboard players set " + ChatColor.YELLOW + config.Total + " RamBoard " + Utils.longToMB(totalMemory), Utils.getWorld());
                        Utils.LogLessCommand("scoreboard players set " + ChatColor.RED + config.Used + " RamBoard " + Utils.longToMB(allocatedMemory), Utils.getWorld());
                        Utils.LogLessCommand("scoreboard players set " + ChatColor.GREEN + config.Free + " RamBoard " + Utils.longToMB(presumableFreeMemory), Utils.getWorld());

                        Bukkit.getServer().getConsoleSender().sendMessage("Executing command...");
                        Utils.LogLessCommand(config.CustomCommand, Utils.getWorld());

                        Bukkit.getServer().getConsoleSender().sendMessage("Finishing...");

                    }
                }.runTaskTimer(getInstance(), config.Time, config.Time).getTaskId();
        }
    }
    /**
     * Clearing Enable lets Looper pass its guard, so the task is rescheduled with the current Time
     * and the loop is running afterwards even if it was stopped before.
     */
    public static void RerunLooper() {
        Bukkit.getScheduler().cancelTask(LoopTask);
        config.Enable = false;
        Looper();
    }
    public static void DestroyLooper() {
        if(config.Enable) {
            // Desactivar Looper
            config.Enable = false;
            // Guardar cambio en el ConfigFile
            config.SaveEnableConfig();

            Bukkit.getScheduler().cancelTask(LoopTask);
        }
    }

    public void onDisable() {

    }
}
