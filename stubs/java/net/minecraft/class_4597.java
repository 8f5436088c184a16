// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** VertexConsumerProvider. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
