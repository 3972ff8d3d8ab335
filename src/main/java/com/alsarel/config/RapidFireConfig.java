/*
 * Keeps the mod's settings in public static fields that the client tick and the bow mixin read
 * directly, and persists three of them to rapidfire.properties in the Fabric config directory.
 * load reads the file, falls back per key on missing or bad values, clamps the charge ticks,
 * derives chargeBoost and writes the normalized file back. setEnabled and save keep the file in
 * step after changes, while chargeBoost is derived and never stored.
 */
package com.alsarel.config;

import com.alsarel.RapidFireMod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stores the Rapid Fire toggle and whether bows skip the full draw.
 */
public class RapidFireConfig {
    public static boolean enabled = true;
    /** One of "auto", "boost" or "compat"; compat keeps the vanilla charge. */
    public static String mode = "auto";
    /** Releases the arrow after this many draw ticks. */
    public static int bowChargeTicks = 5;
    /**
     * Set from enabled and mode by load and setEnabled, and also switched by the client's auto
     * check; save never writes it.
     */
    public static boolean chargeBoost = true;

    private static final int MIN_CHARGE_TICKS = 1;
    /**
     * load clamps the file value into 1 to 40, e.g. 0 becomes 1 and 100 becomes 40; assignments to
     * the public field are not checked.
     */
    private static final int MAX_CHARGE_TICKS = 40;

    private RapidFireConfig() {
    }

    public static boolean isAutoMode() {
        return "auto".equals(mode);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        // Turning on in compat mode keeps chargeBoost false, and turning off always clears it.
        chargeBoost = value && !"compat".equals(mode);
        save();
    }

    public static void load() {
        Properties properties = new Properties();
        Path path = getConfigPath();

        // A missing or unreadable file leaves properties empty, so every key takes its default.
        if (Files.exists(path)) {
            try (InputStream in = Files.newInputStream(path)) {
                properties.load(in);
            } catch (IOException e) {
                RapidFireMod.LOGGER.warn("Could not read rapidfire config, using defaults", e);
            }
        }

        enabled = parseBool(properties.getProperty("enabled"), true);
        mode = parseMode(properties.getProperty("mode"), "auto");
        bowChargeTicks = clamp(
                parseInt(properties.getProperty("bowChargeTicks"), 5),
                MIN_CHARGE_TICKS,
                MAX_CHARGE_TICKS
        );
        chargeBoost = enabled && !"compat".equals(mode);
        // Saving right after loading rewrites the file with cleaned values, e.g. a mode of " Boost
        // " is stored as boost and a bowChargeTicks of abc as 5.
        save();
    }

    public static void save() {
        Properties properties = new Properties();
        properties.setProperty("enabled", String.valueOf(enabled));
        properties.setProperty("mode", mode);
        properties.setProperty("bowChargeTicks", String.valueOf(bowChargeTicks));

        // Failures are only logged, so the in-memory settings stay in effect.
        try (OutputStream out = Files.newOutputStream(getConfigPath())) {
            properties.store(out, "Rapid Fire config");
        } catch (IOException e) {
            RapidFireMod.LOGGER.warn("Could not save rapidfire config", e);
        }
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("rapidfire.properties");
    }

    private static String parseMode(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim().toLowerCase();
        // Unknown modes fall back to the default, e.g. fast becomes auto.
        return ("boost".equals(v) || "compat".equals(v) || "auto".equals(v)) ? v : defaultValue;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static boolean parseBool(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Any text other than true, ignoring case, reads as false rather than as the default.
        return Boolean.parseBoolean(value.trim());
    }

    private static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
