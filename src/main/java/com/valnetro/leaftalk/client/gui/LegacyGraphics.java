/*
 * Holds one pose and forwards fills, textured blits and text draws to the static class_332 helpers
 * or the class_327 font methods with that pose, so GUI code need not pass it on every call. Both
 * blit overloads first go through bind, which changes RenderSystem state for everything drawn
 * afterwards, not just this wrapper. The pose is kept by reference, so transforms pushed on it
 * through pose() shift every later draw made here.
 */
package com.valnetro.leaftalk.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/** Thin wrapper of a pose over the 1.18.2 drawing calls. */
final class LegacyGraphics {
    private final class_4587 pose;

    LegacyGraphics(class_4587 pose) {
        this.pose = pose;
    }

    class_4587 pose() {
        return pose;
    }

    void fill(int x1, int y1, int x2, int y2, int color) {
        class_332.method_25294(pose, x1, y1, x2, y2, color);
    }

    /**
     * Screen size (width, height) and texture region size (regionWidth, regionHeight) are passed
     * separately here; the other overload passes no separate region size.
     */
    void blit(class_2960 texture, int x, int y, int width, int height, float u, float v,
              int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        bind(texture);
        class_332.method_25293(pose, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
    }

    void blit(class_2960 texture, int x, int y, float u, float v, int width, int height,
              int textureWidth, int textureHeight) {
        bind(texture);
        class_332.method_25290(pose, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    void drawCenteredString(class_327 font, class_2561 text, int x, int y, int color) {
        class_332.method_27534(pose, font, text, x, y, color);
    }

    void drawCenteredString(class_327 font, String text, int x, int y, int color) {
        class_332.method_25300(pose, font, text, x, y, color);
    }

    void drawString(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) font.method_1720(pose, text, x, y, color);
        else font.method_1729(pose, text, x, y, color);
    }

    void drawString(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        if (shadow) font.method_27517(pose, text, x, y, color);
        else font.method_27528(pose, text, x, y, color);
    }

    /**
     * Sets the texture on unit 0 and turns on blending with the default function; nothing here
     * turns blending off again, so it stays on after the blit.
     */
    private static void bind(class_2960 texture) {
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }
}
