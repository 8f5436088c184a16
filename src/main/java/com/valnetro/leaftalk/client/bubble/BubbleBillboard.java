package com.valnetro.leaftalk.client.bubble;

import net.minecraft.class_1158;
import net.minecraft.class_1159;

/** Shared bubble orientation: camera-facing, scaled to pixel units, Y pointing downward. */
final class BubbleBillboard {
    private BubbleBillboard() {}

    static class_1159 transform(class_1158 camera) {
        class_1159 matrix = new class_1159(camera);
        matrix.method_22672(class_1159.method_24019(-0.025F, -0.025F, 0.025F));
        return matrix;
    }
}
