// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** DrawableHelper: fills and textures print where they land; fills across the whole window and thin lines are left out. */
public abstract class class_332 {
    public static void method_25294(class_4587 pose, int x1, int y1, int x2, int y2, int color) {
        // Fills under two pixels on either side, or at least 427 wide, are dropped without output;
        // the game's fill draws any rectangle.
        if (x2 - x1 >= 2 && y2 - y1 >= 2 && x2 - x1 < 427)
            System.out.println("fill " + pose.method_23760().method_23761().at(x1, y1) + " " + (x2 - x1) + "x" + (y2 - y1)
                    + String.format(" #%08x", color));
    }

    public static void method_25290(class_4587 pose, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25293(pose, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public static void method_25293(class_4587 pose, int x, int y, int width, int height, float u, float v,
                                    int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        class_1159 matrix = pose.method_23760().method_23761();
        System.out.println("texture " + RenderSystem.shaderTexture + " " + matrix.at(x, y) + " to " + matrix.at(x + width, y + height));
    }

    public static void method_25300(class_4587 pose, class_327 font, String text, int x, int y, int color) {
        font.method_1720(pose, text, x - font.method_1727(text) / 2, y, color);
    }

    public static void method_27534(class_4587 pose, class_327 font, class_2561 text, int x, int y, int color) {
        class_5481 line = text.method_30937();
        font.method_27517(pose, line, x - font.method_30880(line) / 2, y, color);
    }
}
