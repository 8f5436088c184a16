/*
 * Shows a searchable list of the catalog's languages and saves the clicked one as LeafTalkConfig's
 * target language. The bottom button or a double click on a row returns to the parent screen. Each
 * change to the search text re-filters LanguageCatalog.all() through refreshEntries, which
 * rebuilds LanguageList and reselects the row whose code matches the configured target. listTop,
 * listBottom and rowWidth are shared by the background bands, the list constructor and each row's
 * drawing and click test, so changing one moves every part together.
 */
package com.valnetro.leaftalk.client.gui;

import com.valnetro.leaftalk.client.CompatComponents;
import com.valnetro.leaftalk.config.LanguageCatalog;
import com.valnetro.leaftalk.config.LeafTalkConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

public final class LanguageScreen extends class_437 {
    private static final int TEXT = 0xFFFFFF;
    private static final int MUTED = 0xC2C8CE;
    /**
     * Also the minimum list height, through listBottom.
     */
    private static final int ROW_HEIGHT = 22;

    private final class_437 parent;
    private LanguageList list;
    private class_342 search;

    public LanguageScreen(class_437 parent) {
        super(CompatComponents.translatable("gui.leaftalk.language.title"));
        this.parent = parent;
    }

    @Override protected void method_25426() {
        // Reads the typed filter before the search box is replaced, so rebuilding the widgets
        // keeps it. On the first build search is null and the filter starts empty.
        String previousSearch = this.search == null ? "" : this.search.method_1882();
        // Screen width minus 60, clamped to 100..320: a 400-wide screen gives 320 and a left edge
        // of 40.
        int searchWidth = Math.max(100, Math.min(320, this.field_22789 - 60));
        int controlLeft = (this.field_22789 - searchWidth) / 2;
        // The list is assigned before the search box exists, because the search responder calls
        // refreshEntries, which needs this.list.
        this.list = this.method_37063(new LanguageList());
        this.list.method_31322(false);
        this.list.method_31323(false);
        this.list.method_29344(false);
        this.search = this.method_37063(new class_342(this.field_22793, controlLeft, 42, searchWidth, 20,
            CompatComponents.translatable("gui.leaftalk.language.search")));
        this.search.method_1880(64);
        this.search.method_1868(TEXT);
        this.search.method_1863(query -> {
            // The placeholder text shows only while the query is empty.
            search.method_1887(query.isEmpty() ? CompatComponents.translatable("gui.leaftalk.language.search").getString() : "");
            refreshEntries(query);
        });
        // Restoring the old text goes through the responder above. refreshEntries is still called
        // directly below, so the list is filled even when the restored text is empty.
        this.search.method_1852(previousSearch);

        this.method_37063(new LeafTalkButton(this.field_22789 / 2 - 75, this.field_22790 - 28, 150, 20,
            class_5244.field_24334, button -> this.method_25419()));
        refreshEntries(previousSearch);
        this.method_20085(this.search);
    }

    @Override public void method_25419() {
        // Goes back to the parent screen rather than closing to the game. It does nothing when
        // there is no client.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override public boolean method_25421() {
        return false;
    }

    @Override public void method_25420(class_4587 pose) {
        LegacyGraphics graphics = new LegacyGraphics(pose);
        // The default backdrop is drawn only when the client's field_1687 is null.
        if (field_22787 != null && field_22787.field_1687 == null) {
            super.method_25420(pose);
        }
        // One full-screen tint, a darker band above listTop and below listBottom, then a one-pixel
        // dark line and a faint light line at each list edge.
        graphics.fill(0, 0, this.field_22789, this.field_22790, 0x8C0C0E14);
        graphics.fill(0, 0, this.field_22789, listTop(), 0x660C0E14);
        graphics.fill(0, listBottom(), this.field_22789, this.field_22790, 0x660C0E14);
        graphics.fill(0, listTop() - 1, this.field_22789, listTop(), 0xFF000000);
        graphics.fill(0, listTop(), this.field_22789, listTop() + 1, 0x55697178);
        graphics.fill(0, listBottom(), this.field_22789, listBottom() + 1, 0xFF000000);
        graphics.fill(0, listBottom() - 1, this.field_22789, listBottom(), 0x33697178);
    }

    @Override public void method_25394(class_4587 pose, int mouseX, int mouseY, float partialTick) {
        LegacyGraphics graphics = new LegacyGraphics(pose);
        // Background first so that the widgets drawn by super sit on top of it.
        this.method_25420(pose);
        super.method_25394(pose, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.field_22793, this.field_22785, this.field_22789 / 2, 14, TEXT);
        graphics.drawCenteredString(this.field_22793, CompatComponents.translatable("gui.leaftalk.language.subtitle"),
            this.field_22789 / 2, 28, MUTED);
        // With no match, a message is centred between listTop and listBottom.
        if (this.list.method_25396().isEmpty()) {
            graphics.drawCenteredString(this.field_22793, CompatComponents.translatable("gui.leaftalk.language.empty"),
                this.field_22789 / 2, (listTop() + listBottom()) / 2, MUTED);
        }
    }

    private int listTop() {
        return 68;
    }

    private int listBottom() {
        // Leaves 40 pixels for the Done button but never less than one row. With height 100,
        // 100-40=60 is below 68+22=90, so the list ends at 90.
        return Math.max(listTop() + ROW_HEIGHT, this.field_22790 - 40);
    }

    private int rowWidth() {
        // About 62% of the width clamped to 180..440, then capped at width-40. Width 400 gives
        // min(360, min(440, 248)) = 248.
        return Math.min(this.field_22789 - 40, Math.min(440, Math.max(180, (int) (this.field_22789 * 0.62))));
    }

