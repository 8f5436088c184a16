// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** InputUtil. */
public final class class_3675 {
    private class_3675() {}

    public enum class_307 { field_1668 }
}
