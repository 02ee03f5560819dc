/*
 * Handles /ramboard for operators: time reports or sets the update period, show toggles or reports
 * the sidebar display, and start and stop control the RAM loop in Main. Every change to Time, Show
 * or Enable is applied to the shared Main.config and saved to the config file straight away. A
 * missing or unknown subcommand and malformed time arguments get a SyntaxError line echoing the
 * command, followed by a usage line. Non-operators only see an information banner.
 */
package me.vinta.ramboard;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RamboardCommand implements CommandExecutor {

    static String prefix = "[" + ChatColor.GREEN + "Ram" + ChatColor.GRAY + "Board" + ChatColor.WHITE + "]: ";
    /**
     * Rebuilds the typed command from the registered command name, not the alias used, plus each
     * argument, e.g. "/ramboard time set abc". Every caller is in the time branch, so args[0] is
     * "time" and the usage line is always sent.
     */
    static void syntaxErrorTimeSet(Command command, String[] args, CommandSender sender) {
        String sendedCommand = "/" + command.getName();

        for (String cositas : args) {
            sendedCommand += " " + cositas;
        }

        sender.sendMessage(prefix + ChatColor.RED + "SyntaxError -> " + ChatColor.YELLOW + '"' + sendedCommand + '"');
        if(args[0].equalsIgnoreCase("time"))
            sender.sendMessage(prefix + "Ussage -> /" + command.getName() + " time set {ticks}");
    }
    /**
     * Same echo as syntaxErrorTimeSet, with the usage for an unknown word after time.
     */
    static void syntaxErrorTime(Command command, String[] args, CommandSender sender) {
        String sendedCommand = "/" + command.getName();

        for (String cositas : args) {
            sendedCommand += " " + cositas;
        }

        sender.sendMessage(prefix + ChatColor.RED + "SyntaxError -> " + ChatColor.YELLOW + '"' + sendedCommand + '"');
        if(args[0].equalsIgnoreCase("time"))
            sender.sendMessage(prefix + "Ussage -> /" + command.getName() + " time {set or get}");
    }
    static void syntaxError(Command command, String[] args, CommandSender sender) {
        String sendedCommand = "/" + command.getName();

        // Reconstruir el comando enviado
        for (String cositas : args) {
            sendedCommand += " " + cositas;
        }

        // Mostrar syntax error
        sender.sendMessage(prefix + ChatColor.RED + "SyntaxError -> " + ChatColor.YELLOW + '"' + sendedCommand + '"');

        // Mostrar el uso del comando
        sender.sendMessage(prefix + "Ussage -> /" + command.getName() + " {Time, Show, Start, Stop}");
    }
    /**
     * Always returns true, so Bukkit never prints the command's usage text itself; every error
     * message comes from the helpers above.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Si el jugador es operador
        if(sender.isOp()) {
            // Sin argumentos
            if (args.length == 0) {
                syntaxError(command, args, sender);
                return true;
            }

            // Argumento de tiempo
            if ("time".equalsIgnoreCase(args[0])) {
                // A bare "time" reports the current period, just like "time get".
                if(args.length == 1) {
                    sender.sendMessage(prefix + "Update time is set to " + Main.config.Time + " ticks.");
                    return true;
                }
                // Cambiar tiempo de update
                if ("set".equalsIgnoreCase(args[1])) {
                    // Exactly three arguments are required; "time set" alone or followed by extra
                    // words gets the time-set usage.
                    if(args.length == 3) {
                        try {
                            // Non-numeric text, values outside the int range and values below 1
                            // throw NumberFormatException and fall through to the usage message,
                            // leaving Time unchanged.
                            int number = Integer.parseInt(args[2]);
                            if(number < 1)
                                throw new NumberFormatException();
                            // Time is stored before RerunLooper so the rescheduled task uses the
                            // new period; RerunLooper also starts the loop if it was stopped, so
                            // setting the time always leaves the loop running.
                            Main.config.Time = number;
                            Main.RerunLooper();
                            Main.config.SaveTimeConfig(); // Guardar cambio en el ConfigFile
                            sender.sendMessage(prefix + "Update time is now set to " + Integer.parseInt(args[2]) + " ticks.");
                        } catch(NumberFormatException ex) {
                            syntaxErrorTimeSet(command, args, sender);
                        }
                    }else {
                        syntaxErrorTimeSet(command, args, sender);
                    }


                    return true;
                }
                else if ("get".equalsIgnoreCase(args[1])) {
                    sender.sendMessage(prefix + "Update time is set to " + Main.config.Time + " ticks.");
                }else{
                    syntaxErrorTime(command, args, sender);
                }

                return true;
            }

            // Actualizar scoreboard
            if ("show".equalsIgnoreCase(args[0])) {
                // Con argumento "true" o "false"
                if (args.length == 2) {
                    // The display command runs before Show is saved, so the sidebar changes at
                    // once and the setting is kept for the next enable, where Main reapplies it.
                    if (args[1].equalsIgnoreCase("true")) {
                        Utils.LogLessCommand("scoreboard objectives setdisplay sidebar RamBoard", Utils.getWorld());
                        Main.config.Show = true;
                        Main.config.SaveShowConfig(); // Guardar cambio en el ConfigFile
                    } else if (args[1].equalsIgnoreCase("false")) {
                        Utils.LogLessCommand("scoreboard objectives setdisplay sidebar", Utils.getWorld());
                        Main.config.Show = false;
                        Main.config.SaveShowConfig(); // Guardar cambio en el ConfigFile
                    }
                }else{
                        // Any argument count other than two, including a bare "show", reports the
                        // current setting.
                        sender.sendMessage(prefix + "Showing scoreboard: " + Main.config.Show );
                    }
                }else if("start".equalsIgnoreCase(args[0])) {
                    // Same test as Looper's own guard, used here only to choose the reply.
                    if(!Main.config.Enable) {
                        Main.Looper();
                        sender.sendMessage(prefix + "Starting!");
                    }else{
                        sender.sendMessage(prefix + "Already started...");
                    }
                }else if("stop".equalsIgnoreCase(args[0])) {
                    if(Main.config.Enable) {
                        Main.DestroyLooper();
                        sender.sendMessage(prefix + "Stopping!");
                    }else{
                        sender.sendMessage(prefix + "Already stopped...");
                }
            }else{
            // Mostrar syntax error
            syntaxError(command, args, sender);
            }
        }else{
            // Non-operators get this banner instead of any command handling, whatever the
            // arguments.
            sender.sendMessage(ChatColor.AQUA + "==========================================");
            sender.sendMessage("                        " + ChatColor.GREEN + "Ram" + ChatColor.GRAY + "Board");
            sender.sendMessage("     Plugin para pasar la ram a un scoreboard");
            sender.sendMessage("                V: 1.0 | Por ExampleUser#0000");
            sender.sendMessage(ChatColor.AQUA + "==========================================");
        }
        return true;
    }
}
