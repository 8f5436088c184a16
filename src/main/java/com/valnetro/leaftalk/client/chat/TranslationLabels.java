/*
 * Supplies the word that tags a chat line as translated, in the language it was translated into.
 * Codes are normalized through LanguageCatalog before the lookup, and a language without its own
 * label falls back to the English one.
 */
package com.valnetro.leaftalk.client.chat;

import com.valnetro.leaftalk.config.LanguageCatalog;

import java.util.Map;
import java.util.Set;

public final class TranslationLabels {
	/**
	 * Keys are language codes, including region forms such as zh-CN and pt-PT; the map cannot be
	 * modified and would reject duplicate keys when built.
	 */
	private static final Map<String, String> LABELS = Map.ofEntries(
			Map.entry("sq", "përkthyer"), Map.entry("ar", "مترجم"), Map.entry("az", "tərcümə edildi"),
			Map.entry("eu", "itzulita"), Map.entry("bn", "অনূদিত"), Map.entry("bg", "преведено"),
			Map.entry("ca", "traduït"), Map.entry("zh-CN", "已翻译"), Map.entry("zh-TW", "已翻譯"),
			Map.entry("cs", "přeloženo"), Map.entry("da", "oversat"), Map.entry("nl", "vertaald"),
			Map.entry("en", "translated"), Map.entry("eo", "tradukita"), Map.entry("et", "tõlgitud"),
			Map.entry("fi", "käännetty"), Map.entry("fr", "traduit"), Map.entry("gl", "traducido"),
			Map.entry("de", "übersetzt"), Map.entry("el", "μεταφρασμένο"), Map.entry("he", "תורגם"),
			Map.entry("hi", "अनुवादित"), Map.entry("hu", "lefordítva"), Map.entry("id", "diterjemahkan"),
			Map.entry("ga", "aistrithe"), Map.entry("it", "tradotto"), Map.entry("ja", "翻訳済み"),
			Map.entry("ko", "번역됨"), Map.entry("ky", "которулган"), Map.entry("lv", "iztulkots"),
			Map.entry("lt", "išversta"), Map.entry("ms", "diterjemahkan"), Map.entry("no", "oversatt"),
			Map.entry("fa", "ترجمه‌شده"), Map.entry("pl", "przetłumaczono"), Map.entry("pt", "traduzido"),
			Map.entry("pt-PT", "traduzido"), Map.entry("ro", "tradus"), Map.entry("ru", "переведено"),
			Map.entry("sk", "preložené"), Map.entry("sl", "prevedeno"), Map.entry("es", "traducido"),
			Map.entry("sv", "översatt"), Map.entry("tl", "isinalin"), Map.entry("th", "แปลแล้ว"),
			Map.entry("tr", "çevrildi"), Map.entry("uk", "перекладено"), Map.entry("ur", "ترجمہ شدہ"),
			Map.entry("vi", "đã dịch")
	);

	private TranslationLabels() {}

	public static String forTarget(String targetLanguage) {
		// A target that normalizes to a code missing here, such as one the catalog knows but this
		// table lacks, gets the English label rather than null.
		return LABELS.getOrDefault(LanguageCatalog.find(targetLanguage).code(), LABELS.get("en"));
	}

	static Set<String> supportedCodes() {
		// Returns the map's own unmodifiable key set, so callers can see which codes have a
		// dedicated label.
		return LABELS.keySet();
	}
}
