/*
 * Maps language codes to flag texture files in the leaftalk namespace and draws those flags.
 * textureFor checks the code against LanguageCatalog, then looks up the catalog entry's own code.
 * render looks up the given code directly, so it needs the code in the table's exact form.
 * widthForHeight calls textureFor, so a language with no flag gets zero width.
 */
package com.valnetro.leaftalk.client.gui;

import com.valnetro.leaftalk.config.LanguageCatalog;

import java.util.Map;

import net.minecraft.class_2960;

public final class LanguageFlags {
    /**
     * Keys are language codes, some with a region suffix such as pt-PT or zh-CN; each value
     * becomes the file name textures/gui/flags/<value>.png.
     */
    private static final Map<String, String> NAMES = Map.ofEntries(
        Map.entry("en", "eua"), Map.entry("es", "espanha"), Map.entry("pt", "brasil"),
        Map.entry("pt-PT", "portugal"), Map.entry("fr", "franca"), Map.entry("sv", "suecia"),
        Map.entry("ms", "malasia"), Map.entry("ar", "arabia_saudita"), Map.entry("de", "alemanha"),
        Map.entry("ru", "russia"), Map.entry("ja", "japao"), Map.entry("zh-CN", "china"),
        Map.entry("zh-TW", "taiwan"), Map.entry("it", "italia"), Map.entry("cs", "tchequia"),
        Map.entry("da", "dinamarca"), Map.entry("nl", "paises"), Map.entry("fi", "finlandia"),
        Map.entry("el", "grecia"), Map.entry("hi", "india"), Map.entry("id", "indonesia"),
        Map.entry("ko", "coreia"), Map.entry("no", "noruega"), Map.entry("pl", "polonia"),
        Map.entry("tl", "filipinas"), Map.entry("th", "tailandia"), Map.entry("tr", "turquia"),
        Map.entry("uk", "ucrania"), Map.entry("bn", "bangladesh"), Map.entry("eu", "pais_basco"),
        Map.entry("gl", "galicia"), Map.entry("ca", "catalunha"), Map.entry("ga", "irlanda"),
        Map.entry("lv", "letonia"), Map.entry("ro", "romenia"), Map.entry("vi", "vietna"),
        Map.entry("he", "israel"), Map.entry("hu", "hungria"), Map.entry("bg", "bulgaria"),
        Map.entry("sq", "albania"), Map.entry("az", "azerbaijao"), Map.entry("eo", "esperanto"),
        Map.entry("et", "estonia"), Map.entry("ky", "quirguistao"), Map.entry("lt", "lituania"),
        Map.entry("fa", "ira"), Map.entry("sk", "eslovaquia"), Map.entry("sl", "eslovenia"),
        Map.entry("ur", "paquistao")
    );

    private LanguageFlags() {}

    public static class_2960 textureFor(String languageCode) {
        if (!LanguageCatalog.isSupported(languageCode)) {
            return null;
        }
        // The table is keyed by the catalog entry's form of the code, not by the argument as
        // given; a supported language with no table entry still returns null.
        String name = NAMES.get(LanguageCatalog.find(languageCode).code());
        return name == null ? null : new class_2960("leaftalk", "textures/gui/flags/" + name + ".png");
    }

    public static int widthForHeight(String languageCode, int height) {
        if (height <= 0 || textureFor(languageCode) == null) {
            return 0;
        }
        // Keeps the 16:12 flag ratio: height 9 gives 12, and height 10 gives 13.33, rounded to 13.
        return Math.max(1, Math.round(height * (16.0F / 12.0F)));
    }

    /**
     * Draws nothing for a code missing from the table; the 16x12 size matches the ratio that
     * widthForHeight reports.
     */
    static void render(LegacyGraphics graphics, String code, int x, int y) {
        String name = NAMES.get(code);
        if (name == null) {
            return;
        }
        class_2960 texture = new class_2960("leaftalk", "textures/gui/flags/" + name + ".png");
        graphics.pose().method_22903();
        graphics.pose().method_22904(0.0D, 0.5D, 0.0D);
        // The flag is placed 2 pixels above y; together with the half-pixel pose shift before it,
        // it ends up 1.5 pixels up.
        graphics.blit(texture, x, y - 2, 16, 12, 0.0F, 0.0F, 64, 48, 64, 48);
        graphics.pose().method_22909();
    }
}
