/*
 * Static factory returning class_5250 values: a string wrapped by class_2585 (empty() passes an
 * empty string), or a key plus arguments wrapped by class_2588.
 */
package com.valnetro.leaftalk.client;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5250;

public final class CompatComponents {
    private CompatComponents() {}
    public static class_5250 literal(String text) { return new class_2585(text); }
    public static class_5250 empty() { return new class_2585(""); }
    public static class_5250 translatable(String key, Object... args) { return new class_2588(key, args); }
}
