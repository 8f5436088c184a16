// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;

/** LiteralText. */
public class class_2585 extends class_2554 {
    private final String text;

    public class_2585(String text) {
        this.text = text;
    }

    @Override protected void visitSelf(BiConsumer<class_2583, String> visitor, class_2583 style) {
        if (!text.isEmpty()) visitor.accept(style, text);
    }

    @Override protected class_2554 copySelf() { return new class_2585(text); }
}
