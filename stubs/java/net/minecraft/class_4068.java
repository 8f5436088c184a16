// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Drawable. */
public interface class_4068 {
    void method_25394(class_4587 pose, int mouseX, int mouseY, float delta);
}
