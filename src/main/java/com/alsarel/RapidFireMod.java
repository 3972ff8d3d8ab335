/*
 * Supplies the mod id and shared logger used by the other classes, and loads RapidFireConfig from
 * disk when the mod initializes.
 */
package com.alsarel;

import com.alsarel.config.RapidFireConfig;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RapidFireMod implements ModInitializer {
    public static final String MOD_ID = "rapidfire";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        RapidFireConfig.load();
    }
}
