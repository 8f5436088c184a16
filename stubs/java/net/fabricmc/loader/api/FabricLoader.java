// Stand-in for Fabric (see README.md): not Fabric's code.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.minecraft.class_310;

/** The config directory is config/ in the game directory. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> class_310.method_1551().field_1697.toPath().resolve("config");
    }

    Path getConfigDir();
}
