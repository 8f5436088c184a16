// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** AbstractParentElement. */
public abstract class class_362 extends class_332 implements class_4069 {
    private class_364 focused;

    @Override public class_364 method_25399() { return focused; }
    @Override public void method_25395(class_364 focused) { this.focused = focused; }
}
