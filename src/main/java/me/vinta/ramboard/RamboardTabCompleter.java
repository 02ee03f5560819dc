/*
 * Suggests /ramboard arguments to operators: the four subcommands for the first word, and set/get
 * or true/false after time or show. Each list is filtered to entries that start with the typed
 * text, ignoring case, so an empty word gets every entry and "T" gets only time. Other positions
 * return the still-empty options list, so nothing is offered. Non-operators receive a single empty
 * string rather than null, so Bukkit's default player-name completion is not used.
 */
package me.vinta.ramboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class RamboardTabCompleter implements TabCompleter{
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Argumentos & sugerencias
        if(sender.isOp()) {
            List<String> options = new ArrayList<String>();

            if(args.length == 1) {
                options.add("time");
                options.add("show");
                options.add("start");
                options.add("stop");

                List<String> matching = new ArrayList<String>();
                for(String s : options) {
                    String param = s.toLowerCase();
                    if(param.startsWith(args[0].toLowerCase())) {
                        matching.add(s);
                    }
                }
                return matching;
            }
            if(args.length == 2) {
                if (args[0].equalsIgnoreCase("time")) {
                    options.add("set");
                    options.add("get");


                    List<String> matching = new ArrayList<String>();
                    for(String s : options) {
                        String param = s.toLowerCase();
                        if(param.startsWith(args[1].toLowerCase())) {
                            matching.add(s);
                        }
                    }
                    return matching;
                } else if (args[0].equalsIgnoreCase("show")) {
                    options.add("true");
                    options.add("false");

                    List<String> matching = new ArrayList<String>();
                    for(String s : options) {
                        String param = s.toLowerCase();
                        if(param.startsWith(args[1].toLowerCase())) {
                            matching.add(s);
                        }
                    }
                    return matching;
                }
            }
            // Options is still empty here: entries are only added in branches that return their
            // own filtered list.
            return options;
        }
        return Collections.singletonList("");
    }
}
