// Stand-in for Minecraft 1.18.2's RenderSystem (see README.md): not the game's code.
package com.mojang.blaze3d.systems;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

/** Binding a texture reads it from the classpath as the game does, and warns once when it is missing. */
public final class RenderSystem {
    private static final Set<class_2960> CHECKED = ConcurrentHashMap.newKeySet();
    public static class_2960 shaderTexture;

    private RenderSystem() {}

    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTexture = texture;
        if (CHECKED.add(texture) && RenderSystem.class.getClassLoader()
                .getResource("assets/" + texture.namespace() + "/" + texture.path()) == null)
            System.out.println("warning: missing texture " + texture);
    }

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}
}
