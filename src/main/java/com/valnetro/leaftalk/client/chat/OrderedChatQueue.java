/*
 * Delivers translated chat messages in submission order even when translations finish out of
 * order. submit appends a pending entry and hooks its future. Each completion runs on the
 * dispatcher, marks its entry ready, and hands every ready entry at the head of the queue to the
 * consumer. clear bumps a generation counter, so completions and deliveries from before the clear
 * are dropped.
 */
package com.valnetro.leaftalk.client.chat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class OrderedChatQueue<T> {
	private final ArrayDeque<Entry<T>> pending = new ArrayDeque<>();
	private final Executor dispatcher;
	private final Consumer<T> consumer;
	private final int maximumPending;
	private long generation;

	public OrderedChatQueue(Executor dispatcher, Consumer<T> consumer, int maximumPending) {
		this.dispatcher = Objects.requireNonNull(dispatcher);
		this.consumer = Objects.requireNonNull(consumer);
		if (maximumPending < 1) throw new IllegalArgumentException("Empty pending limit");
		this.maximumPending = maximumPending;
	}

	public void submit(CompletableFuture<T> translation, T fallback) {
		Objects.requireNonNull(translation);
		Objects.requireNonNull(fallback);
		final long session;
		final List<T> overflow;
		final Entry<T> entry;
		synchronized (this) {
			session = generation;
			// When the queue is full, the head is forced to its fallback so the queue keeps
			// moving. With a limit of 2 and A and B waiting, submitting C delivers A's fallback
			// (and B if it is ready) before C is queued.
			if (pending.size() >= maximumPending) {
				Entry<T> oldest = pending.getFirst();
				oldest.value = oldest.fallback;
				oldest.ready = true;
			}
			overflow = drain();
			entry = new Entry<>(session, fallback);
			pending.addLast(entry);
		}
		if (!overflow.isEmpty()) dispatcher.execute(() -> deliver(session, overflow));
		// A failed future or a null result uses the fallback, so every entry eventually becomes
		// ready.
		translation.whenComplete((value, error) -> dispatcher.execute(() -> complete(entry,
				error == null && value != null ? value : fallback)));
	}

	private void complete(Entry<T> entry, T value) {
		final List<T> messages;
		synchronized (this) {
			// An entry from an earlier generation, or one already forced out by overflow, ignores
			// its late result.
			if (entry.generation != generation || entry.delivered) return;
			entry.value = value;
			entry.ready = true;
			messages = drain();
		}
		// The consumer runs outside the lock.
		deliver(entry.generation, messages);
	}

	private void deliver(long session, List<T> messages) {
		for (T message : messages) {
			synchronized (this) {
				// Checked before each message, so a clear during delivery stops the rest of the
				// batch.
				if (session != generation) return;
			}
			consumer.accept(message);
		}
	}

	private List<T> drain() {
		List<T> messages = new ArrayList<>();
		// Stops at the first entry that is not ready, which keeps the order: later translations
		// wait behind earlier ones.
		while (!pending.isEmpty() && pending.getFirst().ready) {
			Entry<T> entry = pending.removeFirst();
			entry.delivered = true;
			messages.add(entry.value);
		}
		return messages;
	}

	public synchronized void clear() {
		generation++;
		pending.clear();
	}

	private static final class Entry<T> {
		final long generation;
		final T fallback;
		boolean ready;
		boolean delivered;
		T value;

		Entry(long generation, T fallback) {
			this.generation = generation;
			this.fallback = fallback;
		}
	}
}