    private void refreshEntries(String query) {
        // Case-insensitive substring match on code, native name or English name after trimming. A
        // blank query keeps every language.
        String normalized = query.strip().toLowerCase(Locale.ROOT);
        this.list.setLanguages(LanguageCatalog.all().stream()
            .filter(language -> normalized.isEmpty() || language.code().toLowerCase(Locale.ROOT).contains(normalized)
                || language.nativeName().toLowerCase(Locale.ROOT).contains(normalized)
                || language.englishName().toLowerCase(Locale.ROOT).contains(normalized))
            .toList());
    }

    private final class LanguageList extends class_4280<LanguageList.LanguageEntry> {
        private LanguageList() {
            super(class_310.method_1551(), LanguageScreen.this.field_22789, LanguageScreen.this.field_22790,
                listTop(), listBottom(), ROW_HEIGHT);
        }

        /**
         * Preselection calls super.method_25313, so refilling never writes the config. Scroll
         * resets to the top, and a selected entry, if method_25334 still returns one, is passed to
         * method_25328.
         */
        private void setLanguages(List<LanguageCatalog.Entry> languages) {
            this.method_25339();
            for (LanguageCatalog.Entry language : languages) {
                LanguageEntry entry = new LanguageEntry(language);
                this.method_25321(entry);
                if (language.code().equals(LeafTalkConfig.getTargetLanguage())) {
                    super.method_25313(entry);
                }
            }
            this.method_25307(0.0D);
            if (method_25334() != null) {
                this.method_25328(method_25334());
            }
        }

        /**
         * A selection is saved as the target language unless its code already is the target. A
         * null entry only reaches super.
         */
        @Override public void method_25313(LanguageEntry entry) {
            super.method_25313(entry);
            if (entry != null && !entry.language.code().equals(LeafTalkConfig.getTargetLanguage())) {
                LeafTalkConfig.setTargetLanguage(entry.language.code());
            }
        }

        @Override public int method_25322() {
            return rowWidth();
        }

        @Override protected int method_25329() {
            // Puts the scrollbar 12 pixels right of the centred rows: width 400 with rows of 248
            // gives 200+124+12=336.
            return LanguageScreen.this.field_22789 / 2 + rowWidth() / 2 + 12;
        }

        @Override @Nullable public class_364 method_25399() {
            return super.method_25336();
        }

        private final class LanguageEntry extends class_4280.class_4281<LanguageEntry> {
            private final LanguageCatalog.Entry language;
            /**
             * Kept per entry, so a double click counts only when both clicks hit the same row.
             */
            private long lastClickTime;

            private LanguageEntry(LanguageCatalog.Entry language) {
                this.language = language;
            }

            @Override public void method_25343(class_4587 pose, int index, int top, int left, int width, int height,
                    int mouseX, int mouseY, boolean hovered, float partialTick) {
                LegacyGraphics graphics = new LegacyGraphics(pose);
                // Bounds come from the screen width rather than the left parameter, so drawing and
                // the click test share rowWidth's centring.
                int rowLeft = (LanguageScreen.this.field_22789 - method_25322()) / 2;
                int rowRight = rowLeft + method_25322();
                // Hover also requires the mouse inside the row horizontally.
                boolean overRow = hovered && mouseX >= rowLeft && mouseX < rowRight;
                if (method_25334() == this || overRow) {
                    // A selected row gets a black fill with a white outline; a hovered row gets a
                    // grey fill with a lighter outline.
                    int fill = method_25334() == this ? 0xFF000000 : 0xFF3F3F3F;
                    int outline = method_25334() == this ? 0xFFFFFFFF : 0xFF8A8A8A;
                    graphics.fill(rowLeft, top, rowRight, top + height, fill);
                    graphics.fill(rowLeft, top, rowRight, top + 1, outline);
                    graphics.fill(rowLeft, top + height - 1, rowRight, top + height, outline);
                    graphics.fill(rowLeft, top, rowLeft + 1, top + height, outline);
                    graphics.fill(rowRight - 1, top, rowRight, top + height, outline);
                }
                // The flag sits 8 pixels in from the row's left edge, vertically centred for a
                // 12-pixel height.
                LanguageFlags.render(graphics, language.code(), rowLeft + 8, top + (height - 12) / 2);
                // Trims the name to the row width minus 68 to clear the flag, kept at least 1.
                String name = LanguageScreen.this.field_22793.method_27523(language.nativeName(), Math.max(1, method_25322() - 68));
                graphics.drawCenteredString(LanguageScreen.this.field_22793, name, rowLeft + method_25322() / 2,
                    top + 7, TEXT);
            }

            @Override public boolean method_25402(double mouseX, double mouseY, int button) {
                int rowLeft = (LanguageScreen.this.field_22789 - method_25322()) / 2;
                // Only the left button inside the row bounds is handled; other clicks return
                // false.
                if (button != 0 || mouseX < rowLeft || mouseX >= rowLeft + method_25322()) {
                    return false;
                }
                // Selects first, so the config is written before a possible close.
                LanguageList.this.method_25313(this);
                long now = class_156.method_658();
                // A second click within 250 ms of the last one closes the screen. A lastClickTime
                // of 0 means there was no earlier click.
                if (lastClickTime > 0L && now - lastClickTime < 250L) {
                    LanguageScreen.this.method_25419();
                }
                lastClickTime = now;
                return true;
            }

            @Override public class_2561 method_37006() {
                return CompatComponents.translatable("narrator.select", CompatComponents.literal(language.nativeName()));
            }
        }
    }
}
