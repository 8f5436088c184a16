// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** PressableWidget: a click presses it. */
public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    /**
     * Keys never press it here; the game also presses it on Enter or Space.
     */
    @Override public void method_25348(double mouseX, double mouseY) { method_25306(); }
}
