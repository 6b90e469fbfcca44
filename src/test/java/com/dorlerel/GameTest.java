/*
 * Plays whole games through the typed-line server of ServerTest: each test sends lines such as
 * join, cmd, click, wait and hit, then checks the log, positions, slots, game modes, gold and the
 * static game state in Main and fonctionRound. Most tests begin with startGame, so alice is on red
 * and bob on blue, and a 10-second buy phase leads into a 180-second round. Kills, the shop,
 * scoring up to 5, stop and the drop rules each get their own test. Time only moves when a test
 * says wait.
 */
package com.dorlerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlerel.utils.Round.fonctionRound;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class GameTest extends ServerTest {
    /**
     * Armour reads helmet, chestplate, leggings, boots, so the kit gives only the unbreakable
     * leather chestplate and boots and leaves helmet and leggings empty.
     */
    static final String KIT_ARMOUR = "[null, LEATHER_CHESTPLATE x1 unbreakable, null, LEATHER_BOOTS x1 unbreakable]";
    /**
     * The action bar counts the 10-second buy phase down one line per second; the test compares
     * the whole list, so bob must get no other action bar line before the round starts.
     */
    static final List<String> COUNTDOWN = List.of("10", "9", "8", "7", "6", "5", "4", "3", "2", "1");

    @Test
    void startSendsTeamsToSpawnsWithKitThenBuyPhaseThenRound() {
        // alice took red (menu slot 3) and bob blue (slot 5); each team is sent to its own spawn
        // with yaw and pitch 0.
        startGame();
        assertEquals("world 497.0 6.0 281.0 yaw 0.0 pitch 0.0", at("alice"));
        assertEquals("world 449.0 6.0 203.0 yaw 0.0 pitch 0.0", at("bob"));
        assertEquals(SWORD, slot("bob", 0));
        assertEquals(SHOP_STAR, slot("bob", 8));
        assertEquals(KIT_ARMOUR, armour("bob"));
        assertEquals(GameMode.ADVENTURE, player("bob").getGameMode());
        // A second start and a team change are both refused once the game runs.
        run("cmd alice valorant start", "cmd bob valorant team");
        printed("[alice] La partie a déjà commencé", "[bob] Tu ne pas changer d'équipe durant la partie");

        // After 10 s the countdown has shown 10 to 1; one more second starts the round, whose
        // action bar begins at 180.
        run("wait 10");
        assertEquals(COUNTDOWN, actionBars("bob"));
        run("wait 1");
        printed("[bob] §aDébut du round !", "[bob action bar] 180");
        assertEquals(Main.GameState.IN_ROUND, fonctionRound.getGameState());
    }

    @Test
    void startRefusesNonOpLonePlayerAndPlayerWithoutTeam() {
        // Three refusals in order: alice alone, bob (not op) using the start star in slot 8, and a
        // start while bob still has no team; none of them leaves GAME_OVER.
        run("join alice op", "cmd alice valorant start");
        printed("[alice] §cIl n'y a pas assez de joueur pour lancé la partie");
        run("join bob", "use bob 8");
        printed("[bob] §cTu n'es pas OP tu ne peux pas lancer de partie");
        run("cmd alice valorant team", "click alice 3", "use alice 8");
        printed("[alice] §cUn joueur n'a pas rejoins d'équipe");
        assertEquals(Main.GameLaunch.GAME_OVER, fonctionRound.getGameLaunch());
    }

    @Test
    void buyPhaseFreezesPlaceButNotView() {
        startGame();
        // During the buy phase the move to x 500 is undone, but the new yaw 90 and pitch 30 are
        // kept, so only turning the view goes through.
        run("move alice 500 6 281 90 30");
        assertEquals("world 497.0 6.0 281.0 yaw 90.0 pitch 30.0", at("alice"));
        // Once the round has started (11 s), a move without yaw and pitch goes through and keeps
        // the view set before.
        run("wait 11", "move alice 500 6 281");
        assertEquals("world 500.0 6.0 281.0 yaw 90.0 pitch 30.0", at("alice"));
    }

    @Test
    void shopSellsForNuggetsAndPlacesEachKind() {
        startGame();
        player("alice").getInventory().setItem(20, new ItemStack(Material.GOLD_NUGGET, 40));
        run("use alice 8");
        Inventory shop = player("alice").getOpenInventory();
        assertEquals("Shop", shop.getTitle());
        // The shop holds 11 items priced in their lore, e.g. 8G for the diamond sword in slot 10.
        assertEquals(11, Arrays.stream(shop.getContents()).filter(Objects::nonNull).count());
        assertEquals("DIAMOND_SWORD x1 lore [§68G]", String.valueOf(shop.getItem(10)));

        // Clicks and prices: 10 sword 8, 14 bow 4, 19 and 30 armour 5 each, 16 golden apple 4
        // twice, 25 potion 3 twice; 40 minus 36 leaves 4 nuggets.
        run("click alice 10", "click alice 14", "click alice 19", "click alice 30", "click alice 16", "click alice 16",
                "click alice 25", "click alice 25");
        printed("[alice] §aTu viens d'acheter DIAMOND_SWORD pour 8 nuggets");
        assertEquals(40 - 8 - 4 - 5 - 5 - 4 - 4 - 3 - 3, gold("alice"));
        // The bought diamond sword takes slot 0 in place of the kit's stone sword.
        assertEquals("DIAMOND_SWORD x1 unbreakable", slot("alice", 0));
        // The bow comes with one arrow in slot 9; the two apple buys stack to 2 in slot 2, while
        // the two potions fill slots 3 and 4 one each, as POTION stacks to 1.
        assertEquals("BOW x1 {ARROW_DAMAGE=1, ARROW_INFINITE=1} unbreakable", slot("alice", 1));
        assertEquals("ARROW x1", slot("alice", 9));
        assertEquals("GOLDEN_APPLE x2", slot("alice", 2));
        assertEquals("POTION x1 data 16421", slot("alice", 3));
        assertEquals("POTION x1 data 16421", slot("alice", 4));
        // The two 5-nugget buys fill the helmet and leggings slots the kit left empty.
        assertEquals("[DIAMOND_HELMET x1 unbreakable, LEATHER_CHESTPLATE x1 unbreakable, "
                + "IRON_LEGGINGS x1 unbreakable, LEATHER_BOOTS x1 unbreakable]", armour("alice"));
    }

    @Test
    void purchaseTakesGoldAcrossStacksAndTooLittleChangesNothing() {
        startGame();
        PlayerInventory inventory = player("alice").getInventory();
        // The iron sword at shop slot 12 costs 6: all 3 nuggets in slot 5 go, emptying it, and 3
        // of the 5 in slot 20, leaving 2.
        inventory.setItem(5, new ItemStack(Material.GOLD_NUGGET, 3));
        inventory.setItem(20, new ItemStack(Material.GOLD_NUGGET, 5));
        run("cmd alice valorant shop", "click alice 12");
        assertEquals("null", slot("alice", 5));
        assertEquals("GOLD_NUGGET x2", slot("alice", 20));
        assertEquals("IRON_SWORD x1 unbreakable", slot("alice", 0));

        // With 2 nuggets the 8-nugget diamond sword is refused, and neither the gold nor the iron
        // sword changes.
        run("click alice 10");
        assertEquals("[alice] §cTu n'as pas assez d'argent", last());
        assertEquals("GOLD_NUGGET x2", slot("alice", 20));
        assertEquals("IRON_SWORD x1 unbreakable", slot("alice", 0));
        // The 4-nugget bow is refused as well, so no arrow appears in slot 9.
        run("click alice 14");
        assertEquals("null", slot("alice", 9));
    }

    @Test
    void purchaseKeepsWhatHoldsTheTargetSlotAndOwnInventoryClicksBuyNothing() {
        startGame();
        run("give alice GOLD_NUGGET 20", "cmd alice valorant shop", "click alice 25", "give alice WOOL 1",
                "give alice ARROW 1", "click alice 25");
        // The second potion's usual slot 4 already holds the given arrow, so the arrow stays and
        // the potion lands in slot 5.
        assertEquals("ARROW x1", slot("alice", 4));
        assertEquals("POTION x1 data 16421", slot("alice", 5));
        // The bow takes slot 1 and the golden apple leaves the wool in slot 2 in place; four buys
        // at 3, 3, 4 and 4 leave 6 of the 20 nuggets.
        run("click alice 14", "click alice 16");
        assertEquals("BOW x1 {ARROW_DAMAGE=1, ARROW_INFINITE=1} unbreakable", slot("alice", 1));
        assertEquals("WOOL x1", slot("alice", 2));
        assertEquals(20 - 3 - 3 - 4 - 4, gold("alice"));
        // Raw slot 75 of the 45-slot shop view is alice's own hotbar slot 3, her first potion.
        run("click alice 75");
        assertEquals(6, gold("alice"));
    }

    @Test
    void lethalHitMakesSpectatorScoresAndPays() {
        startGame();
        // Bob gets 3 nuggets first so his reward can be told apart; hits of 15.5 then 4.2 leave
        // him 20 − 19.7 = 0.3 health and still in adventure mode.
        run("wait 11", "give bob GOLD_NUGGET 3", "hit alice bob 15.5", "hit alice bob 4.2");
        assertEquals(GameMode.ADVENTURE, player("bob").getGameMode());
        assertEquals(0.3, player("bob").getHealth(), 1e-9);
        // A 15-point hit would kill: the damage is cancelled, bob is left at full health and made
        // a spectator, and the kill message goes to both players.
        run("hit alice bob 15");
        assertEquals("bob takes no damage, health 20.0", last());
        printed("[alice] bob est mort par alice", "[bob] bob est mort par alice");
        assertEquals(GameMode.SPECTATOR, player("bob").getGameMode());
        // Red scores 1; the written gold sums read as 2 for each player and 5 more for the killer,
        // and bob gets his kit back.
        assertEquals(1, Main.scoreR);
        assertEquals(0, Main.scoreB);
        assertEquals(3 + 2, gold("bob"));
        assertEquals(5 + 2, gold("alice"));
        assertEquals(SWORD, slot("bob", 0));
        assertEquals(SHOP_STAR, slot("bob", 8));
        assertEquals(KIT_ARMOUR, armour("bob"));
    }

    @Test
    void roundEndsOnlyWhenWholeTeamIsDown() {
        // Four players: alice and carol join red (slot 3), bob and dave blue (slot 5).
        run("join alice op", "join bob", "join carol", "join dave", "cmd alice valorant team", "click alice 3",
                "cmd bob valorant team", "click bob 5", "cmd carol valorant team", "click carol 3",
                "cmd dave valorant team", "click dave 5");
        // alice falls to bob and dave to a non-player entity; alice then watches carol, her living
        // teammate, and with both teams still holding a player the round goes on with no score.
        run("cmd alice valorant start", "wait 11", "hit bob alice 25", "mob dave 25");
        assertEquals(player("carol"), player("alice").getSpectatorTarget());
        assertEquals(GameMode.SPECTATOR, player("dave").getGameMode());
        assertEquals(Main.GameState.IN_ROUND, fonctionRound.getGameState());
        assertEquals(0, Main.scoreR + Main.scoreB);
        // carol's fall leaves red with no one standing, so blue scores and the round moves to
        // POST_ROUND.
        run("hit bob carol 25");
        assertEquals(1, Main.scoreB);
        assertEquals(Main.GameState.POST_ROUND, fonctionRound.getGameState());
    }

    @Test
    void damageCancelledOutsideRoundAndByFallAndArrowKillCreditsShooter() {
        // Damage is cancelled in three states: before any game, during the buy phase after start,
        // and from a fall once the round runs.
        run("join alice op", "join bob", "hit alice bob 5");
        assertEquals("bob takes no damage, health 20.0", last());
        run("cmd alice valorant team", "click alice 3", "cmd bob valorant team", "click bob 5", "cmd alice valorant start");
        run("hit alice bob 5");
        assertEquals("bob takes no damage, health 20.0", last());
        run("wait 11", "fall bob 5");
        assertEquals("bob takes no damage, health 20.0", last());
        // An arrow kill is credited to the arrow's shooter, bob: the message names him, blue
        // scores and he gets the killer's 7 nuggets.
        run("shoot bob alice 25");
        printed("[bob] alice est mort par bob");
        assertEquals(1, Main.scoreB);
        assertEquals(5 + 2, gold("bob"));
    }

    @Test
    void killLeadsToNextBuyPhaseKeepingInventory() {
        startGame();
        // carol joins mid-round, and alice gets regeneration and moves off her spawn, so the next
        // buy phase can be seen to reset these.
        run("wait 11", "join carol", "effect alice REGENERATION 30", "move alice 480 6 281", "hit bob alice 25");
        printed("[alice] §aAprès round !");
        run("cmd alice valorant shop");
        // The shop stays closed in the post-round phase.
        assertEquals("[alice] Tu ne peux pas encore acheter d'arme la partie n'a pas encore lancé", last());
        // Clearing the log keeps the earlier buy-phase countdown out of actionBars.
        server.log.clear();
        // Post-round counts 5 to 1; a second later a new buy phase puts alice back at red's spawn
        // in adventure mode with the stone sword and no effects, while gold is kept: 2 for alice,
        // 7 for bob.
        run("wait 5");
        assertEquals(List.of("5", "4", "3", "2", "1"), actionBars("alice"));
        run("wait 1");
        assertEquals("world 497.0 6.0 281.0 yaw 0.0 pitch 0.0", at("alice"));
        assertEquals(GameMode.ADVENTURE, player("alice").getGameMode());
        assertEquals(Main.GameState.PRE_ROUND, fonctionRound.getGameState());
        assertEquals(SWORD, slot("alice", 0));
        assertTrue(player("alice").getActivePotionEffects().isEmpty());
        assertEquals(2, gold("alice"));
        assertEquals(7, gold("bob"));
        // Eleven more seconds start the next round.
        run("wait 11");
        printed("[alice] §aDébut du round !");
    }

    @Test
    void roundWithoutKillEndsAfter180Seconds() {
        startGame();
        // 190 s is the 10-second buy phase plus the full 180-second round timer, whose last action
        // bar is 1; the round still runs until one more second, then ends with no score.
        run("wait 190");
        printed("[bob action bar] 1");
        assertEquals(Main.GameState.IN_ROUND, fonctionRound.getGameState());
        run("wait 1");
        printed("[alice] §aAprès round !");
        assertEquals(0, Main.scoreR + Main.scoreB);
    }

    @Test
    void fifthPointWinsAndSendsEveryoneBackWithLobbyStars() {
        startGame();
        // Blue starts on 4, so the next kill makes 5 and wins: every player sees the blue win in
        // the action bar, the game is GAME_OVER and both are back in the lobby.
        Main.scoreB = 4;
        run("wait 11", "hit bob alice 25");
        printed("[alice action bar] §9L'Équipe Bleu a gagné !", "[bob action bar] §9L'Équipe Bleu a gagné !");
        assertEquals(Main.Winner.TEAM_BLUE, fonctionRound.getWinner());
        assertEquals(Main.GameLaunch.GAME_OVER, fonctionRound.getGameLaunch());
        assertLobby("alice");
        assertLobby("bob");
        // The end-of-game message comes a second later.
        run("wait 1");
        printed("[alice] §aFin de la partie !");
    }

    @Test
    void fourthPointPlaysOnAndFifthWinsForRed() {
        startGame();
        // Red's kill brings it from 3 to 4, which does not end the game; wait 17 covers 6 s of
        // post-round and 11 s of the new buy phase, so the next kill falls in a running round and
        // gives the fifth point.
        Main.scoreR = 3;
        run("wait 11", "hit alice bob 25", "wait 17");
        assertEquals(Main.GameLaunch.GAME_START, fonctionRound.getGameLaunch());
        assertEquals(Main.Winner.NONE, fonctionRound.getWinner());
        run("hit alice bob 25");
        printed("[bob action bar] §cL'Équipe Rouge a gagné !");
        assertEquals(Main.Winner.TEAM_RED, fonctionRound.getWinner());
    }

    @Test
    void stopEndsGameAndSendsEveryoneBack() {
        startGame();
        // Stop during a round ends the game at once and sends both players back to the lobby; a
        // second stop after the game has ended is refused.
        run("wait 11", "cmd alice valorant stop");
        assertEquals(Main.GameLaunch.GAME_OVER, fonctionRound.getGameLaunch());
        assertEquals(GameMode.ADVENTURE, player("alice").getGameMode());
        assertLobby("alice");
        assertLobby("bob");
        run("wait 1", "cmd alice valorant stop");
        printed("[bob] §aFin de la partie !", "[alice] La partie n'a pas commencée");
    }

    @Test
    void dropRulesFollowGameState() {
        // In the lobby the given wool lands in slot 1, as slot 0 holds the team star; the start
        // star in slot 8 cannot be dropped and stays, but the wool can.
        run("join alice op", "join bob", "give alice WOOL 1", "drop alice 8");
        assertEquals("[alice] §cTu ne peux pas jeter cet objet durant la partie", last());
        assertEquals(START_STAR, slot("alice", 8));
        run("drop alice 1");
        assertEquals("alice dropped WOOL x1", last());

        run("cmd alice valorant team", "click alice 3", "cmd bob valorant team", "click bob 5", "cmd alice valorant start");
        // In the buy phase the kit sword cannot be dropped, but the nuggets, given to slot 1, can.
        run("give alice GOLD_NUGGET 5", "drop alice 0");
        assertEquals(SWORD, slot("alice", 0));
        run("drop alice 1");
        assertEquals("alice dropped GOLD_NUGGET x5", last());
        // Once the round runs even gold cannot be dropped, and it stays in slot 1.
        run("wait 11", "give alice GOLD_NUGGET 5", "drop alice 1");
        assertEquals("[alice] §cTu ne peux pas jeter cet objet durant la partie", last());
        assertEquals("GOLD_NUGGET x5", slot("alice", 1));
    }
}
