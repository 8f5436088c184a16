// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** TextRenderer: six pixels a character, nine a line; drawing prints the text and where it lands. */
public class class_327 {
    public final int field_2000 = 9;

    /**
     * Every character counts as six pixels here; the game's TextRenderer measures each glyph's own
     * width, so lengths and wrap points differ from the game.
     */
    public int method_1727(String text) { return text.length() * 6; }
    public int method_27525(class_5348 text) { return method_1727(text.getString()); }
    public int method_30880(class_5481 text) { return method_1727(plain(text)); }
    public String method_27523(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }

    public int method_1729(class_4587 pose, String text, float x, float y, int color) { return method_27528(pose, new class_2585(text).method_30937(), x, y, color); }
    /**
     * Shadows are not drawn: the shadow methods here print exactly as the plain ones.
     */
    public int method_1720(class_4587 pose, String text, float x, float y, int color) { return method_1729(pose, text, x, y, color); }
    public int method_27517(class_4587 pose, class_5481 text, float x, float y, int color) { return method_27528(pose, text, x, y, color); }

    public int method_27528(class_4587 pose, class_5481 text, float x, float y, int color) {
        return print(pose.method_23760().method_23761().at(x, y), text, color);
    }

    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, class_1159 matrix,
                            class_4597 buffers, boolean seeThrough, int background, int light) {
        // The matrix, buffers, background and light are ignored and the rounded position is
        // printed as given; the game's method draws through the matrix.
        return print(Math.round(x) + "," + Math.round(y), text, color);
    }

    private int print(String at, class_5481 text, int color) {
        StringBuilder shown = new StringBuilder();
        text.accept((style, piece) -> shown.append(style.color == null ? piece : "{" + style.color.colorName + ":" + piece + "}"));
        if (shown.isEmpty()) return 0;
        String tint = (color & 0xFFFFFF) == 0xFFFFFF ? "" : String.format("#%06x ", color & 0xFFFFFF);
        System.out.println("text " + at + " " + tint + "\"" + shown + "\"");
        return method_30880(text);
    }

    /** Breaks the text at newlines, and at the last space before the width (or at the width). */
    public List<class_5481> method_1728(class_5348 text, int width) {
        StringBuilder chars = new StringBuilder();
        List<class_2583> styles = new ArrayList<>();
        text.visit((style, piece) -> { chars.append(piece); piece.chars().forEach(c -> styles.add(style)); }, class_2583.field_24360);
        List<class_5481> lines = new ArrayList<>();
        int start = 0, space = -1;
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            if (c == '\n') {
                lines.add(line(chars, styles, start, i));
                start = i + 1;
                space = -1;
                continue;
            }
            if (c == ' ') space = i;
            if ((i - start + 1) * 6 > width && i > start) {
                int cut = space > start ? space : i;
                lines.add(line(chars, styles, start, cut));
                start = cut == space ? cut + 1 : cut;
                space = -1;
            }
        }
        lines.add(line(chars, styles, start, chars.length()));
        return lines;
    }

    private static class_5481 line(CharSequence chars, List<class_2583> styles, int start, int end) {
        String text = chars.subSequence(start, end).toString();
        List<class_2583> own = List.copyOf(styles.subList(start, end));
        return visitor -> {
            for (int from = 0, to; from < text.length(); from = to) {
                for (to = from + 1; to < text.length() && own.get(to) == own.get(from); ) to++;
                visitor.accept(own.get(from), text.substring(from, to));
            }
        };
    }

    public static String plain(class_5481 text) {
        StringBuilder plain = new StringBuilder();
        text.accept((style, piece) -> plain.append(piece));
        return plain.toString();
    }

    /** The style of the character at that many pixels from the start of the line, or null past its end. */
    public static class_2583 styleAt(class_5481 text, int x) {
        class_2583[] found = new class_2583[1];
        int[] left = {x};
        text.accept((style, piece) -> {
            if (found[0] == null && left[0] < piece.length() * 6) found[0] = style;
            left[0] -= piece.length() * 6;
        });
        return found[0];
    }
}
