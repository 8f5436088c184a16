package com.valnetro.leaftalk.client.bubble;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class BubbleStoreTest {
	private final BubbleStore store = new BubbleStore();
	private final UUID bob = UUID.randomUUID();

	@Test
	void completeFillsTheTranslationAndDetectedLanguage() {
		BubbleStore.State state = store.show(bob, "Hello", 0, true, "es");
		assertEquals("...", state.translated);
		store.complete(state, "Hola", "en", false, 10);
		assertEquals("Hola", state.translated);
		assertEquals("en", state.detectedOriginalLanguage);
		store.complete(state, "Hola", "en", true, 20);
		assertEquals("...", state.translated);
		assertNull(state.detectedOriginalLanguage);
	}

	@Test
	void bubblesFadeExpireAndLeaveWithTheirPlayer() {
		BubbleStore.State state = store.show(bob, "Hello", 0);
		assertEquals(1f, state.alpha(BubbleStore.DISPLAY_MILLIS));
		assertEquals(0.5f, state.alpha(BubbleStore.DISPLAY_MILLIS + BubbleStore.FADE_MILLIS / 2), 1e-6);
		BubbleStore.State later = store.show(bob, "Again", 100);
		assertEquals(List.of(later, state), store.get(bob, 200));
		assertEquals(List.of(later), store.get(bob, 100 + BubbleStore.DISPLAY_MILLIS + BubbleStore.FADE_MILLIS - 1));
		store.prune(200, player -> !player.equals(bob));
		assertTrue(store.get(bob, 200).isEmpty());
	}

	@Test
	void oldestBubbleIsEvictedPastTheCap() {
		BubbleStore.State first = store.show(UUID.randomUUID(), "first", 0);
		for (int i = 1; i < 1_024; i++) store.show(UUID.randomUUID(), "more", 0);
		store.show(bob, "last", 0);
		assertTrue(store.get(first.sender, 0).isEmpty());
		assertEquals(1, store.get(bob, 0).size());
	}

	@Test
	void safeTextDropsControlsAndFormattingAndCapsLength() {
		assertEquals("Hi\tthere", BubbleStore.safeText(" §cHi\u0007\tthere "));
		assertEquals("...", BubbleStore.safeText("§a "));
		String capped = BubbleStore.safeText("x".repeat(3_000));
		assertEquals(BubbleStore.MAX_TEXT_CODE_POINTS, capped.length());
		assertTrue(capped.endsWith("x..."));
	}

	@Test
	void flaggedBlocksPutTheOriginalFirstAndFlagEachBlocksFirstLine() {
		assertEquals(List.of(new BubbleLines.FlagLine<>("a", "en", true), new BubbleLines.FlagLine<>("b", "en", false),
				new BubbleLines.FlagLine<>("...", "es", true)), BubbleLines.flagged(List.of("a", "b"), List.of(), "...", true, "en", "es"));
		assertEquals(List.of(new BubbleLines.FlagLine<>("a", "en", true)), BubbleLines.flagged(List.of("a"), List.of("b"), "...", false, "en", "es"));
	}
}
