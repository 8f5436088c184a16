// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;

/** StringVisitable: text that hands out its styled pieces. */
public interface class_5348 {
    /**
     * Visiting cannot stop early here; the game's visitors can end it.
     */
    void visit(BiConsumer<class_2583, String> visitor, class_2583 parent);

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, piece) -> text.append(piece), class_2583.field_24360);
        return text.toString();
    }
}
