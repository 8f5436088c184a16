// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** ClientPlayPacketListener. */
public interface class_2602 {
    void method_11121(class_2635 packet);
}
