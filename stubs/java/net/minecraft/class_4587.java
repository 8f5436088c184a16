// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** MatrixStack. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new class_1159()));
    }

    public void method_22903() { stack.push(new class_4665(stack.peek().matrix.copy())); }
    public void method_22909() { stack.pop(); }
    public class_4665 method_23760() { return stack.peek(); }
    public void method_34425(class_1159 matrix) { stack.peek().matrix.method_22672(matrix); }
    public void method_22904(double x, double y, double z) { method_34425(class_1159.method_24021((float) x, (float) y, (float) z)); }
    public void method_22905(float x, float y, float z) { method_34425(class_1159.method_24019(x, y, z)); }

    /**
     * Entries carry no normal matrix here, unlike the game's.
     */
    public static final class class_4665 {
        private final class_1159 matrix;

        class_4665(class_1159 matrix) {
            this.matrix = matrix;
        }

        public class_1159 method_23761() { return matrix; }
    }
}
