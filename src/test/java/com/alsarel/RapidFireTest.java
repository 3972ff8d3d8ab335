/*
 * Tests the rapid-fire mod by driving its end-of-tick listener by hand. Each test starts from a
 * freshly reset config, a client with an interaction manager and a world, the use key held, and a
 * player with a bow in the main hand. The helpers are used in order: start rewrites or deletes
 * config/rapidfire.properties and reruns the main initializer, newPlayer swaps in a player, and
 * tick or toggle returns a short string. That string names what is drawn, whether charge boost is
 * on, and how many releases happened. Mod state lives in RapidFireConfig's static fields and in
 * that file, so every test relies on setUp resetting both.
 */
package com.alsarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsarel.config.RapidFireConfig;
import com.alsarel.example.Example;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RapidFireTest {
    /**
     * The same relative config/ folder the mod's config directory resolves to, so tests can write
     * and read the mod's own file.
     */
    private static final Path FILE = Path.of("config", "rapidfire.properties");

    private final class_310 client = new class_310();
    private final class_1799 bow = new class_1799(new class_1753());
    private final class_1799 stick = new class_1799(new class_1792());
    private class_746 player;

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs the entrypoints once for the whole class; after that, setUp only reruns the main
        // initializer through start.
        Example.load();
    }

    @BeforeEach
    void setUp() throws Exception {
        // Deleting the file and re-initialising resets the config to its defaults before each
        // test: enabled, auto, 5.
        start(null);
        client.field_1761 = new class_636();
        client.field_1687 = new class_638();
        client.field_1690.field_1904.held = true;
        // field_8037 is the empty stack, so the off hand holds nothing.
        newPlayer(bow, class_1799.field_8037);
    }

    private static String start(String config) throws Exception {
        Files.deleteIfExists(FILE);
        if (config != null) {
            Files.writeString(FILE, config);
        }
        new RapidFireMod().onInitialize();
        // Joining the three parsed values, as in "true auto 5", lets one assertion check them all.
        return RapidFireConfig.enabled + " " + RapidFireConfig.mode + " " + RapidFireConfig.bowChargeTicks;
    }

    private void newPlayer(class_1799 main, class_1799 off) {
        client.field_1724 = player = new class_746();
        player.mainHand = main;
        player.offHand = off;
    }

    /** What the player draws after the ticks, charge boost and the releases so far. */
    private String tick(int ticks) {
        // Same order as in Example's loop: use time grows first, then the mod's listener runs.
        for (int i = 0; i < ticks; i++) {
            player.tickUsing();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
        // An identity check: "bow" only when the active stack is this test's main-hand bow object,
        // so a drawn off-hand bow reads as "other".
        String drawn = player.method_6030() == bow ? "bow" : player.method_6115() ? "other" : "nothing";
        return drawn + " " + RapidFireConfig.chargeBoost + " " + client.field_1761.releases;
    }

    private String toggle() {
        class_304.BY_ID.get("key.rapidfire.toggle").press();
        return tick(1);
    }

    @Test
    void configIsReadLenientlyAndRewritten() throws Exception {
        // With no file, the defaults apply.
        assertEquals("true auto 5", start(null));
        // Values are trimmed and read case-insensitively, and bowChargeTicks 100 is capped to 40.
        // The capped value is written back to the file, and compat mode leaves boost off.
        assertEquals("true compat 40", start("enabled=TRUE\nmode= Compat \nbowChargeTicks=100"));
        assertTrue(Files.readString(FILE).contains("bowChargeTicks=40") && !RapidFireConfig.chargeBoost);
        // Text that doesn't parse gives false for enabled ("yes") and the defaults for mode and
        // bowChargeTicks.
        assertEquals("false auto 5", start("enabled=yes\nmode=fast\nbowChargeTicks=ten"));
        // Zero is raised to the minimum of 1.
        assertEquals("true auto 1", start("bowChargeTicks=0"));
    }

    @Test
    void toggleKeySwitchesTheModAndSaysSo() throws Exception {
        // Toggling off stops the draw at once and saves enabled=false.
        assertEquals("nothing false 0", toggle());
        assertTrue(Files.readString(FILE).contains("enabled=false"));
        assertEquals(class_2561.method_43471("message.rapidfire.disabled"), player.actionBar);
        // Toggling back on in auto mode turns boost on again and starts a new draw.
        assertEquals("bow true 0", toggle());
        assertEquals(class_2561.method_43471("message.rapidfire.enabled"), player.actionBar);
        start("mode=compat");
        toggle();
        // In compat mode the bow is still drawn after re-enabling, but boost stays off.
        assertEquals("bow false 0", toggle());
    }

    @Test
    void useKeyDrawsTheBowOfTheHandThatHasOne() {
        class_1799 offBow = new class_1799(new class_1753());
        newPlayer(bow, offBow);
        // With bows in both hands, the main hand's bow is drawn.
        assertEquals("bow true 0", tick(1));
        newPlayer(class_1799.field_8037, offBow);
        tick(1);
        // An empty main hand falls back to the off hand's bow.
        assertEquals(offBow, player.method_6030());
        newPlayer(stick, stick);
        // If neither hand has a bow, nothing is drawn even with use held.
        assertEquals("nothing true 0", tick(1));
        newPlayer(bow, class_1799.field_8037);
        client.field_1690.field_1904.held = false;
        // No draw starts while the use key is up.
        assertEquals("nothing true 0", tick(1));
    }

    @Test
    void boostReleasesBowsAtBowChargeTicksOnly() throws Exception {
        // The draw starts in the listener of tick 1, so use time reaches 5 only on tick 6, which
        // is when the release comes.
        assertEquals("bow true 0", tick(5));
        assertEquals("nothing true 1", tick(1));
        newPlayer(stick, class_1799.field_8037);
        // A stick forced into use is never released, even after 20 ticks.
        player.startUsing(class_1268.field_5808);
        assertEquals("other true 1", tick(20));
        start("mode=compat");
        newPlayer(bow, class_1799.field_8037);
        // In compat mode boost is off, so a bow held for 20 ticks isn't released.
        assertEquals("bow false 1", tick(20));
    }

    @Test
    void autoModeTurnsBoostOffAfterTwoSamplesWithoutOwnArrows() throws Exception {
        newPlayer(class_1799.field_8037, bow);
        // This arrow belongs to another player, so it doesn't count as the player's own.
        client.field_1687.entities.add(new class_1667(new class_746()));
        tick(15);
        client.field_1690.field_1904.held = false;
        tick(1);
        client.field_1690.field_1904.held = true;
        // Boost holds for nine more ticks and is off on the tenth.
        assertTrue(tick(9).contains("true"));
        assertTrue(tick(1).contains("false"));
        class_1667 stuck = new class_1667(player);
        // An own arrow with zero velocity doesn't keep boost on either.
        stuck.velocity = new class_243(0, 0, 0);
        client.field_1687.entities.add(stuck);
        toggle();
        toggle();
        assertTrue(tick(19).contains("true"));
        assertTrue(tick(1).contains("false"));
        newPlayer(bow, class_1799.field_8037);
        // A new player with a main-hand bow brings boost back on.
        assertTrue(tick(1).contains("true"));
    }

    @Test
    void boostStaysOnWithOwnArrowsInSingleplayerAndInBoostMode() throws Exception {
        tick(11);
        class_1667 own = new class_1667(player);
        // The player's own arrow sits 100 blocks away, yet boost stays on for the next ten ticks.
        own.box = new class_238(100, 0, 0, 101, 1, 1);
        client.field_1687.entities.add(own);
        assertTrue(tick(10).contains("true"));
        client.field_1687.entities.clear();
        // In singleplayer boost stays on with no arrows at all.
        client.singleplayer = true;
        assertTrue(tick(40).contains("true"));
        client.singleplayer = false;
        assertTrue(tick(10).contains("true"));
        // Back on a server with no arrows, boost lasts ten more ticks and is off after the next
        // ten.
        assertTrue(tick(10).contains("false"));
        start("mode=boost");
        // Boost mode never turns it off.
        assertTrue(tick(40).contains("true"));
    }

    @Test
    void bowDrawIsShortAndFullWithBoostForPlayersOnly() throws Exception {
        RapidFireConfig.bowChargeTicks = 7;
        // With bowChargeTicks 7 and boost on, the player's max use time is 7, and a single tick
        // gives full pull.
        assertEquals(7, Example.maxUseTime(bow, player));
        assertEquals(1.0F, Example.pullProgress(1));
        // A living entity that isn't a player keeps the bow's 72000.
        assertEquals(72000, Example.maxUseTime(bow, new class_1309()));
        RapidFireConfig.chargeBoost = false;
        assertEquals(72000, Example.maxUseTime(bow, player));
        // With boost off, both values fall back to the bow's: 72000, and 1/20 = 0.05.
        assertEquals(0.05F, Example.pullProgress(1));
    }
}
