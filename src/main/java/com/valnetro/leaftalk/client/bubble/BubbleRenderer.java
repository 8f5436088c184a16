/*
 * Draws the chat bubbles for one player: after visibility and distance checks it fetches the
 * player's states from BubbleManager, lays each visible one out with BubbleLines and BubbleLayout,
 * and draws its background, flags and text after applying the BubbleBillboard transform. Each
 * later bubble is shifted by a growing negative y offset, and only the first drawn one gets the
 * arrow. Backgrounds are nine-slices from 32-pixel textures drawn as a border layer then a fill
 * layer, and every pose push is popped in a finally block.
 */
package com.valnetro.leaftalk.client.bubble;

import com.valnetro.leaftalk.client.CompatComponents;
import com.valnetro.leaftalk.client.gui.LanguageFlags;
import com.valnetro.leaftalk.config.LeafTalkConfig;

import java.util.List;

import net.minecraft.class_1159;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5481;

public final class BubbleRenderer {
    private static final class_2960 BORDER = new class_2960("leaftalk", "textures/bubble/rounded_border.png");
    private static final class_2960 FILL = new class_2960("leaftalk", "textures/bubble/rounded_fill.png");

    private BubbleRenderer() {}

    public static void render(class_1657 player, class_4587 pose, class_4597 buffers, int packedLight) {
        class_310 client = class_310.method_1551();
        // Skips when bubbles are off, no level or camera entity exists, the field_1842 option is
        // set, or the player fails the method_5767 or method_5805 checks.
        if (!LeafTalkConfig.isBubblesEnabled() || client.field_1687 == null || client.field_1690.field_1842 || player.method_5767() || !player.method_5805() || client.method_1560() == null)
            return;
        // The local player's own bubbles are hidden when the method_31044 perspective reports
        // method_31034 true.
        if (player == client.field_1724 && client.field_1690.method_31044().method_31034()) return;
        // Compares against 64 squared (4096) rather than 64.
        if (client.method_1560().method_5858(player) > 64.0D * 64.0D) return;
        List<BubbleStore.State> messages = BubbleManager.states(player.method_5667());
        if (messages.isEmpty()) return;
        class_327 font = client.field_1772;
        // The flag width is measured once for "en" at font height and reused for every language,
        // so every prefix has the same width.
        int flagWidth = LanguageFlags.widthForHeight("en", font.field_2000);
        int prefixWidth = flagWidth + BubbleLayout.FLAG_TEXT_GAP;
        int wrapWidth = BubbleLayout.wrapWidth(flagWidth);

        pose.method_22903();
        try {
        // Lifts by player height plus 0.5625, applies the billboard transform, then moves 13
        // pixels along y in that frame.
        pose.method_22904(0.0D, BubbleLayout.anchorHeight(player.method_17682()), 0.0D);
        pose.method_34425(BubbleBillboard.transform(client.method_1561().method_24197()));
        pose.method_22904(0.0D, -BubbleLayout.VERTICAL_PIXEL_NUDGE, 0.0D);
        // Zero light falls back to the same packed value the vertex helpers use.
        int light = packedLight == 0 ? 15728880 : packedLight;
        long now = BubbleManager.now();
        int offsetY = 0, visibleStackIndex = 0;
        for (BubbleStore.State state : messages) {
            // Fully faded states are skipped and do not take the arrow slot.
            float alpha = state.alpha(now); if (alpha <= 0) continue;
            // Original block first, then the optional translation; each block starts with a language flag.
            var lines = BubbleLines.flagged(
                    font.method_1728(CompatComponents.literal(state.original), wrapWidth),
                    state.translateBubble ? font.method_1728(CompatComponents.literal(state.translated), wrapWidth) : List.of(),
                    CompatComponents.literal("...").method_30937(), state.translateBubble,
                    state.detectedOriginalLanguage, state.targetLanguage);
            // Widest line, counting the prefix on block-starting lines; 13 matches the layout
            // minimum.
            int width = lines.stream().mapToInt(line -> line.prefixedWidth(font.method_30880(line.text()), prefixWidth))
                    .max().orElse(13);
            BubbleLayout layout = new BubbleLayout(width, lines.size(), font.field_2000);
            // The index increments only for drawn bubbles, so only the first drawn one gets the
            // arrow.
            boolean showArrow = visibleStackIndex++ == 0;
            pose.method_22903();
            try {
                // Each later bubble sits at the running sum of earlier stack heights plus gaps;
                // after a 24-pixel bubble the next starts at -25.
                pose.method_22904(0.0D, offsetY, 0.0D);
                drawBubble(pose.method_23760().method_23761(), buffers, layout,
                        BubbleOpacity.background(alpha, player.method_18276()), showArrow);
                int textColor = BubbleOpacity.color(BubbleOpacity.TEXT_RGB, BubbleOpacity.text(alpha));
                int y = layout.textBaseY;
                for (var line : lines) {
                    // Centres the full prefixed width, draws the flag at its left edge, then
                    // shifts the text right by prefixWidth.
                    int x = BubbleLayout.textX(line.prefixedWidth(font.method_30880(line.text()), prefixWidth));
                    if (line.startsBlock()) { drawFlag(pose.method_23760().method_23761(), buffers, font, line.language(), x, y, flagWidth, textColor, light); x += prefixWidth; }
                    font.method_22942(line.text(), x, y, textColor, false, pose.method_23760().method_23761(), buffers, false, 0, light);
                    y += font.field_2000;
                }
            } finally { pose.method_22909(); }
            offsetY -= layout.stackHeight + BubbleLayout.STACK_GAP;
        }
        } finally { pose.method_22909(); }
    }

