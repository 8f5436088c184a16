// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.List;

/** ChatMessages. */
public final class class_341 {
    private class_341() {}

    public static List<class_5481> method_1850(class_5348 message, int width, class_327 font) {
        return font.method_1728(message, width);
    }
}
