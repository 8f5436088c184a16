/*
 * Checks chat delivery order and overflow, the parsing and labelling of player lines,
 * language-code resolution, and the expand-on-click memory. Each piece runs alone, with
 * synchronous delivery.
 */
package com.valnetro.leaftalk.client.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnetro.leaftalk.client.CompatComponents;
import com.valnetro.leaftalk.config.LanguageCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class ChatTest {
	private final List<String> shown = new ArrayList<>();
	/**
	 * Runnable::run delivers on whichever thread completes a future, so results land in shown at
	 * once; 2 is the most pending entries.
	 */
	private final OrderedChatQueue<String> queue = new OrderedChatQueue<>(Runnable::run, shown::add, 2);

	@Test
	void queueDeliversInSubmissionOrderWhenTranslationsFinishOutOfOrder() {
		CompletableFuture<String> first = new CompletableFuture<>();
		CompletableFuture<String> second = new CompletableFuture<>();
		queue.submit(first, "first ...");
		queue.submit(second, "second ...");
		// Second is done but held back until first resolves; first's failure then shows its
		// fallback, and second follows.
		second.complete("second");
		assertTrue(shown.isEmpty());
		first.completeExceptionally(new RuntimeException("offline"));
		assertEquals(List.of("first ...", "second"), shown);
	}

	@Test
	void queueOverflowShowsTheOldestFallbackAndClearDropsPending() {
		CompletableFuture<String> first = new CompletableFuture<>();
		queue.submit(first, "first ...");
		queue.submit(new CompletableFuture<>(), "second ...");
		// A third pending entry passes the limit of 2, so the oldest is shown with its fallback
		// right away.
		queue.submit(new CompletableFuture<>(), "third ...");
		assertEquals(List.of("first ..."), shown);
		// First's late result adds nothing; clear drops second and third, and a future that has
		// already finished shows at once.
		first.complete("late");
		queue.clear();
		queue.submit(CompletableFuture.completedFuture("fourth"), "fourth ...");
		assertEquals(List.of("first ...", "fourth"), shown);
	}

	@Test
	void playerLikeMessagesAreParsedInBothFormats() {
		// Trailing space is trimmed; the angle-bracket form gives false and the » form gives true.
		assertEquals(Optional.of(new ChatMessages.PlayerLike("Bob", "hola amigos", false)), ChatMessages.parsePlayerLike("<Bob> hola amigos "));
		assertEquals(Optional.of(new ChatMessages.PlayerLike("Bob_2", "hola", true)), ChatMessages.parsePlayerLike("Bob_2 » hola"));
		assertTrue(ChatMessages.parsePlayerLike("<Bob>    ").isEmpty());
		assertTrue(ChatMessages.parsePlayerLike("[Server] <Bob> hola").isEmpty());
	}

	@Test
	void translatedLineCarriesTheTargetLabelUnlessItFailed() {
		var bob = CompatComponents.literal("Bob");
		assertEquals("<Bob> Hola (traducido)", ChatMessages.translated(bob, "Hola", "es").getString());
		// An unknown target gets the English label, and true picks the » form.
		assertEquals("Bob » Hola (translated)", ChatMessages.translated(bob, "Hola", "xx", true).getString());
		// A body of ... after trimming gets no label, as for a failed translation.
		assertEquals("<Bob> ...", ChatMessages.translated(bob, " ... ", "es").getString());
	}

	@Test
	void catalogResolvesAliasesAndRegionsAndEveryLanguageHasALabel() {
		assertEquals("zh-CN", LanguageCatalog.find("zh_Hans").code());
		assertEquals("zh-TW", LanguageCatalog.find("zh-HK").code());
		assertEquals("pt", LanguageCatalog.find("pt-BR").code());
		assertEquals("no", LanguageCatalog.find("nb").code());
		assertEquals("he", LanguageCatalog.find("iw").code());
		assertEquals("de", LanguageCatalog.find("de-AT").code());
		assertFalse(LanguageCatalog.isSupported("xx-YY"));
		// find falls back to en for an unsupported code.
		assertEquals("en", LanguageCatalog.find("xx").code());
		for (LanguageCatalog.Entry language : LanguageCatalog.all())
			assertTrue(TranslationLabels.supportedCodes().contains(language.code()), language.code());
	}

	@Test
	void expansionToggleCollapseAndCapacity() {
		ChatExpansionState state = new ChatExpansionState(2);
		String first = state.remember("uno");
		String second = state.remember("dos");
		assertTrue(state.toggle(second));
		assertEquals("dos", state.expandedOriginal(second));
		assertTrue(state.toggle(second));
		assertNull(state.expandedOriginal(second));
		state.toggle(second);
		// collapseAll reports whether anything was open, so a second call gives false.
		assertTrue(state.collapseAll());
		assertFalse(state.collapseAll());
		state.remember("tres");
		// Remembering tres past the capacity of 2 evicts uno, so its key no longer toggles; an
		// empty key does not toggle either.
		assertFalse(state.toggle(first));
		assertFalse(state.toggle(""));
	}
}
