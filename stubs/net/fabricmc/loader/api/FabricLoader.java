// Stand-in for Fabric Loader's FabricLoader; the config folder is ./config.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> {
            new File("config").mkdirs();
            return Path.of("config");
        };
    }

    Path getConfigDir();
}
