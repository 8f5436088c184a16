// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** ScreenTexts. */
public final class class_5244 {
    public static final class_2561 field_24334 = new class_2588("gui.done");

    private class_5244() {}
}
