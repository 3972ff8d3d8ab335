/*
 * Drives rapid bow fire from the end of each client tick. A registered key flips
 * RapidFireConfig.enabled. While enabled, with field_1724 and field_1761 both present, each tick
 * first runs the auto-mode check in updateBoost and then acts only if field_1904 reports its key
 * held. If a bow is in use and chargeBoost is on, it releases once method_6048 reaches
 * bowChargeTicks; if nothing is in use, it starts using whichever hand holds a bow. The static
 * fields carry sampling state between ticks, and chargeBoost is shared with BowItemMixin through
 * RapidFireConfig.
 */
package com.alsarel;

import com.alsarel.config.RapidFireConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1667;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public class RapidFireClient implements ClientModInitializer {
    private static final String TOGGLE_KEY_ID = "key.rapidfire.toggle";
    private static final String MSG_ENABLED = "message.rapidfire.enabled";
    private static final String MSG_DISABLED = "message.rapidfire.disabled";

    /** Failed half-second samples in a row before turning off charge boost. */
    private static final int FAIL_THRESHOLD = 2;
    /**
     * Counted only on ticks where updateBoost sees the key held and a bow in hand; any other tick
     * resets the count, so a window needs 10 unbroken such ticks.
     */
    private static final int SAMPLE_INTERVAL_TICKS = 10;

    private static class_304 toggleKey;
    /**
     * Compared by identity, so a new player object, or the null set by the toggle, restarts
     * sampling and turns chargeBoost back on at the next auto-mode tick.
     */
    private static class_746 lastPlayer;
    private static int failCount;
    private static int sampleTicks;
    /**
     * Set when any tick in the current window finds a matching arrow; cleared at the end of each
     * window and whenever sampling is interrupted.
     */
    private static boolean sawArrowShot;

    @Override
    public void onInitializeClient() {
        toggleKey = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        TOGGLE_KEY_ID,
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_Z,
                        class_304.class_11900.method_74698(class_2960.method_60655(RapidFireMod.MOD_ID, "category"))
                )
        );

        // Registered after toggleKey is assigned, since tick dereferences it with no null check.
        ClientTickEvents.END_CLIENT_TICK.register(RapidFireClient::tick);
    }

    private static void tick(class_310 client) {
        if (toggleKey.method_1436()) {
            // setEnabled also recomputes chargeBoost and writes the config file, so each press is
            // saved at once.
            RapidFireConfig.setEnabled(!RapidFireConfig.enabled);
            // Clearing lastPlayer makes the next auto-mode updateBoost call reset sampling with
            // chargeBoost true, even if sampling had turned it off.
            lastPlayer = null;
            // With no player the message is skipped, but the toggle still takes effect.
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                        class_2561.method_43471(RapidFireConfig.enabled ? MSG_ENABLED : MSG_DISABLED),
                        true
                );
            }
        }

        if (!RapidFireConfig.enabled) {
            return;
        }

        class_746 player = client.field_1724;
        if (player == null || client.field_1761 == null) {
            return;
        }

        // Runs before the key check so that windows are discarded on ticks when the key is up.
        updateBoost(client, player);

        if (!client.field_1690.field_1904.method_1434()) {
            return;
        }

        if (player.method_6115()) {
            class_1799 active = player.method_6030();
            // A non-bow item in use ends the tick here, so nothing new is started.
            if (!(active.method_7909() instanceof class_1753)) {
                return;
            }

            // Without chargeBoost the draw is left alone; with bowChargeTicks 5, release happens
            // on the first tick where method_6048 reports 5 or more.
            if (!RapidFireConfig.chargeBoost || player.method_6048() < RapidFireConfig.bowChargeTicks) {
                return;
            }

            player.method_6075();
            client.field_1761.method_2897(player);
            // Returning here keeps this tick from also starting a new use; the next tick with the
            // key held begins the next draw.
            return;
        }

        // The main hand wins when it holds a bow, else the offhand is tried; the second isBow
        // check stops anything starting when neither hand has one, e.g. an empty main hand and a
        // sword in the offhand.
        class_1268 hand = isBow(player.method_6047()) ? class_1268.field_5808 : class_1268.field_5810;
        if (isBow(player.method_5998(hand))) {
            client.field_1761.method_2919(player, hand);
        }
    }

    /**
     * Runs only in auto mode, and returns early when client.method_1542() is true. Samples are 10
     * ticks with the use key held and a bow in hand. Two samples in a row with no own arrow in
     * flight in range turn charge boost off, e.g. 20 such ticks without one. It stays off until the
     * player object changes or the toggle clears lastPlayer.
     */
    private static void updateBoost(class_310 client, class_746 self) {
        if (!RapidFireConfig.enabled || !RapidFireConfig.isAutoMode()) {
            return;
        }

        if (client.method_1542()) {
            return;
        }

        // A new player object resets every counter and re-enables chargeBoost, and this tick is
        // not sampled.
        if (lastPlayer != self) {
            lastPlayer = self;
            failCount = 0;
            sampleTicks = 0;
            sawArrowShot = false;
            RapidFireConfig.chargeBoost = true;
            return;
        }

        if (!RapidFireConfig.chargeBoost) {
            return;
        }

        boolean isShooting = client.field_1690.field_1904.method_1434()
                && !getHeldBow(self).method_7960();

        // An interrupted window is discarded rather than paused, so only unbroken runs of shooting
        // ticks count.
        if (!isShooting || client.field_1687 == null) {
            sampleTicks = 0;
            sawArrowShot = false;
            return;
        }

        // Any arrow in flight owned by this player nearby means the server accepted a shot.
        for (class_1667 arrow : client.field_1687.method_8390(
                class_1667.class,
                self.method_5829().method_1014(128),
                candidate -> candidate.method_24921() == self && candidate.method_18798().method_1027() > 0
        )) {
            sawArrowShot = true;
            // One match is enough; the loop exits on the first arrow and never reads it.
            break;
        }

        // With sampleTicks at 9 this makes 10, which passes the check below and closes the window.
        sampleTicks++;
        if (sampleTicks < SAMPLE_INTERVAL_TICKS) {
            return;
        }

        sampleTicks = 0;

        if (sawArrowShot) {
            // A window with an arrow clears the streak, so failures must be back to back: fail,
            // pass, fail leaves failCount at 1.
            failCount = 0;
        } else if (++failCount >= FAIL_THRESHOLD) {
            // Only chargeBoost changes; enabled and mode stay as they are, and since save never
            // writes chargeBoost the file is untouched.
            RapidFireConfig.chargeBoost = false;
            RapidFireMod.LOGGER.info("RapidFire: no bow shots detected, charge boost disabled (vanilla server)");
        }

        // Cleared after every window so each window judges only its own ticks.
        sawArrowShot = false;
    }

    /**
     * Checks the main hand first, so with bows in both hands the main-hand stack is returned;
     * otherwise it returns class_1799.field_8037, and updateBoost only asks method_7960 of the
     * result.
     */
    private static class_1799 getHeldBow(class_746 player) {
        if (isBow(player.method_6047())) {
            return player.method_6047();
        }
        if (isBow(player.method_6079())) {
            return player.method_6079();
        }
        return class_1799.field_8037;
    }

    private static boolean isBow(class_1799 stack) {
        return stack.method_7909() instanceof class_1753;
    }
}
