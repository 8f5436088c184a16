// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.List;
import java.util.UUID;

/** EntityView. */
public interface class_1924 {
    List<? extends class_1657> method_18456();

    default class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) if (player.method_5667().equals(uuid)) return player;
        return null;
    }
}
