/*
 * Derives one bubble's pixel geometry from its widest line, line count and font line height, with
 * static helpers for the anchor height, line centring and wrap width.
 */
package com.valnetro.leaftalk.client.bubble;

/** Pixel geometry for the bubble nine-slices. */
final class BubbleLayout {
    static final int MAX_WIDTH = 180;
    static final int PADDING = 2;
    static final int STACK_GAP = 1;
    static final int VERTICAL_PIXEL_NUDGE = 13;
    static final int FLAG_TEXT_GAP = 3;
    final int width;
    final int baseX;
    final int baseY;
    final int middleHeight;
    final int textBaseY;
    final int stackHeight;

    BubbleLayout(int widestLine, int lineCount, int lineHeight) {
        int balloonWidth = Math.max(13, Math.min(MAX_WIDTH, widestLine));
        // Width is clamped to 13..180 and forced odd so baseX = width / 2 centres it; 100 becomes
        // 99, 180 becomes 179. Zero or negative counts act as one line.
        width = (balloonWidth & 1) == 0 ? balloonWidth - 1 : balloonWidth;
        int count = Math.max(1, lineCount);
        baseX = width / 2;
        // With lineHeight 9 and two lines: baseY -10, middleHeight 14, textBaseY -8, stackHeight
        // 24.
        baseY = -count - (count - 1) * 8;
        middleHeight = count + (count - 1) * 8 + 4;
        textBaseY = -(lineHeight * count - (lineHeight + 1));
        stackHeight = lineHeight * count + 4 + PADDING;
    }

    static double anchorHeight(double playerHeight) {
        return playerHeight + 0.9d - 0.4d + 0.0625d;
    }

    static int textX(int lineWidth) {
        return -(lineWidth / 2) + 1;
    }

    static int wrapWidth(int flagWidth) {
        // The flag prefix and gap take width from the text, never leaving less than 13.
        return Math.max(13, MAX_WIDTH - flagWidth - FLAG_TEXT_GAP);
    }
}
