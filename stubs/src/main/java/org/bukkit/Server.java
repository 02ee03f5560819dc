// Stand-in for the server that loads RamBoard: not the real server. It has one world, "world",
// loads the plug-in jars in plugins/ under the folder it starts in, runs 20 ticks a second on one
// thread and takes console lines from standard input. Its scoreboard is kept in memory and knows
// just the forms that RamBoard sends.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Queue<String> console = new ConcurrentLinkedQueue<String>();
    private final CommandSender consoleSender = new Sender(null, true);
    private final File folder;
    private final World world = new World("world");
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, Map<String, Integer>> objectives = new LinkedHashMap<String, Map<String, Integer>>();
    private String sidebar;
    private boolean sidebarChanged;
    private boolean running = true;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        final Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles();
        for (File jar : jars == null ? new File[0] : jars) {
            if (jar.getName().endsWith(".jar")) {
                server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
            }
        }
        Thread input = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                server.console.add(in.nextLine());
            }
            server.console.add("stop");
        });
        input.setDaemon(true);
        input.start();
        while (server.running) {
            long start = System.currentTimeMillis();
            server.tick();
            Thread.sleep(Math.max(0, start + 50 - System.currentTimeMillis()));
        }
        server.disable();
    }

    /** Creates the plug-in that the loader's plugin.yml names and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(loader, folder);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    public World getWorld(String name) {
        return world.name.equals(name) ? world : null;
    }

    /** The objective in the sidebar, or null when it is hidden. */
    public String getSidebar() {
        return sidebar;
    }

    /** Null when the holder has no score on the objective. */
    public Integer getScore(String objective, String holder) {
        Map<String, Integer> scores = objectives.get(objective);
        return scores == null ? null : scores.get(holder);
    }

    /** One tick: the queued console lines, the tasks that are due, then the sidebar if it changed. */
    public void tick() {
        for (String line; (line = console.poll()) != null; ) {
            try {
                runConsoleLine(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        scheduler.tick();
        if (sidebarChanged) {
            sidebarChanged = false;
            printSidebar();
        }
    }

    /** "@Name line" runs as player Name; a line that ends in a Tab asks for completions. */
    private void runConsoleLine(String line) {
        if (line.trim().equals("stop")) {
            running = false;
            return;
        }
        CommandSender sender = consoleSender;
        if (line.startsWith("@")) {
            int space = line.indexOf(' ');
            sender = new Sender(line.substring(1, space), false);
            line = line.substring(space + 1);
        }
        if (line.endsWith("\t")) {
            sender.sendMessage("Suggestions: " + tabComplete(sender, line.substring(0, line.length() - 1)));
        } else {
            dispatchCommand(sender, line);
        }
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = findCommand(words[0]);
        if (command != null) {
            return command.execute(sender, words[0], args);
        }
        if (words[0].equals("scoreboard")) {
            return scoreboard(args);
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    /** The suggestions for the last word of the line, from its plug-in command's tab completer. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = words.length > 1 ? findCommand(words[0]) : null;
        if (command == null) {
            return Collections.emptyList();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    /**
     * objectives add NAME CRITERIA, objectives setdisplay sidebar [NAME] (no name hides it) and
     * players set HOLDER OBJECTIVE SCORE. A form that fails changes nothing and gives false.
     */
    private boolean scoreboard(String[] args) {
        String form = String.join(" ", Arrays.copyOf(args, Math.min(args.length, 3)));
        if (form.startsWith("objectives add ") && args.length == 4 && !objectives.containsKey(args[2])) {
            objectives.put(args[2], new LinkedHashMap<String, Integer>());
        } else if (form.equals("objectives setdisplay sidebar") && args.length < 5
                && (args.length == 3 || objectives.containsKey(args[3]))) {
            sidebar = args.length == 3 ? null : args[3];
            sidebarChanged = true;
        } else if (form.startsWith("players set ") && args.length == 5 && objectives.containsKey(args[3])
                && args[4].matches("-?\\d{1,9}")) {
            objectives.get(args[3]).put(args[2], Integer.valueOf(args[4]));
            sidebarChanged |= args[3].equals(sidebar);
        } else {
            return false;
        }
        return true;
    }

    /** As a player sees it: the objective, then each holder with its score, highest first. */
    private void printSidebar() {
        if (sidebar == null) {
            consoleSender.sendMessage("[Sidebar] hidden");
            return;
        }
        StringBuilder text = new StringBuilder("[Sidebar] " + sidebar);
        List<Map.Entry<String, Integer>> scores = new ArrayList<Map.Entry<String, Integer>>(objectives.get(sidebar).entrySet());
        Collections.sort(scores, (a, b) -> Integer.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Integer> score : scores) {
            text.append("\n  ").append(score.getKey()).append(": ").append(score.getValue());
        }
        consoleSender.sendMessage(text.toString());
    }

    /** The console (no name, an operator) or a player typed as @Name (not an operator). */
    private static final class Sender implements CommandSender {
        private final String name;
        private final boolean op;

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println((name == null ? "" : "[" + name + "] ") + ChatColor.stripColor(message));
        }

        @Override
        public boolean isOp() {
            return op;
        }
    }
}
