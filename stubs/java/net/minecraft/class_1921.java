// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** RenderLayer. */
public final class class_1921 {
    public final class_2960 texture;

    private class_1921(class_2960 texture) {
        this.texture = texture;
    }

    public static class_1921 method_23028(class_2960 texture) { return new class_1921(texture); }
}
