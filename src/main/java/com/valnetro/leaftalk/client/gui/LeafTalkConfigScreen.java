/*
 * Draws a textured settings panel scaled by PANEL_SCALE about the screen centre, with three
 * sections sharing one class. MAIN opens the language picker and CHAT or BUBBLES instances of this
 * screen, each with the current screen as parent. CHAT and BUBBLES hold on/off toggles that write
 * straight to LeafTalkConfig. Widgets are placed in unscaled panel coordinates, so render, click
 * and release pass the mouse through panelMouseX/panelMouseY first. Row labels are drawn per
 * section in render at the same row offsets as the buttons.
 */
package com.valnetro.leaftalk.client.gui;

import com.valnetro.leaftalk.client.CompatComponents;
import com.valnetro.leaftalk.config.LanguageCatalog;
import com.valnetro.leaftalk.config.LeafTalkConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5481;

public final class LeafTalkConfigScreen extends class_437 {
    private static final class_2960 PANEL =
        new class_2960("leaftalk", "textures/gui/f7_panel.png");
    private static final int TEXT = 0xFFFFFF;
    private static final int MUTED = 0xC2C8CE;
    private static final int DISABLED = 0x7C838C;
    private static final int ROW_SPACING = 28;
    private static final int ROW_HEIGHT = 20;
    private static final int VALUE_WIDTH = 116;
    /**
     * Scale applied about the screen centre. The panel size methods divide by it so the scaled
     * panel still fits.
     */
    private static final float PANEL_SCALE = 1.1F;

    private final class_437 parent;
    private final Section section;

    public LeafTalkConfigScreen(class_437 parent) {
        this(parent, Section.MAIN);
    }

    private LeafTalkConfigScreen(class_437 parent, Section section) {
        // The section key ends the title key: MAIN gives "gui.leaftalk.config.title".
        super(CompatComponents.translatable("gui.leaftalk.config." + section.key));
        this.parent = parent;
        this.section = section;
    }

    @Override protected void method_25426() {
        // The value column's right edge sits 14 pixels inside the panel.
        int valueX = panelLeft() + panelWidth() - VALUE_WIDTH - 14;
        int firstRowY = panelTop() + 36;
        switch (section) {
            case MAIN -> {
                // The language name is trimmed to 106 pixels, 10 fewer than VALUE_WIDTH.
                class_2561 selectedLanguage = CompatComponents.literal(this.field_22793.method_27523(
                    LanguageCatalog.find(LeafTalkConfig.getTargetLanguage()).nativeName(), 106));
                this.method_37063(new LeafTalkButton(valueX, firstRowY, VALUE_WIDTH, ROW_HEIGHT,
                    selectedLanguage,
                    button -> this.field_22787.method_1507(new LanguageScreen(this))));
                this.method_37063(new LeafTalkButton(valueX, firstRowY + ROW_SPACING, VALUE_WIDTH,
                    ROW_HEIGHT, CompatComponents.translatable("gui.leaftalk.config.configure"),
                    button -> this.field_22787.method_1507(
                        new LeafTalkConfigScreen(this, Section.CHAT))));
                this.method_37063(new LeafTalkButton(valueX, firstRowY + ROW_SPACING * 2, VALUE_WIDTH,
                    ROW_HEIGHT, CompatComponents.translatable("gui.leaftalk.config.configure"),
                    button -> this.field_22787.method_1507(
                        new LeafTalkConfigScreen(this, Section.BUBBLES))));
            }
            // Each toggle flips the stored value and relabels from a fresh read, so the label
            // always matches the config.
            case CHAT -> this.method_37063(new LeafTalkButton(valueX, firstRowY, VALUE_WIDTH,
                ROW_HEIGHT, enabledValue(LeafTalkConfig.isChatTranslationEnabled()), button -> {
                    LeafTalkConfig.setChatTranslationEnabled(!LeafTalkConfig.isChatTranslationEnabled());
                    button.method_25355(enabledValue(LeafTalkConfig.isChatTranslationEnabled()));
                }));
            case BUBBLES -> {
                // Built before the bubbles button so its callback can capture it. It sits in the
                // second row but is added second.
                LeafTalkButton translation = new LeafTalkButton(valueX, firstRowY + ROW_SPACING, VALUE_WIDTH,
                    ROW_HEIGHT,
                    enabledValue(LeafTalkConfig.isBubbleTranslationEnabled()), button -> {
                    LeafTalkConfig.setBubbleTranslationEnabled(
                        !LeafTalkConfig.isBubbleTranslationEnabled());
                    button.method_25355(enabledValue(LeafTalkConfig.isBubbleTranslationEnabled()));
                });
                // Usable only while bubbles are on; the bubbles callback keeps this in step.
                translation.field_22763 = LeafTalkConfig.isBubblesEnabled();
                LeafTalkButton bubbles = new LeafTalkButton(valueX, firstRowY, VALUE_WIDTH, ROW_HEIGHT,
                    enabledValue(LeafTalkConfig.isBubblesEnabled()), button -> {
                    LeafTalkConfig.setBubblesEnabled(!LeafTalkConfig.isBubblesEnabled());
                    button.method_25355(enabledValue(LeafTalkConfig.isBubblesEnabled()));
                    translation.field_22763 = LeafTalkConfig.isBubblesEnabled();
                });
                this.method_37063(bubbles);
                this.method_37063(translation);
            }
        }
        // Shows the Done label on MAIN and Back in the subsections. Both return to the parent.
        this.method_37063(new LeafTalkButton(panelLeft() + 14, panelTop() + panelHeight() - 38,
            panelWidth() - 28, 20,
            section == Section.MAIN ? class_5244.field_24334 : CompatComponents.translatable("gui.back"),
            button -> this.method_25419()));
    }

