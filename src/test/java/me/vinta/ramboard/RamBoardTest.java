package me.vinta.ramboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the server stand-in on a fresh folder and loads RamBoard from its plugin.yml.
 */
class RamBoardTest {
    /**
     * Scoreboard holders keep their colour codes, so lookups need the code, while messages to
     * Sender arrive stripped.
     */
    static final String TOTAL = ChatColor.YELLOW + "Total";

    @TempDir
    Path dir;
    Server server;
    /**
     * One operator sender is shared by the whole test; run() clears its list so each call returns
     * only its own replies.
     */
    final Sender op = new Sender(true);

    /** Records what it is sent, without colour codes. */
    static class Sender implements CommandSender {
        final boolean op;
        final List<String> got = new ArrayList<String>();

        Sender(boolean op) {
            this.op = op;
        }

        public void sendMessage(String message) {
            got.add(ChatColor.stripColor(message));
        }

        public boolean isOp() {
            return op;
        }
    }

    void start() throws Exception {
        // The constructor makes this server the one Bukkit returns, so each test's server replaces
        // any earlier one.
        server = new Server(dir.toFile());
        // Loading calls onEnable at once, before any tick.
        server.load(getClass().getClassLoader());
    }

    /** What the operator is sent for the line. */
    String run(String line) {
        op.got.clear();
        server.dispatchCommand(op, line);
        // Several messages come back as newline-separated lines, as the usage test expects.
        return String.join("\n", op.got);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    String config() throws Exception {
        return new String(Files.readAllBytes(dir.resolve("plugins/RamBoard/config.yml")));
    }

    @Test
    void startWritesConfigAndShowsObjectiveOnLaterTick() throws Exception {
        start();
        assertTrue(config().contains("Show: true"));
        // Tasks never run on the tick they are scheduled in, because the scheduler uses a delay of
        // at least one tick, so the sidebar appears only after the first tick.
        assertNull(server.getSidebar());
        tick(1);
        assertEquals("RamBoard", server.getSidebar());
    }

    @Test
    void loopKeepsUserConfigAndWritesHeapEveryTimeTicks() throws Exception {
        Path file = dir.resolve("plugins/RamBoard/config.yml");
        Files.createDirectories(file.getParent());
        String bundled = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")));
        // The empty quoted value in the bundled file becomes a scoreboard command, and the rest of
        // the user's file is kept; the score of 7 for Custom checked below comes from that
        // command.
        Files.write(file, bundled.replace("\"\"", "scoreboard players set Custom RamBoard 7").getBytes());
        start();
        tick(19);
        // The default period is 20 ticks, so nothing is written after 19 ticks and Total appears
        // on the 20th.
        assertNull(server.getScore("RamBoard", TOTAL));
        tick(1);
        int total = server.getScore("RamBoard", TOTAL);
        int used = server.getScore("RamBoard", ChatColor.RED + "Used");
        int free = server.getScore("RamBoard", ChatColor.GREEN + "Free");
        // Total is the heap limit in MiB; for example, 2147483648 bytes gives 2048.
        assertEquals(Runtime.getRuntime().maxMemory() / 1048576, total);
        assertTrue(Math.abs(total - used - free) <= 1);
        assertEquals(7, server.getScore("RamBoard", "Custom"));
        World world = server.getWorld("world");
        assertTrue(world.getGameRuleValue(GameRule.SEND_COMMAND_FEEDBACK));
        // A spawned entity stays in the world until it is removed, so an empty list means that any
        // entity spawned for the loop was removed again.
        assertTrue(world.getEntities().isEmpty());
    }

    @Test
    void timeAndTimeGetReportTicks() throws Exception {
        start();
        assertEquals("[RamBoard]: Update time is set to 20 ticks.", run("ramboard time"));
        assertEquals("[RamBoard]: Update time is set to 20 ticks.", run("ramboard time get"));
    }

    @Test
    void timeSetRestartsLoopWithNewPeriodAndSavesIt() throws Exception {
        start();
        tick(1);
        // After the new period is set, nothing is written for 39 ticks and the scores appear on
        // the 40th tick.
        run("ramboard time set 40");
        tick(39);
        assertNull(server.getScore("RamBoard", TOTAL));
        tick(1);
        assertNotNull(server.getScore("RamBoard", TOTAL));
        assertTrue(config().contains("Time: 40"));
    }

    @Test
    void badTimeLinesKeepTimeAndGiveUsage() throws Exception {
        start();
        // These inputs are text that is not a number, a value past the int range and a missing
        // value.
        for (String line : new String[] {"time set abc", "time set 99999999999", "time set"}) {
            assertTrue(run("ramboard " + line).endsWith("Ussage -> /ramboard time set {ticks}"), line);
        }
        assertTrue(run("ramboard time foo").endsWith("Ussage -> /ramboard time {set or get}"));
        assertTrue(run("ramboard time").contains(" 20 ticks"));
    }

    @Test
    void showHidesOrShowsSidebarAtOnceAndSavesIt() throws Exception {
        start();
        tick(1);
        // An unknown value leaves the sidebar as it was.
        run("ramboard show maybe");
        assertEquals("RamBoard", server.getSidebar());
        run("ramboard show false");
        assertNull(server.getSidebar());
        assertTrue(config().contains("Show: false"));
        assertEquals("[RamBoard]: Showing scoreboard: false", run("ramboard show"));
        run("ramboard show true");
        assertEquals("RamBoard", server.getSidebar());
        assertTrue(config().contains("Show: true"));
    }

    @Test
    void stopAndStartSaveEnableAndStopOrStartUpdates() throws Exception {
        start();
        // Updates are on right after loading, so start reports that they already run.
        assertEquals("[RamBoard]: Already started...", run("ramboard start"));
        assertEquals("[RamBoard]: Stopping!", run("ramboard stop"));
        assertEquals("[RamBoard]: Already stopped...", run("ramboard stop"));
        assertTrue(config().contains("Enable: false"));
        // 40 ticks is two default periods without any update.
        tick(40);
        assertNull(server.getScore("RamBoard", TOTAL));
        assertEquals("[RamBoard]: Starting!", run("ramboard start"));
        assertTrue(config().contains("Enable: true"));
        tick(20);
        assertNotNull(server.getScore("RamBoard", TOTAL));
    }

    @Test
    void noOrUnknownWordGivesUsageWithCommandAsTyped() throws Exception {
        start();
        String usage = "\n[RamBoard]: Ussage -> /ramboard {Time, Show, Start, Stop}";
        assertEquals("[RamBoard]: SyntaxError -> \"/ramboard\"" + usage, run("ramboard"));
        // The server drops the leading slash before dispatch, but the reply shows the line as
        // typed, with its case kept.
        assertEquals("[RamBoard]: SyntaxError -> \"/ramboard Foo bar\"" + usage, run("/ramboard Foo bar"));
    }

    @Test
    void nonOperatorGetsBannerOnly() throws Exception {
        start();
        Sender steve = new Sender(false);
        server.dispatchCommand(steve, "ramboard stop");
        assertTrue(steve.got.contains("     Plugin para pasar la ram a un scoreboard"));
        assertTrue(config().contains("Enable: true"));
    }

    @Test
    void tabCompletesFirstWord() throws Exception {
        start();
        // Server.tabComplete splits with a limit of -1, so a trailing space leaves an empty last
        // word to complete.
        assertEquals(Arrays.asList("start", "stop"), server.tabComplete(op, "ramboard st"));
    }

    @Test
    void tabCompletesSecondWordByPrefixAndNothingElse() throws Exception {
        start();
        // Upper-case words still match, so the matching ignores case.
        assertEquals(Arrays.asList("get"), server.tabComplete(op, "ramboard TIME G"));
        assertEquals(Arrays.asList("true", "false"), server.tabComplete(op, "ramboard show "));
        assertEquals(Collections.emptyList(), server.tabComplete(op, "ramboard time set "));
        // A non-operator gets one empty suggestion, not an empty list.
        assertEquals(Arrays.asList(""), server.tabComplete(new Sender(false), "ramboard st"));
    }

    @Test
    void savedSettingsSurviveRestart() throws Exception {
        start();
        run("ramboard time set 30");
        run("ramboard show false");
        run("ramboard stop");
        // The new server reads the same folder, so the values below come only from the saved
        // config.yml.
        server.disable();
        start();
        assertEquals("[RamBoard]: Update time is set to 30 ticks.", run("ramboard time"));
        assertEquals("[RamBoard]: Showing scoreboard: false", run("ramboard show"));
        assertEquals("[RamBoard]: Starting!", run("ramboard start"));
    }
}
