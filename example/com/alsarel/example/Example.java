// The start: plays Fabric Loader and the game on the stand-ins, printing what the mod does.
package com.alsarel.example;

import com.alsarel.config.RapidFireConfig;
import com.alsarel.mixin.BowItemMixin;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Method;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Example {
    /**
     * The current loop tick, kept static so print can prefix every line with it.
     */
    private static int tick;

    public static void main(String[] args) throws Exception {
        // "singleplayer" sets the client's singleplayer flag and "vanilla" adds no arrow on
        // release. Any other value, including the default, is a multiplayer run that adds the
        // player's arrow.
        String server = args.length > 0 ? args[0] : "modded";
        // Maven's -q sets slf4j-simple to errors only.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        // Must run before the loop, so the end-of-tick listener and the toggle key exist before
        // the first tick.
        load();

        class_310 client = new class_310();
        class_746 player = client.field_1724 = new class_746();
        player.mainHand = new class_1799(new class_1753());
        client.field_1761 = new class_636();
        client.field_1687 = new class_638();
        client.singleplayer = server.equals("singleplayer");
        // The use key stays held for the whole run, so the mod starts a new draw whenever the
        // player isn't using anything.
        client.field_1690.field_1904.held = true;
        for (tick = 1; tick <= 42; tick++) {
            // On ticks 41 and 42 the toggle key is pressed once each, switching the mod off and
            // then on again.
            if (tick > 40) {
                class_304.BY_ID.get("key.rapidfire.toggle").press();
            }
            // These values are taken before the tick and compared afterwards, so only changes are
            // printed.
            boolean drawing = player.method_6115();
            boolean chargeBoost = RapidFireConfig.chargeBoost;
            int releases = client.field_1761.releases;
            player.tickUsing();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            // A draw began during this tick, so its max use time is read through the mixin's
            // handler.
            if (!drawing && player.method_6115()) {
                print("draw starts, max use time " + maxUseTime(player.method_6030(), player));
            }
            // The interaction manager counted a new release, so the mod let go of the bow this
            // tick.
            if (client.field_1761.releases > releases) {
                print("release after " + player.method_6048() + " draw ticks, pull progress "
                        + pullProgress(player.method_6048()));
                if (!server.equals("vanilla")) {
                    // Stands in for the player's own shot arrow, which the auto mode checks look
                    // for; the vanilla run adds none.
                    client.field_1687.entities.add(new class_1667(player));
                }
            }
            if (chargeBoost != RapidFireConfig.chargeBoost) {
                print("chargeBoost " + RapidFireConfig.chargeBoost);
            }
            if (tick > 40) {
                // The action bar holds the toggle message, and its key is printed.
                print(((class_5250) player.actionBar).key() + ", enabled " + RapidFireConfig.enabled);
            }
        }
    }

    /** Runs fabric.mod.json's entrypoints, main ones first, as Fabric Loader does. */
    public static void load() throws Exception {
        // getResourceAsStream gives null when the file isn't on the class path, which ends in a
        // NullPointerException here.
        String json = new String(Example.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        JsonObject entrypoints = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("entrypoints");
        // Each name must be a class with a public no-argument constructor that implements
        // ModInitializer, or reflection or the cast throws. A missing "main" array is null and
        // throws in the loop.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** The bow's method_7881, BowItemMixin's handler at its head. */
    public static int maxUseTime(class_1799 stack, class_1309 user) throws ReflectiveOperationException {
        // If the handler cancels this callback with a value, that value replaces the bow's 72000.
        // With bowChargeTicks 7 and boost on, the result is 7.
        CallbackInfoReturnable<Integer> head = new CallbackInfoReturnable<>("method_7881", true);
        // The handler is an instance method, so a fresh mixin object serves as the receiver.
        handler("rapidfire$shortCharge").invoke(new BowItemMixin(), stack, user, head);
        return head.isCancelled() ? head.getReturnValue() : ((class_1753) stack.method_7909()).method_7881(stack, user);
    }

    /** The bow's method_7722, BowItemMixin's handler at its head. */
    public static float pullProgress(int useTicks) throws ReflectiveOperationException {
        CallbackInfoReturnable<Float> head = new CallbackInfoReturnable<>("method_7722", true);
        // The handler is static, so invoke gets null as the receiver.
        handler("rapidfire$instantFullPower").invoke(null, useTicks, head);
        // Uncancelled, one tick gives 1 / 20 = 0.05. With boost on the handler returns 1.0.
        return head.isCancelled() ? head.getReturnValue() : class_1753.method_7722(useTicks);
    }

    private static Method handler(String name) throws NoSuchMethodException {
        // Matches on the name only, ignoring parameter types, and setAccessible lets a private
        // handler be invoked. With overloads, the pick would depend on getDeclaredMethods'
        // unspecified order.
        for (Method method : BowItemMixin.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void print(String line) {
        System.out.println("tick " + tick + ": " + line);
    }
}
