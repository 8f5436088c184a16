// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;

/** OrderedText: one styled line, handed out piece by piece. */
@FunctionalInterface
public interface class_5481 {
    /**
     * Hands out whole strings here; the game visits one code point at a time.
     */
    void accept(BiConsumer<class_2583, String> visitor);
}
