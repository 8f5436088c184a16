// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Quaternion. */
public final class class_1158 {
    final float x, y, z, w;

    public class_1158(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
