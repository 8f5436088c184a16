// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Perspective. */
public enum class_5498 {
    /**
     * Only one value here; the game has three camera modes.
     */
    field_26664;

    public boolean method_31034() { return this == field_26664; }
}
