/*
 * Client entry point that registers key bindings, tick and disconnect handlers and bubble
 * rendering, then takes incoming chat lines for translation. Chat reaches onLegacyMessage through
 * the static receive hook. That method gets the sender, display name and text either from a
 * two-argument "chat.type.text" component or by parsing the plain string and looking the username
 * up in the player list. translate starts a single translation future, which the bubble manager
 * and the ordered chat queue share. On disconnect the queue, chat expansions and bubbles are
 * cleared.
 */
package com.valnetro.leaftalk.client;

import com.valnetro.leaftalk.client.bubble.BubbleManager;
import com.valnetro.leaftalk.client.chat.ChatExpansion;
import com.valnetro.leaftalk.client.chat.ChatMessages;
import com.valnetro.leaftalk.client.chat.OrderedChatQueue;
import com.valnetro.leaftalk.client.gui.LanguageScreen;
import com.valnetro.leaftalk.client.gui.LeafTalkConfigScreen;
import com.valnetro.leaftalk.config.LeafTalkConfig;
import com.valnetro.leaftalk.translation.TranslationService;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_640;

import org.lwjgl.glfw.GLFW;

public final class LeafTalkClient {
    // Default keys: F8 opens the language screen, F7 the config screen.
    private static final class_304 OPEN_LANGUAGE = new class_304("key.leaftalk.language", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F8, "key.categories.leaftalk");
    private static final class_304 OPEN_CONFIG = new class_304("key.leaftalk.config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F7, "key.categories.leaftalk");
    private static LeafTalkClient instance;

    private final TranslationService translations = new TranslationService();
    /**
     * Delivery runs through the client's executor, so showChat reaches the chat HUD on the game
     * thread even when a translation completes on another thread.
     */
    private final OrderedChatQueue<class_2561> chat = new OrderedChatQueue<>(task -> class_310.method_1551().execute(task), this::showChat, 128);

    private LeafTalkClient() {
        LeafTalkConfig.load();
        KeyBindingHelper.registerKeyBinding(OPEN_LANGUAGE);
        KeyBindingHelper.registerKeyBinding(OPEN_CONFIG);
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        ClientPlayConnectionEvents.DISCONNECT.register((connection, minecraft) -> onLogout());
        BubbleManager.register();
        // The translation service is closed when the JVM exits, because no client-stop handler is
        // registered here.
        Runtime.getRuntime().addShutdownHook(new Thread(translations::close, "LeafTalk shutdown"));
    }

    /**
     * Later calls keep the first instance, so handlers and key bindings are registered only once.
     */
    public static void initialize() { if (instance == null) instance = new LeafTalkClient(); }

    private void onTick(class_310 minecraft) {
        // Each loop drains every press queued this tick; the instanceof check avoids opening a
        // screen over itself, and the current screen is passed as the parent.
        while (OPEN_CONFIG.method_1436())
            if (!(minecraft.field_1755 instanceof LeafTalkConfigScreen))
                minecraft.method_1507(new LeafTalkConfigScreen(minecraft.field_1755));
        while (OPEN_LANGUAGE.method_1436())
            if (!(minecraft.field_1755 instanceof LanguageScreen))
                minecraft.method_1507(new LanguageScreen(minecraft.field_1755));
    }

    /**
     * Returns false before initialize; true only when the line was handed to translation and chat
     * translation is on.
     */
    public static boolean receive(class_2561 visible, UUID sender) { return instance != null && instance.onLegacyMessage(visible, sender); }

    private boolean onLegacyMessage(class_2561 visible, UUID sender) {
        if (!connected()) return false;
        String original = null; class_2561 name = null; boolean qsmp = false;
        // For a template with args [Steve, "hola"], name becomes Steve and original "hola";
        // non-component arguments are turned into literal strings.
        if (visible instanceof class_2588 t && t.method_11022().equals("chat.type.text") && t.method_11023().length == 2) {
            Object[] a = t.method_11023();
            name = a[0] instanceof class_2561 c ? c : CompatComponents.literal(String.valueOf(a[0]));
            original = a[1] instanceof class_2561 c ? c.getString() : String.valueOf(a[1]);
        }
        // In the fallback, the sender UUID is replaced by the player-list entry for the parsed
        // username, and an unknown name returns false.
        if (original == null) {
            Optional<ChatMessages.PlayerLike> parsed = ChatMessages.parsePlayerLike(visible.getString());
            if (parsed.isEmpty()) return false;
            class_640 info = class_310.method_1551().method_1562().method_2874(parsed.get().username());
            if (info == null) return false;
            sender = info.method_2966().getId();
            name = CompatComponents.literal(parsed.get().username());
            original = parsed.get().text(); qsmp = parsed.get().qsmpFormat();
        }
        if (original.isBlank() || sender == null || class_310.method_1551().method_29042(sender)) return false;
        translate(sender, name, original, qsmp);
        // False when chat translation is off, even though the bubble may still have been
        // translated.
        return LeafTalkConfig.isChatTranslationEnabled();
    }

    private void translate(UUID sender, class_2561 displayName, String original, boolean qsmp) {
        var target = LeafTalkConfig.getTargetLanguage();
        boolean chatEnabled = LeafTalkConfig.isChatTranslationEnabled();
        boolean bubblesEnabled = LeafTalkConfig.isBubblesEnabled();
        boolean translateBubbles = bubblesEnabled && LeafTalkConfig.isBubbleTranslationEnabled();
        // When neither chat nor bubbles need translated text, an already completed "..." result is
        // used, so no request is sent.
        var done = !chatEnabled && !translateBubbles
                ? CompletableFuture.completedFuture(new TranslationService.TranslationResult("...", null))
                : translations.translateWithLanguage(original, target);
        if (bubblesEnabled) BubbleManager.showTranslated(sender, original, done, target, translateBubbles);
        // The future is mapped to the formatted translated line, and a "..." line is passed as the
        // queue's second argument.
        if (chatEnabled)
            chat.submit(done.thenApply(value -> ChatExpansion.translated(ChatMessages.translated(displayName, value.text(), target, qsmp), original)),
                    ChatExpansion.translated(ChatMessages.formatted(displayName, "...", qsmp), original));
    }

    /**
     * Needs the world, the player and the network handler all present.
     */
    private boolean connected() { class_310 c = class_310.method_1551(); return c.field_1687 != null && c.field_1724 != null && c.method_1562() != null; }
    /**
     * Messages that arrive after a disconnect are dropped.
     */
    private void showChat(class_2561 message) { if (connected()) class_310.method_1551().field_1705.method_1743().method_1812(message); }
    private void onLogout() { chat.clear(); ChatExpansion.clear(); BubbleManager.clear(); }
}
