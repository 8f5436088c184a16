/*
 * Turns a state's lifetime alpha into separate background and text opacities and packs them with
 * an RGB value into an ARGB int.
 */
package com.valnetro.leaftalk.client.bubble;

/** Two-pass transparency: translucent background, fully opaque text. */
final class BubbleOpacity {
    static final int TEXT_RGB = 0x000000;
    static final int BORDER_RGB = 0x000000;
    static final int FILL_RGB = 0xFFFFFF;

    private BubbleOpacity() {}

    /** Background opacity: 90% standing, 20% crouching. */
    static float background(float lifetimeAlpha, boolean crouching) {
        return Math.max(0f, Math.min(1f, lifetimeAlpha)) * (crouching ? 0.20f : 0.90f);
    }

    /**
     * Text stays fully opaque until the lifetime alpha reaches zero.
     */
    static float text(float lifetimeAlpha) { return lifetimeAlpha > 0f ? 1f : 0f; }

    static int color(int rgb, float alpha) {
        // Alpha is clamped to 0..1 first; 0.9 gives 229 (0xE5) in the top byte.
        return ((int) (Math.max(0f, Math.min(1f, alpha)) * 255f)) << 24 | (rgb & 0xFFFFFF);
    }
}
