// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Formatting: the colours LeafTalk uses. */
public enum class_124 {
    field_1054("yellow"), field_1060("green"), field_1061("red"), field_1063("dark_gray"), field_1068("white"), field_1080("gray");

    public final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }
}
