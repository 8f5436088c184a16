/*
 * Keeps speech bubbles per sender, each with a fixed display time followed by a fade. Every bubble
 * gets a rising id, so the oldest one can be evicted when the global cap is hit. show cleans the
 * text and records a bubble. complete later fills in its translation, but only if the bubble is
 * still held and visible. get returns the live bubbles newest first. Faded bubbles are removed
 * lazily by show, get and prune rather than by a timer, and disabling the store drops everything.
 */
package com.valnetro.leaftalk.client.bubble;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Holds the active speech bubbles for each sender.
 */
final class BubbleStore {
	/**
	 * A bubble stays fully opaque for this long and then fades over FADE_MILLIS, so each one lives
	 * 8,600 ms in total.
	 */
	static final long DISPLAY_MILLIS = 8_000L;
	static final long FADE_MILLIS = 600L;
	static final int MAX_TEXT_CODE_POINTS = 2_048;
	private static final int MAX_ACTIVE_MESSAGES = 1_024;

	/**
	 * Each sender's list is in creation order; a sender whose last bubble goes is removed rather
	 * than left with an empty list.
	 */
	private final Map<UUID, List<State>> active = new HashMap<>();
	private long nextMessageId;
	private boolean enabled = true;

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) clear();
	}

	State show(UUID sender, String original, long now) {
		return show(sender, original, now, true);
	}

	State show(UUID sender, String original, long now, boolean translateBubble) {
		return show(sender, original, now, translateBubble, null);
	}

	State show(UUID sender, String original, long now, boolean translateBubble, String targetLanguage) {
		if (!enabled || sender == null || original == null || original.isBlank()) return null;
		// The always-true predicate keeps every sender and only discards faded bubbles, so those
		// do not count against the cap.
		prune(now, ignored -> true);
		int total = active.values().stream().mapToInt(List::size).sum();
		// Ids only grow, so the smallest id belongs to the earliest created bubble, whichever
		// sender sent it.
		if (total >= MAX_ACTIVE_MESSAGES) {
			// Evict the oldest bubble across all senders.
			active.values().stream().flatMap(Collection::stream)
					.min(Comparator.comparingLong(state -> state.messageId))
					.ifPresent(oldest -> {
						List<State> messages = active.get(oldest.sender);
						messages.remove(oldest);
						if (messages.isEmpty()) active.remove(oldest.sender);
					});
		}
		State state = new State(nextMessageId++, sender, safeText(original), now, translateBubble, targetLanguage);
		active.computeIfAbsent(sender, ignored -> new ArrayList<>()).add(state);
		return state;
	}

	void complete(State request, String translated, boolean failed, long now) {
		complete(request, translated, null, failed, now);
	}

	void complete(State request, String translated, String detectedLanguage, boolean failed, long now) {
		// A bubble that has faded, or was evicted or cleared while its translation was pending, is
		// ignored, so a late result never revives it.
		if (!enabled || request == null || request.alpha(now) <= 0f) return;
		List<State> messages = active.get(request.sender);
		if (messages == null || !messages.contains(request)) return;
		request.detectedOriginalLanguage = failed || detectedLanguage == null || detectedLanguage.isBlank()
				? null : detectedLanguage;
		// A bubble created without translation keeps its empty translated text; a failed
		// translation shows the placeholder.
		if (request.translateBubble) request.translated = failed ? "..." : safeText(translated);
	}

	List<State> get(UUID sender, long now) {
		List<State> messages = active.get(sender);
		if (messages == null) return List.of();
		messages.removeIf(state -> state.alpha(now) <= 0f);
		if (messages.isEmpty()) {
			active.remove(sender);
			return List.of();
		}
		// The list is reversed so the newest bubble comes first, and the returned copy cannot be
		// changed by callers or by later pruning.
		ArrayList<State> ordered = new ArrayList<>(messages);
		Collections.reverse(ordered);
		return List.copyOf(ordered);
	}

	/**
	 * A sender for which present is false is dropped together with all its bubbles.
	 */
	void prune(long now, Predicate<UUID> present) {
		active.entrySet().removeIf(entry -> {
			if (!present.test(entry.getKey())) return true;
			entry.getValue().removeIf(state -> state.alpha(now) <= 0f);
			return entry.getValue().isEmpty();
		});
	}

	void clear() {
		active.clear();
	}

	static String safeText(String value) {
		if (value == null || value.isBlank()) return "...";
		StringBuilder clean = new StringBuilder();
		// Newlines and tabs are kept and other control characters are dropped; taking one code
		// point past the limit lets the check below see the overflow without copying huge input.
		value.codePoints()
				.filter(codePoint -> codePoint == '\n' || codePoint == '\t' || !Character.isISOControl(codePoint))
				.limit(MAX_TEXT_CODE_POINTS + 1L)
				.forEach(clean::appendCodePoint);
		// Removes each section sign together with the character after it, then trims.
		String text = clean.toString().replaceAll("§.", "").trim();
		if (text.isBlank()) return "...";
		if (text.codePointCount(0, text.length()) > MAX_TEXT_CODE_POINTS) {
			// Over-long text keeps 2,045 code points plus three dots, so the result is exactly
			// 2,048; for example, 3,000 input code points come out as 2,048.
			return text.substring(0, text.offsetByCodePoints(0, MAX_TEXT_CODE_POINTS - 3)) + "...";
		}
		return text;
	}

	static final class State {
		final long messageId;
		final UUID sender;
		final String original;
		final long createdAt;
		final boolean translateBubble;
		final String targetLanguage;
		String detectedOriginalLanguage;
		String translated;

		private State(long messageId, UUID sender, String original, long createdAt,
					  boolean translateBubble, String targetLanguage) {
			this.messageId = messageId;
			this.sender = sender;
			this.original = original;
			this.createdAt = createdAt;
			this.translateBubble = translateBubble;
			this.targetLanguage = targetLanguage;
			// The placeholder shows while a translation is awaited; bubbles that are not
			// translated start empty.
			this.translated = translateBubble ? "..." : "";
		}

		float alpha(long now) {
			// Clamped so that a time earlier than creation counts as fresh. For example, 8,300 ms
			// elapsed gives 1 - 300/600 = 0.5, and 8,600 ms gives 0, which callers treat as
			// expired.
			long elapsed = Math.max(0L, now - createdAt);
			if (elapsed <= DISPLAY_MILLIS) return 1f;
			return Math.max(0f, 1f - (elapsed - DISPLAY_MILLIS) / (float) FADE_MILLIS);
		}
	}
}