    /**
     * Draws a flag quad of the given width and font height at (x, y); a language with no texture
     * gets a "?" centred in the flag's space, in the text colour.
     */
    private static void drawFlag(class_1159 matrix, class_4597 buffers, class_327 font, String language,
                                 int x, int y, int width, int textColor, int light) {
        var texture = LanguageFlags.textureFor(language);
        if (texture == null) {
            class_5481 neutral = CompatComponents.literal("?").method_30937();
            font.method_22942(neutral, x + (width - font.method_30880(neutral)) / 2.0F, y, textColor, false,
                    matrix, buffers, false, 0, light);
            return;
        }
        class_4588 builder = buffers.getBuffer(class_1921.method_23028(texture));
        int height = font.field_2000;
        // Corners run top-left, bottom-left, bottom-right, top-right over the whole texture in
        // opaque white.
        flagVertex(builder, matrix, x, y, 0.0F, 0.0F);
        flagVertex(builder, matrix, x, y + height, 0.0F, 1.0F);
        flagVertex(builder, matrix, x + width, y + height, 1.0F, 1.0F);
        flagVertex(builder, matrix, x + width, y, 1.0F, 0.0F);
    }

    private static void flagVertex(class_4588 builder, class_1159 matrix, float x, float y, float u, float v) {
        builder.method_22918(matrix, x, y, 0.0F).method_1336(255, 255, 255, 255).method_22913(u, v)
                .method_22916(15728880).method_1344();
    }

    /**
     * Border first, then fill, both at the background alpha; only the border gets a gap for the
     * arrow.
     */
    private static void drawBubble(class_1159 matrix, class_4597 buffers, BubbleLayout layout,
                                   float backgroundAlpha, boolean showArrow) {
        drawLayer(matrix, buffers, BORDER, BubbleOpacity.color(BubbleOpacity.BORDER_RGB, backgroundAlpha), layout, showArrow, true);
        drawLayer(matrix, buffers, FILL, BubbleOpacity.color(BubbleOpacity.FILL_RGB, backgroundAlpha), layout, showArrow, false);
    }

