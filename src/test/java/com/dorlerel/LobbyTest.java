/*
 * Checks what players meet outside a game: enabling the plug-in and its disable message, the
 * sidebar of scores, joining, the /valorant menu, the team menu and tab completion. Every test
 * runs on a fresh server from ServerTest with scores and teams reset.
 */
package com.dorlerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dorlerel.utils.Round.fonctionRound;
import com.dorlerel.utils.TeamP;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class LobbyTest extends ServerTest {

    @Test
    void enableMakesBoardAndTeamsAndDisableLogs() {
        // Enabling prints its message, leaves the game GAME_OVER and makes the red and blue teams
        // with coloured prefixes; after one tick the sidebar shows both scores at 0, and stop
        // prints the disable message.
        printed("[Valorant] ✅ Plugin activé !");
        assertEquals(Main.GameLaunch.GAME_OVER, fonctionRound.getGameLaunch());
        assertEquals("§c[Team Rouge] ", TeamP.teams.get("team_rouge").getPrefix());
        assertEquals("§9[Team Bleu] ", TeamP.teams.get("team_bleu").getPrefix());
        run("wait 1", "board", "stop");
        printed("board: §l§4Valorant\n  §cÉquipe Rouge : 0\n  §9Équipe Bleu : 0", "[Valorant] ❌ Plugin désactivé !");
    }

    @Test
    void sidebarShowsScoresAndPutsBoardBack() {
        // A player whose scoreboard was cleared gets the plug-in's board back within a tick; the
        // sidebar then lists blue's 3 above red's 0, whereas at 0–0 red's line comes first.
        run("join alice");
        player("alice").setScoreboard(null);
        Main.scoreB = 3;
        run("wait 1", "board");
        printed("board: §l§4Valorant\n  §9Équipe Bleu : 3\n  §cÉquipe Rouge : 0");
        assertSame(Main.scoreboard, player("alice").getScoreboard());
    }

    @Test
    void joinWelcomesGivesStarsAndWatchesRunningGame() {
        // An op join is welcomed by broadcast, teleported to spawn and given the lobby stars, the
        // shared board and adventure mode.
        run("join alice op");
        printed("[broadcast] Bienvenue alice sur le serveur Valorant !", "alice teleported to " + SPAWN);
        assertLobby("alice");
        assertSame(Main.scoreboard, player("alice").getScoreboard());
        assertEquals(GameMode.ADVENTURE, player("alice").getGameMode());
        run("join bob", "cmd alice valorant team", "click alice 3", "cmd bob valorant team", "click bob 5");
        // carol joins after the start, so she only watches: spectator mode at spawn.
        run("cmd alice valorant start", "join carol");
        assertEquals(GameMode.SPECTATOR, player("carol").getGameMode());
        assertEquals(SPAWN, at("carol"));
    }

    @Test
    void menuSendsClickableLinesToPlayersOnly() {
        // A player gets one clickable line per subcommand; the console gets a refusal.
        run("join alice", "cmd alice valorant", "console valorant");
        printed("[alice] §aTeam (click: /valorant team)", "[alice] §aShop (click: /valorant shop)",
                "[console] Seuls les joueurs peuvent utiliser cette commande !");
    }

    @Test
    void teamMenuJoinsTeamAndSwitchLeavesTheOther() {
        // The 9-slot menu has red wool (data 14) in slot 3 and blue (data 11) in slot 5; a click
        // joins that team and closes the menu.
        run("join alice", "cmd alice valorant team");
        Inventory menu = player("alice").getOpenInventory();
        assertEquals("Choisis ton Équipe", menu.getTitle());
        assertEquals(9, menu.getSize());
        assertEquals("WOOL x1 data 11 \"§9Équipe Bleu\"", String.valueOf(menu.getItem(5)));
        run("click alice 3");
        printed("[alice] §aTu as rejoint la team [Team Rouge]");
        assertEquals("WOOL x1 data 14 \"§cÉquipe Rouge\"", String.valueOf(menu.getItem(3)));
        assertNull(player("alice").getOpenInventory());
        assertEquals(List.of(player("alice")), TeamP.redTeam);

        // Using the team star in slot 0 reopens the menu; joining blue takes alice out of redTeam,
        // and her scoreboard team becomes team_bleu.
        run("use alice 0", "click alice 5");
        printed("[alice] §aTu as rejoint la team [Team Bleu]");
        assertEquals(List.of(), TeamP.redTeam);
        assertEquals(List.of(player("alice")), TeamP.blueTeam);
        assertEquals("team_bleu", Main.scoreboard.getPlayerTeam(player("alice")).getName());
    }

    @Test
    void tabCompletesOnlyTheFirstArgument() {
        // Only the first argument completes: an empty or unmatched prefix gives both subcommands,
        // "s" gives shop, and a second argument gives nothing.
        run("join alice", "tab alice valorant", "tab alice valorant s", "tab alice valorant x", "tab alice valorant team t");
        assertEquals(List.of("[alice tab] team, shop", "[alice tab] shop", "[alice tab] team, shop", "[alice tab] "),
                server.log.subList(server.log.size() - 4, server.log.size()));
    }
}
