/*
 * Checks that LeafTalkConfig saves to, and reloads from, whichever directory
 * useTestConfigDirectory points at, and how load treats broken or unsupported values. The config
 * is static, so state carries between tests.
 */
package com.valnetro.leaftalk.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LeafTalkConfigTest {
    @TempDir
    Path saved;
    @TempDir
    Path other;

    @Test
    void savedPreferencesLoadAgain() {
        LeafTalkConfig.useTestConfigDirectory(saved);
        LeafTalkConfig.setTargetLanguage("pt_BR");
        LeafTalkConfig.setChatTranslationEnabled(false);
        LeafTalkConfig.setBubblesEnabled(false);
        LeafTalkConfig.setBubbleTranslationEnabled(false);
        // Writing the opposite values to another directory shows that load rereads the file rather
        // than keeping what is in memory.
        LeafTalkConfig.useTestConfigDirectory(other);
        LeafTalkConfig.setTargetLanguage("de");
        LeafTalkConfig.setChatTranslationEnabled(true);
        LeafTalkConfig.setBubblesEnabled(true);
        LeafTalkConfig.setBubbleTranslationEnabled(true);
        LeafTalkConfig.useTestConfigDirectory(saved);
        LeafTalkConfig.load();
        // pt_BR is stored as the catalog code pt.
        assertEquals("pt", LeafTalkConfig.getTargetLanguage());
        assertFalse(LeafTalkConfig.isChatTranslationEnabled());
        assertFalse(LeafTalkConfig.isBubblesEnabled());
        assertFalse(LeafTalkConfig.isBubbleTranslationEnabled());
    }

    @Test
    void malformedFileKeepsTheSettingsAndUnsupportedLanguageFallsBack() throws Exception {
        LeafTalkConfig.useTestConfigDirectory(saved);
        LeafTalkConfig.setTargetLanguage("fr");
        Files.writeString(saved.resolve("leaftalk-client.json"), "{\"targetLanguage\": \"de\", ");
        // A truncated file leaves the in-memory fr in place.
        LeafTalkConfig.load();
        assertEquals("fr", LeafTalkConfig.getTargetLanguage());
        Files.writeString(saved.resolve("leaftalk-client.json"), "{\"targetLanguage\": \"xx\", \"translateChat\": \"no\"}");
        LeafTalkConfig.load();
        // An unsupported code falls back to the system default, and a non-boolean translateChat is
        // expected to read as enabled.
        assertEquals(LanguageCatalog.systemDefault().code(), LeafTalkConfig.getTargetLanguage());
        assertTrue(LeafTalkConfig.isChatTranslationEnabled());
    }
}
