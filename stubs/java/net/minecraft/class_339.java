// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** ClickableWidget. */
public abstract class class_339 extends class_332 implements class_4068, class_364 {
    public int field_22760;
    public int field_22761;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    protected boolean field_22762;
    protected boolean focused;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        this.message = message;
    }

    private boolean over(double mouseX, double mouseY) {
        return mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override public void method_25394(class_4587 pose, int mouseX, int mouseY, float delta) {
        field_22762 = over(mouseX, mouseY);
        method_25359(pose, mouseX, mouseY, delta);
    }

    public void method_25359(class_4587 pose, int mouseX, int mouseY, float delta) {
        // Draws only the centred label; the game also draws the button texture.
        method_27534(pose, class_310.method_1551().field_1772, message, field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || !over(mouseX, mouseY)) return false;
        // No click sound here, unlike the game.
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}

    @Override public boolean method_25407(boolean lookForwards) {
        if (field_22763) focused = !focused;
        return focused;
    }

    public boolean method_25367() { return field_22762; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }
}
