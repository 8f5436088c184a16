// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Matrix4f, row-major. */
public final class class_1159 {
    final float[] m = new float[16];

    public class_1159() {
        m[0] = m[5] = m[10] = m[15] = 1;
    }

    public class_1159(class_1158 q) {
        this();
        m[0] = 1 - 2 * (q.y * q.y + q.z * q.z);
        m[1] = 2 * (q.x * q.y - q.z * q.w);
        m[2] = 2 * (q.x * q.z + q.y * q.w);
        m[4] = 2 * (q.x * q.y + q.z * q.w);
        m[5] = 1 - 2 * (q.x * q.x + q.z * q.z);
        m[6] = 2 * (q.y * q.z - q.x * q.w);
        m[8] = 2 * (q.x * q.z - q.y * q.w);
        m[9] = 2 * (q.y * q.z + q.x * q.w);
        m[10] = 1 - 2 * (q.x * q.x + q.y * q.y);
    }

    public static class_1159 method_24019(float x, float y, float z) {
        class_1159 scale = new class_1159();
        scale.m[0] = x;
        scale.m[5] = y;
        scale.m[10] = z;
        return scale;
    }

    public static class_1159 method_24021(float x, float y, float z) {
        class_1159 translation = new class_1159();
        translation.m[3] = x;
        translation.m[7] = y;
        translation.m[11] = z;
        return translation;
    }

    public void method_22672(class_1159 other) {
        float[] product = new float[16];
        for (int row = 0; row < 4; row++)
            for (int column = 0; column < 4; column++)
                for (int k = 0; k < 4; k++) product[row * 4 + column] += m[row * 4 + k] * other.m[k * 4 + column];
        System.arraycopy(product, 0, m, 0, 16);
    }

    public class_1159 copy() {
        class_1159 copy = new class_1159();
        System.arraycopy(m, 0, copy.m, 0, 16);
        return copy;
    }

    /** Where the point lands on the screen, as "x,y". */
    public String at(float x, float y) {
        // at uses only x and y, with z taken as 0 and only the top two rows, so there is no
        // perspective divide; Minecraft's Matrix4f has no such method.
        return Math.round(m[0] * x + m[1] * y + m[3]) + "," + Math.round(m[4] * x + m[5] * y + m[7]);
    }
}
