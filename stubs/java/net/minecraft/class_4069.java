// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.List;

/** ParentElement: a click goes to the first child that takes it, which gets the focus; keys and typing go to the focus. */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    @Override default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(method_25396()))
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        return false;
    }

    @Override default boolean method_25406(double mouseX, double mouseY, int button) {
        return method_25399() != null && method_25399().method_25406(mouseX, mouseY, button);
    }

    @Override default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override default boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }
}
