// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** ChatScreen: a click on the chat takes the style under it to handleTextClick. */
public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(new class_2588("chat_screen.title"));
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            class_2583 style = field_22787.field_1705.method_1743().method_1816(mouseX, mouseY);
            if (style != null && method_25430(style)) return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /** Vanilla resets the chat's scroll here; the stand-in's chat does not scroll. */
    @Override public void method_25432() {}

    @Override public boolean method_25421() { return false; }
}
