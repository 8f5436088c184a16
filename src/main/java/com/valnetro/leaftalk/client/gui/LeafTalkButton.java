/*
 * Button that replaces the default look with one of three 200x20 leaftalk textures, stretched to
 * the widget's size, and draws its label centred on top.
 */
package com.valnetro.leaftalk.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

public final class LeafTalkButton extends class_4185 {
    private static final class_2960 NORMAL = texture("button");
    private static final class_2960 HIGHLIGHTED = texture("button_highlighted");
    private static final class_2960 DISABLED = texture("button_disabled");

    public LeafTalkButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    private static class_2960 texture(String name) {
        return new class_2960("leaftalk", "textures/gui/widget/" + name + ".png");
    }

    @Override public void method_25359(class_4587 pose, int mouseX, int mouseY, float partialTick) {
        LegacyGraphics graphics = new LegacyGraphics(pose);
        // The inactive check comes first, so a disabled button never shows the highlighted
        // texture.
        class_2960 texture = !this.field_22763 ? DISABLED : method_25367() ? HIGHLIGHTED : NORMAL;
        graphics.pose().method_22903();
        graphics.pose().method_22904(this.field_22760, this.field_22761, 0.0D);
        // The scale factors fit the 200x20 texture to the button; a 100x20 button gives 0.5 by
        // 1.0.
        graphics.pose().method_22905(method_25368() / 200.0F, method_25364() / 20.0F, 1.0F);
        graphics.blit(texture, 0, 0, 0.0F, 0.0F, 200, 20, 200, 20);
        graphics.pose().method_22909();
        // The label is drawn after the pose is restored, so it is not scaled. (height - 9) / 2
        // centres a 9-pixel line, giving 5 for height 20, and inactive buttons get grey text.
        graphics.drawCenteredString(class_310.method_1551().field_1772, method_25369(),
            this.field_22760 + method_25368() / 2, this.field_22761 + (method_25364() - 9) / 2,
            this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
