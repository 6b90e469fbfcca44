/*
 * Base of every test: before each one it resets the static scores, team lists, round state and
 * winner, then builds a new Server that loads the plug-in, and after each it fails on any error
 * line. Helpers run typed lines and read players, slots, armour, gold and action bars back as text
 * for the asserts.
 */
package com.dorlerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlerel.utils.Round.fonctionRound;
import com.dorlerel.utils.TeamP;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test runs a fresh stand-in server that loads the plug-in from plugin.yml, as a server does. */
abstract class ServerTest {
    static final String SPAWN = "world 0.0 64.0 0.0 yaw 0.0 pitch 0.0";
    static final String TEAM_STAR = "NETHER_STAR x1 \"§aChoisis ton équipe\"";
    static final String START_STAR = "NETHER_STAR x1 \"§aLancer la partie\"";
    static final String SWORD = "STONE_SWORD x1 unbreakable";
    static final String SHOP_STAR = "NETHER_STAR x1 \"§aShop\"";

    Server server;

    @BeforeEach
    void enable() throws Exception {
        // These statics outlive one test, and nothing in Server's constructor resets them, so
        // without this a score or team member would leak into the next test.
        Main.scoreR = 0;
        Main.scoreB = 0;
        TeamP.redTeam.clear();
        TeamP.blueTeam.clear();
        fonctionRound.setGameState(Main.GameState.PRE_ROUND);
        fonctionRound.setWinner(Main.Winner.NONE);
        // Printed lines go to a null stream; Server.log still keeps them for the asserts.
        server = new Server(new PrintStream(OutputStream.nullOutputStream()));
        server.load(getClass().getClassLoader());
    }

    @AfterEach
    void noErrors() {
        // Server.run turns a RuntimeException into an "error: ..." line, so this check is what
        // fails a test whose handler threw.
        assertTrue(server.log.stream().noneMatch(line -> line.startsWith("error")), log());
    }

    void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    /** alice (op) joins red and bob blue through the menu, then alice starts: the buy phase runs. */
    void startGame() {
        run("join alice op", "join bob", "cmd alice valorant team", "click alice 3", "cmd bob valorant team",
                "click bob 5", "cmd alice valorant start");
    }

    /**
     * Each line only has to appear somewhere in the log; order and position are not checked.
     */
    void printed(String... lines) {
        for (String line : lines) {
            assertTrue(server.log.contains(line), line + "\nnot in\n" + log());
        }
    }

    String last() {
        return server.log.get(server.log.size() - 1);
    }

    String log() {
        return String.join("\n", server.log);
    }

    Player player(String name) {
        return server.player(name);
    }

    String slot(String name, int slot) {
        return String.valueOf(player(name).getInventory().getItem(slot));
    }

    /** Helmet, chestplate, leggings, boots. */
    String armour(String name) {
        return Arrays.toString(player(name).getInventory().armour);
    }

    String at(String name) {
        return player(name).getLocation().toString();
    }

    /**
     * Adds up every gold nugget stack in the main contents, wherever it lies, so a price shows as
     * the drop in this sum.
     */
    int gold(String name) {
        return Arrays.stream(player(name).getInventory().getContents()).filter(Objects::nonNull)
                .filter(item -> item.getType() == Material.GOLD_NUGGET).mapToInt(ItemStack::getAmount).sum();
    }

    List<String> actionBars(String name) {
        // Keeps the text after the prefix, in log order.
        String prefix = "[" + name + " action bar] ";
        return server.log.stream().filter(line -> line.startsWith(prefix)).map(line -> line.substring(prefix.length())).toList();
    }

    /**
     * Lobby means at spawn with the team star in slot 0 and the start star in slot 8.
     */
    void assertLobby(String name) {
        assertEquals(SPAWN, at(name));
        assertEquals(TEAM_STAR, slot(name, 0));
        assertEquals(START_STAR, slot(name, 8));
    }
}
