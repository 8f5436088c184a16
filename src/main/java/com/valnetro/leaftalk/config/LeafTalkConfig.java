/*
 * Keeps the client's translation preferences in volatile static fields and persists them as JSON
 * in leaftalk-client.json. load reads the file once, or creates it from the current values when it
 * is absent. Every setter updates its field and immediately rewrites the whole file through save.
 * Getters read the fields without locking; loading and setters are synchronized so that each save
 * writes one consistent snapshot. Tests can redirect the file location with useTestConfigDirectory
 * before calling load.
 */
package com.valnetro.leaftalk.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LeafTalkConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("LeafTalk");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path testConfigDirectory;
    /**
     * Evaluated at class initialisation, so before load runs the target language follows the JVM's
     * default locale.
     */
    private static volatile String targetLanguage = LanguageCatalog.systemDefault().code();
    private static volatile boolean translateChat = true;
    private static volatile boolean bubblesEnabled = true;
    private static volatile boolean translateBubbles = true;

    private LeafTalkConfig() {
    }

    /**
     * When the file is missing, it is written from the current field values, so a first run
     * creates it with the defaults.
     */
    public static synchronized void load() {
        Path path = configPath();
        if (!Files.exists(path)) {
            save();
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            // A targetLanguage that is missing or not a string leaves the current value alone. An
            // unsupported string switches to the system default rather than to English.
            if (json.has("targetLanguage") && json.get("targetLanguage").isJsonPrimitive()
                    && json.getAsJsonPrimitive("targetLanguage").isString()) {
                String code = json.get("targetLanguage").getAsString();
                targetLanguage = LanguageCatalog.isSupported(code) ? LanguageCatalog.find(code).code() : LanguageCatalog.systemDefault().code();
            }
            // Each flag becomes true when its key is absent or not a JSON boolean, not the
            // previous value; for example "translateChat": "no" yields true.
            translateChat = booleanPreference(json, "translateChat");
            bubblesEnabled = booleanPreference(json, "bubblesEnabled");
            translateBubbles = booleanPreference(json, "translateBubbles");
        } catch (IOException | IllegalStateException | JsonParseException exception) {
            LOGGER.warn("Could not read LeafTalk's language preference; using {}", targetLanguage, exception);
        }
    }

    public static String getTargetLanguage() {
        return targetLanguage;
    }

    public static synchronized void setTargetLanguage(String code) {
        // find maps an unknown code to English, so the stored value is always a catalog code.
        targetLanguage = LanguageCatalog.find(code).code();
        save();
    }

    public static boolean isChatTranslationEnabled() {
        return translateChat;
    }

    public static synchronized void setChatTranslationEnabled(boolean enabled) {
        translateChat = enabled;
        save();
    }

    public static boolean isBubbleTranslationEnabled() {
        return translateBubbles;
    }

    public static boolean isBubblesEnabled() {
        return bubblesEnabled;
    }

    public static synchronized void setBubblesEnabled(boolean enabled) {
        bubblesEnabled = enabled;
        save();
    }

    public static synchronized void setBubbleTranslationEnabled(boolean enabled) {
        translateBubbles = enabled;
        save();
    }

    private static boolean booleanPreference(JsonObject json, String key) {
        return !json.has(key) || !json.get(key).isJsonPrimitive() || !json.getAsJsonPrimitive(key).isBoolean() || json.get(key).getAsBoolean();
    }

    /**
     * Package-private hook that replaces the Fabric config directory; a null argument restores it.
     */
    static void useTestConfigDirectory(Path directory) {
        testConfigDirectory = directory;
    }

    private static Path configPath() {
        Path directory = testConfigDirectory == null ? FabricLoader.getInstance().getConfigDir() : testConfigDirectory;
        return directory.resolve("leaftalk-client.json");
    }

    private static void save() {
        Path path = configPath();
        // Writing to a sibling .tmp file and then moving it over the target keeps a partly written
        // file from replacing the real one.
        Path temporary = path.resolveSibling(path.getFileName() + ".tmp");
        JsonObject json = new JsonObject();
        json.addProperty("targetLanguage", targetLanguage);
        json.addProperty("translateChat", translateChat);
        json.addProperty("bubblesEnabled", bubblesEnabled);
        json.addProperty("translateBubbles", translateBubbles);
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(temporary, GSON.toJson(json) + System.lineSeparator(), StandardCharsets.UTF_8);
            try {
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                // Falls back to a plain replacing move when the file system cannot move
                // atomically.
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            // A failed save leaves the in-memory values changed but the file stale.
            LOGGER.warn("Could not save LeafTalk's language preference", exception);
        }
    }
}
