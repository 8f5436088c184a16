/*
 * Stores original texts under random markers, each with an expanded flag, bounded by capacity with
 * the oldest insertion evicted first; every method locks the instance.
 */
package com.valnetro.leaftalk.client.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class ChatExpansionState {
	private final int capacity;
	/**
	 * Insertion order makes the first key the oldest, which remember evicts once capacity is
	 * exceeded.
	 */
	private final Map<String, Entry> messages = new LinkedHashMap<>();

	ChatExpansionState(int capacity) {
		if (capacity < 1) throw new IllegalArgumentException("capacity must be positive");
		this.capacity = capacity;
	}

	synchronized String remember(String original) {
		// Each call makes a new random marker, so remembering the same text twice yields two
		// independent entries.
		String marker = "leaftalk:original/" + UUID.randomUUID();
		messages.put(marker, new Entry(original));
		while (messages.size() > capacity) messages.remove(messages.keySet().iterator().next());
		return marker;
	}

	synchronized boolean toggle(String marker) {
		Entry entry = messages.get(marker);
		if (entry == null) return false;
		entry.expanded = !entry.expanded;
		return true;
	}

	synchronized String expandedOriginal(String marker) {
		Entry entry = messages.get(marker);
		return entry != null && entry.expanded ? entry.original : null;
	}

	synchronized boolean collapseAll() {
		boolean changed = false;
		for (Entry entry : messages.values()) {
			// Returns true only if at least one entry was expanded, so callers can skip a redraw.
			changed |= entry.expanded;
			entry.expanded = false;
		}
		return changed;
	}

	synchronized void clear() {
		messages.clear();
	}

	private static final class Entry {
		private final String original;
		private boolean expanded;

		private Entry(String original) {
			this.original = original;
		}
	}
}
