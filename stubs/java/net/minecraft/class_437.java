// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/** Screen. */
public abstract class class_437 extends class_362 implements class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    @Override public List<? extends class_364> method_25396() { return children; }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {}

    /** setInitialFocus: the screen's focus, and the element's own. */
    protected void method_20085(class_364 element) {
        method_25395(element);
        element.method_25407(true);
    }

    @Override public void method_25394(class_4587 pose, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) drawable.method_25394(pose, mouseX, mouseY, delta);
    }

    /** The menu background, which the stand-in does not draw. */
    public void method_25420(class_4587 pose) {}

    public boolean method_25421() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25432() {}

    /** Vanilla acts on a style's click event; the stand-in's styles carry none. */
    public boolean method_25430(class_2583 style) { return false; }

    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; the game closes only if the screen allows it, and moves focus
        // on Tab.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
