// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.function.Consumer;

/** TextFieldWidget: takes typed characters only while it is focused itself, by a click on it or changeFocus. */
public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private String suggestion;
    private int maxLength = 32;
    private int editableColor = 0xE0E0E0;
    private Consumer<String> changedListener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() { return text; }
    public void method_1863(Consumer<String> listener) { changedListener = listener; }
    public void method_1868(int color) { editableColor = color; }
    /**
     * Longer current text stays here; the game cuts it.
     */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }
    public void method_1887(String suggestion) { this.suggestion = suggestion; }

    @Override public boolean method_25400(char chr, int modifiers) {
        // Appends at the end only; the game inserts at the cursor.
        if (!focused || text.length() >= maxLength) return false;
        method_1852(text + chr);
        return true;
    }

    @Override public void method_25348(double mouseX, double mouseY) {}

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        focused = super.method_25402(mouseX, mouseY, button);
        return focused;
    }

    @Override public void method_25359(class_4587 pose, int mouseX, int mouseY, float delta) {
        int x = font.method_1720(pose, text, field_22760 + 4, field_22761 + (field_22759 - 8) / 2, editableColor);
        if (suggestion != null && !suggestion.isEmpty())
            font.method_1720(pose, suggestion, field_22760 + 4 + x, field_22761 + (field_22759 - 8) / 2, 0x808080);
    }
}