    /**
     * Left empty; render draws the backdrop itself before the scaled pass.
     */
    @Override public void method_25420(class_4587 pose) {
    }

    @Override public void method_25394(class_4587 pose, int mouseX, int mouseY, float partialTick) {
        LegacyGraphics graphics = new LegacyGraphics(pose);
        if (field_22787 != null && field_22787.field_1687 == null) {
            super.method_25420(pose);
        }
        graphics.fill(0, 0, this.field_22789, this.field_22790, 0xC2070910);
        // Push, move to the centre, scale, move back: a scale about the screen centre. It is
        // popped at the end of render.
        graphics.pose().method_22903();
        graphics.pose().method_22904(this.field_22789 / 2.0F, this.field_22790 / 2.0F, 0.0D);
        graphics.pose().method_22905(PANEL_SCALE, PANEL_SCALE, 1.0F);
        graphics.pose().method_22904(-this.field_22789 / 2.0F, -this.field_22790 / 2.0F, 0.0D);
        graphics.blit(PANEL, panelLeft(), panelTop(), panelWidth(), panelHeight(), 0.0F, 0.0F,
            1353, 823, 1353, 823);
        // Widgets get the mouse in panel space, so hover matches the scaled drawing.
        super.method_25394(pose, (int) panelMouseX(mouseX), (int) panelMouseY(mouseY), partialTick);
        graphics.drawCenteredString(this.field_22793, this.field_22785, this.field_22789 / 2,
            panelTop() + 10, TEXT);
        switch (section) {
            case MAIN -> {
                drawLabel(graphics, "language", 0, true);
                drawLabel(graphics, "chat", 1, true);
                drawLabel(graphics, "bubbles", 2, true);
            }
            case CHAT -> {
                drawLabel(graphics, "translate_chat", 0, true);
                drawDescription(graphics, "chat_hint", panelTop() + 72);
            }
            case BUBBLES -> {
                drawLabel(graphics, "show_bubbles", 0, true);
                drawLabel(graphics, "translate_bubbles", 1,
                    LeafTalkConfig.isBubblesEnabled());
                drawDescription(graphics, "bubbles_hint", panelTop() + 96);
            }
        }
        graphics.pose().method_22909();
    }

    private void drawLabel(LegacyGraphics graphics, String key, int row, boolean enabled) {
        class_2561 label = CompatComponents.translatable("gui.leaftalk.config." + key);
        // The gap between the label's left margin and the value button, less 6 pixels of spacing.
        int availableWidth = panelWidth() - VALUE_WIDTH - 34;
        graphics.drawString(this.field_22793,
            this.field_22793.method_27523(label.getString(), availableWidth),
            panelLeft() + 14, panelTop() + 36 + row * ROW_SPACING + 6, enabled ? TEXT : DISABLED,
            false);
    }

    private void drawDescription(LegacyGraphics graphics, String key, int y) {
        for (class_5481 line : this.field_22793.method_1728(
            CompatComponents.translatable("gui.leaftalk.config." + key), panelWidth() - 28)) {
            graphics.drawString(this.field_22793, line, panelLeft() + 14, y, MUTED, false);
            y += this.field_22793.field_2000;
        }
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // Click coordinates are mapped the same way as in render, so hit tests match what is
        // drawn.
        return super.method_25402(panelMouseX(mouseX), panelMouseY(mouseY), button);
    }

    @Override public boolean method_25406(double mouseX, double mouseY, int button) {
        return super.method_25406(panelMouseX(mouseX), panelMouseY(mouseY), button);
    }

    @Override public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override public boolean method_25421() {
        return false;
    }

    private static class_2561 enabledValue(boolean enabled) {
        // "options.on" or "options.off", with a different formatting for each.
        return CompatComponents.translatable(enabled ? "options.on" : "options.off")
            .method_27692(enabled ? class_124.field_1060 : class_124.field_1061);
    }

    private enum Section {
        MAIN("title"), CHAT("chat"), BUBBLES("bubbles");

        private final String key;

        Section(String key) {
            this.key = key;
        }
    }

    private int panelWidth() {
        // Capped at 280 and shrunk so the scaled panel leaves 10 pixels each side. A width of 250
        // gives floor(230/1.1)=209.
        return Math.min(280, (int) Math.floor((this.field_22789 - 20) / PANEL_SCALE));
    }

    private int panelHeight() {
        // Capped at 178 the same way: a height of 200 gives floor(180/1.1)=163.
        return Math.min(178, (int) Math.floor((this.field_22790 - 20) / PANEL_SCALE));
    }

    private int panelLeft() {
        // Centred in unscaled coordinates; scaling about the centre keeps it centred.
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelTop() {
        return (this.field_22790 - panelHeight()) / 2;
    }

    private double panelMouseX(double mouseX) {
        // Inverse of the render transform. On a width of 400, mouse x 300 maps to
        // (300-200)/1.1+200 ≈ 290.9.
        return (mouseX - this.field_22789 / 2.0D) / PANEL_SCALE + this.field_22789 / 2.0D;
    }

    private double panelMouseY(double mouseY) {
        return (mouseY - this.field_22790 / 2.0D) / PANEL_SCALE + this.field_22790 / 2.0D;
    }
}
