// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** VertexConsumer: the stand-in draws no vertices. */
public interface class_4588 {
    default class_4588 method_22918(class_1159 matrix, float x, float y, float z) { return this; }
    default class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
    default class_4588 method_22913(float u, float v) { return this; }
    default class_4588 method_22916(int light) { return this; }
    default void method_1344() {}
}
