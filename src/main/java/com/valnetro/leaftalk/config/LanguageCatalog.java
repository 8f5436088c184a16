/*
 * Holds the fixed list of translation target languages and resolves loose language codes against
 * it. Callers pass raw codes or locale tags; normalize turns them into lower-case, hyphenated
 * keys, maps known aliases, and falls back to the base language before BY_CODE is consulted. find
 * never returns null because any unmatched code resolves to English, while isSupported lets
 * callers detect a miss first. systemDefault uses both to pick an entry from the JVM's default
 * locale.
 */
package com.valnetro.leaftalk.config;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class LanguageCatalog {
    /**
     * One selectable language: the code kept on save and lookup, plus a label in the language
     * itself and an English label.
     */
    public record Entry(String code, String nativeName, String englishName) {}

    /**
     * Codes keep their display casing here, such as "zh-CN" and "pt-PT", and only the lookup keys
     * below are lower-cased.
     */
    private static final List<Entry> LANGUAGES = List.of(
            new Entry("sq", "Shqip", "Albanian"),
            new Entry("ar", "العربية", "Arabic"),
            new Entry("az", "Azərbaycanca", "Azerbaijani"),
            new Entry("eu", "Euskara", "Basque"),
            new Entry("bn", "বাংলা", "Bengali"),
            new Entry("bg", "Български", "Bulgarian"),
            new Entry("ca", "Català", "Catalan"),
            new Entry("zh-CN", "简体中文", "Chinese (Simplified)"),
            new Entry("zh-TW", "繁體中文", "Chinese (Traditional)"),
            new Entry("cs", "Čeština", "Czech"),
            new Entry("da", "Dansk", "Danish"),
            new Entry("nl", "Nederlands", "Dutch"),
            new Entry("en", "English", "English"),
            new Entry("eo", "Esperanto", "Esperanto"),
            new Entry("et", "Eesti", "Estonian"),
            new Entry("fi", "Suomi", "Finnish"),
            new Entry("fr", "Français", "French"),
            new Entry("gl", "Galego", "Galician"),
            new Entry("de", "Deutsch", "German"),
            new Entry("el", "Ελληνικά", "Greek"),
            new Entry("he", "עברית", "Hebrew"),
            new Entry("hi", "हिन्दी", "Hindi"),
            new Entry("hu", "Magyar", "Hungarian"),
            new Entry("id", "Bahasa Indonesia", "Indonesian"),
            new Entry("ga", "Gaeilge", "Irish"),
            new Entry("it", "Italiano", "Italian"),
            new Entry("ja", "日本語", "Japanese"),
            new Entry("ko", "한국어", "Korean"),
            new Entry("ky", "Кыргызча", "Kyrgyz"),
            new Entry("lv", "Latviešu", "Latvian"),
            new Entry("lt", "Lietuvių", "Lithuanian"),
            new Entry("ms", "Bahasa Melayu", "Malay"),
            new Entry("no", "Norsk", "Norwegian"),
            new Entry("fa", "فارسی", "Persian"),
            new Entry("pl", "Polski", "Polish"),
            new Entry("pt", "Português (Brasil)", "Portuguese (Brazil)"),
            new Entry("pt-PT", "Português (Portugal)", "Portuguese (Portugal)"),
            new Entry("ro", "Română", "Romanian"),
            new Entry("ru", "Русский", "Russian"),
            new Entry("sk", "Slovenčina", "Slovak"),
            new Entry("sl", "Slovenščina", "Slovenian"),
            new Entry("es", "Español", "Spanish"),
            new Entry("sv", "Svenska", "Swedish"),
            new Entry("tl", "Filipino", "Tagalog / Filipino"),
            new Entry("th", "ไทย", "Thai"),
            new Entry("tr", "Türkçe", "Turkish"),
            new Entry("uk", "Українська", "Ukrainian"),
            new Entry("ur", "اردو", "Urdu"),
            new Entry("vi", "Tiếng Việt", "Vietnamese")
    );

    /**
     * Keys are lower-cased so lookups ignore case. Two entries whose codes match after
     * lower-casing would make toUnmodifiableMap throw, and class initialisation would then fail.
     */
    private static final Map<String, Entry> BY_CODE = LANGUAGES.stream()
            .collect(Collectors.toUnmodifiableMap(entry -> entry.code().toLowerCase(Locale.ROOT), Function.identity()));

    private LanguageCatalog() {
    }

    public static List<Entry> all() {
        return LANGUAGES;
    }

    /**
     * Unknown, blank and null codes all resolve to the English entry; for example "PT_br"
     * normalizes to "pt" and returns the Brazilian Portuguese entry, while "xx" returns English.
     */
    public static Entry find(String code) {
        return BY_CODE.getOrDefault(normalize(code), BY_CODE.get("en"));
    }

    public static boolean isSupported(String code) {
        return BY_CODE.containsKey(normalize(code));
    }

    /**
     * The full tag is tried first so regional entries such as zh-TW can match. For "en-US",
     * normalize already falls back to "en". Only when the full tag misses does the bare language
     * get looked up, and find turns a second miss into English.
     */
    public static Entry systemDefault() {
        Locale locale = Locale.getDefault();
        String tag = locale.toLanguageTag();
        if (isSupported(tag)) {
            return find(tag);
        }
        return find(locale.getLanguage());
    }

    // Maps aliases and regional variants onto the lower-case catalog codes, falling back to the base language.
    private static String normalize(String code) {
        if (code == null) {
            return "";
        }
        // Example: " zh_Hant " becomes "zh-hant", which the alias switch then maps to "zh-tw".
        String normalized = code.trim().replace('_', '-').toLowerCase(Locale.ROOT);
        normalized = switch (normalized) {
            case "zh", "zh-hans", "zh-sg" -> "zh-cn";
            case "zh-hant", "zh-hk", "zt" -> "zh-tw";
            case "pt-br", "pb" -> "pt";
            case "nb", "nn", "nb-no", "nn-no", "no-no" -> "no";
            case "fil", "fil-ph", "tl-ph" -> "tl";
            case "iw" -> "he";
            default -> normalized;
        };
        // A code with no hyphen that is not in the catalog is returned unchanged, so a lookup on
        // it misses.
        if (BY_CODE.containsKey(normalized) || !normalized.contains("-")) {
            return normalized;
        }
        // Example: "de-AT" becomes "de" because "de" is listed, whereas "xx-yy" is returned
        // unchanged and misses.
        String base = normalized.substring(0, normalized.indexOf('-'));
        return BY_CODE.containsKey(base) ? base : normalized;
    }
}