    private static void drawLayer(class_1159 matrix, class_4597 buffers, class_2960 texture,
                                  int color, BubbleLayout layout, boolean showArrow, boolean border) {
        class_4588 builder = buffers.getBuffer(class_1921.method_23028(texture));
        // Width 99 and two lines give leftX -54, centreX -49, centreWidth 99, rightX 50, so the
        // columns meet; top y -12, middleY -7, and the middle strip always ends at bottomY 7.
        final int grow = BubbleLayout.PADDING;
        int y = layout.baseY - grow;
        int middleY = layout.baseY + 5 - grow;
        int bottomY = 5 + grow;
        int leftX = -layout.baseX - 3 - grow;
        int centreX = -layout.baseX + BubbleLayout.PADDING - grow;
        int rightX = layout.baseX - 1 + grow;
        int centreWidth = layout.width - 4 + grow * 2;
        // Source regions: columns at u 0, 6 and 12 and rows at v 0, 6 and 8; the one-pixel middle
        // row is stretched to middleHeight.
        blit(builder, matrix, leftX, y, 5, 5, 0, 0, 5, 5, color);
        blit(builder, matrix, leftX, middleY, 5, layout.middleHeight, 0, 6, 5, 1, color);
        blit(builder, matrix, leftX, bottomY, 5, 5, 0, 8, 5, 5, color);
        blit(builder, matrix, centreX, y, centreWidth, 5, 6, 0, 5, 5, color);
        blit(builder, matrix, centreX, middleY, centreWidth, layout.middleHeight, 6, 6, 5, 1, color);
        if (showArrow && border) {
            // Leave a gap in the bottom border where the arrow attaches.
            int leftWidth = (centreWidth - 5) / 2;
            // With centreWidth 99, leftWidth is 47 and the right piece starts at x 3, leaving a
            // 5-pixel gap from -2 to 3.
            blit(builder, matrix, centreX, bottomY, leftWidth, 5, 6, 8, 5, 5, color);
            blit(builder, matrix, centreX + leftWidth + 5, bottomY, centreWidth - leftWidth - 5, 5,
                    6, 8, 5, 5, color);
        } else {
            blit(builder, matrix, centreX, bottomY, centreWidth, 5, 6, 8, 5, 5, color);
        }
        blit(builder, matrix, rightX, y, 5, 5, 12, 0, 5, 5, color);
        blit(builder, matrix, rightX, middleY, 5, layout.middleHeight, 12, 6, 5, 1, color);
        blit(builder, matrix, rightX, bottomY, 5, 5, 12, 8, 5, 5, color);
        // The 7 by 4 arrow region at u 18, v 6 spans x -3 to 4, covering the border gap; both
        // layers draw it.
        if (showArrow) blit(builder, matrix, -3, 9 + grow, 7, 4, 18, 6, 7, 4, color);
    }

    private static void blit(class_4588 builder, class_1159 matrix, int x, int y, int width, int height,
            int u, int v, int regionWidth, int regionHeight, int color) {
        // Pieces with zero or negative size, such as an empty side of the arrow gap, draw nothing.
        if (width <= 0 || height <= 0) return;
        // UVs assume a 32-pixel texture: u 12 with width 5 maps to 0.375..0.53125.
        float u0 = u / 32.0F, u1 = (u + regionWidth) / 32.0F;
        float v0 = v / 32.0F, v1 = (v + regionHeight) / 32.0F;
        vertex(builder, matrix, x, y, u0, v0, color);
        vertex(builder, matrix, x, y + height, u0, v1, color);
        vertex(builder, matrix, x + width, y + height, u1, v1, color);
        vertex(builder, matrix, x + width, y, u1, v0, color);
    }

    private static void vertex(class_4588 builder, class_1159 matrix, float x, float y, float u, float v,
                               int color) {
        // The ARGB colour is unpacked into r, g, b, a channel order.
        builder.method_22918(matrix, x, y, 0.05F).method_1336(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24 & 255)
                .method_22913(u, v).method_22916(15728880).method_1344();
    }
}
