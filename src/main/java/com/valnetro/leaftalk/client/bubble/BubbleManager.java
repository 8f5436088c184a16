/*
 * Owns the single BubbleStore and keeps every store change on the client thread: ticks prune,
 * disconnects clear, and show posts the message, then applies its translation when the future
 * finishes. Every entry point re-reads the bubble setting and pushes it into the store before
 * acting. The store is cleared whenever the loaded level differs from the one last seen, so
 * bubbles do not carry across worlds.
 */
package com.valnetro.leaftalk.client.bubble;

import com.valnetro.leaftalk.config.LeafTalkConfig;
import com.valnetro.leaftalk.translation.TranslationService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;

/** Entry point that runs bubble updates on the client thread and mirrors the config state. */
public final class BubbleManager {
    private static final BubbleStore STORE = new BubbleStore();
    /**
     * Level the stored bubbles belong to, compared by identity to notice world changes.
     */
    private static class_638 currentLevel;
    private static boolean registered;

    private BubbleManager() {}

    public static void register() {
        // Repeated calls register the tick and disconnect listeners only once.
        if (registered) return;
        registered = true;
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
        ClientPlayConnectionEvents.DISCONNECT.register((connection, client) -> clear());
    }

    public static void show(UUID sender, String original,
                            CompletableFuture<String> translation) {
        show(sender, original, translation, true);
    }

    public static void show(UUID sender, String original,
                            CompletableFuture<String> translation, boolean translateBubble) {
        // A null or unused translation becomes null; otherwise the string future is wrapped with
        // no detected language and the configured target language is used.
        showTranslated(sender, original, translation == null || !translateBubble ? null
                        : translation.thenApply(text -> new TranslationService.TranslationResult(text, null)),
                LeafTalkConfig.getTargetLanguage(), translateBubble);
    }

    public static void showTranslated(UUID sender, String original,
                                      CompletableFuture<TranslationService.TranslationResult> translation,
                                      String targetLanguage, boolean translateBubble) {
        class_310 minecraft = class_310.method_1551();
        minecraft.execute(() -> {
            if (!syncEnabled()) return;
            class_638 level = minecraft.field_1687;
            if (level == null) return;
            if (currentLevel != level) { STORE.clear(); currentLevel = level; }
            BubbleStore.State request = STORE.show(sender, original, now(), translateBubble, targetLanguage);
            // A translation is only attached when the store returned a state for it to complete.
            if (request != null && translation != null)
                translation.whenComplete((result, error) -> minecraft.execute(() -> {
                    // Re-checked on the client thread after the future finishes: a result arriving
                    // after bubbles were turned off or the level changed is dropped. A failed
                    // future passes null text and language with the error flag set.
                    if (syncEnabled() && minecraft.field_1687 == level)
                        STORE.complete(request, result == null ? null : result.text(),
                                result == null ? null : result.detectedLanguage(), error != null, now());
                }));
        });
    }

    public static void clear() {
        class_310.method_1551().execute(() -> { STORE.clear(); currentLevel = null; });
    }

    static List<BubbleStore.State> states(UUID player) {
        return syncEnabled() ? STORE.get(player, now()) : List.of();
    }

    private static boolean syncEnabled() {
        boolean enabled = LeafTalkConfig.isBubblesEnabled();
        STORE.setEnabled(enabled);
        return enabled;
    }

    /**
     * Monotonic milliseconds from nanoTime, suitable for ages and fades, not wall-clock time.
     */
    static long now() { return System.nanoTime() / 1_000_000L; }

    private static void tick() {
        if (!syncEnabled()) return;
        class_638 level = class_310.method_1551().field_1687;
        if (currentLevel != level) { STORE.clear(); currentLevel = level; }
        if (level == null) return;
        // Keeps states only for UUIDs that the level's method_18470 lookup still returns non-null
        // for.
        STORE.prune(now(), player -> level.method_18470(player) != null);
    }
}
