// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** EntityRenderDispatcher: the camera faces straight on. */
public class class_898 {
    public class_1158 method_24197() { return new class_1158(0, 0, 0, 1); }
}
