// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Util. */
public final class class_156 {
    private class_156() {}

    public static long method_658() { return System.nanoTime() / 1_000_000L; }
}
