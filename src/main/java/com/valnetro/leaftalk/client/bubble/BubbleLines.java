/*
 * Builds the ordered line list for a bubble: the original block, then the translated block only
 * when translation is shown, with the ellipsis standing in for any empty block. The flagged
 * variant also tags each line with its block's language and marks the first line of each block,
 * the only line whose width includes the flag prefix.
 */
package com.valnetro.leaftalk.client.bubble;

import java.util.ArrayList;
import java.util.List;

/** Minecraft-free ordering logic for the original and optional translated blocks. */
final class BubbleLines {
    private BubbleLines() {}

    static <T> List<T> combine(List<T> original, List<T> translated, T ellipsis) {
        return combine(original, translated, ellipsis, true);
    }

    static <T> List<T> combine(List<T> original, List<T> translated, T ellipsis,
                               boolean translateBubble) {
        List<T> lines = new ArrayList<>();
        appendBlock(lines, original, ellipsis);
        if (translateBubble) appendBlock(lines, translated, ellipsis);
        // List.copyOf returns an unmodifiable list and rejects null elements, so block lines and
        // the ellipsis must be non-null.
        return List.copyOf(lines);
    }

    static <T> List<FlagLine<T>> flagged(List<T> original, List<T> translated, T ellipsis,
                                         boolean translateBubble,
                                         String originalLanguage, String targetLanguage) {
        List<FlagLine<T>> result = new ArrayList<>();
        appendFlaggedBlock(result, original, ellipsis, originalLanguage);
        if (translateBubble) appendFlaggedBlock(result, translated, ellipsis, targetLanguage);
        return List.copyOf(result);
    }

    private static <T> void appendFlaggedBlock(List<FlagLine<T>> result, List<T> block,
                                               T ellipsis, String language) {
        // Original [a, b] with an empty translation gives (a, original, true), (b, original,
        // false), (ellipsis, target, true).
        List<T> content = block.isEmpty() ? List.of(ellipsis) : block;
        for (int index = 0; index < content.size(); index++)
            result.add(new FlagLine<>(content.get(index), language, index == 0));
    }

    record FlagLine<T>(T text, String language, boolean startsBlock) {
        int prefixedWidth(int textWidth, int prefixWidth) {
            return textWidth + (startsBlock ? prefixWidth : 0);
        }
    }

    private static <T> void appendBlock(List<T> result, List<T> block, T ellipsis) {
        if (block.isEmpty()) result.add(ellipsis);
        else result.addAll(block);
    }
}
