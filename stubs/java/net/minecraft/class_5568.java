// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.UUID;

/** EntityLike. */
public interface class_5568 {
    UUID method_5667();
}
