/*
 * Runs the whole client from a script: play gives Knot.launch newline-joined commands (player,
 * chat, wait, key, type, click, render) and returns everything printed, which the tests match as
 * draw lines. The leaftalk.endpoint system property picks either a local HttpServer or loopback
 * port 1, where translation is expected to fail. The property stays set for later tests in the
 * same JVM.
 */
package com.valnetro.leaftalk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import net.fabricmc.loader.launch.Knot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, from the mod's start through the stand-in game and the woven mixins. */
class LeafTalkGameTest {
    @TempDir
    Path game;

    /**
     * Swaps System.out for a UTF-8 buffer and restores it in finally, so the console comes back
     * even when the launch throws.
     */
    private String play(String... commands) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            Knot.launch(new BufferedReader(new StringReader(String.join("\n", commands))), game);
        } finally {
            System.setOut(console);
        }
        return out.toString(UTF_8);
    }

    private String config() throws Exception {
        return Files.readString(game.resolve("config/leaftalk-client.json")).replaceAll("\\s+", "");
    }

    @Test
    void otherPlayersChatIsTranslatedInOrderAndShownInABubble() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A pooled executor lets Goodbye be answered while Hello still sleeps.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            boolean first = exchange.getRequestURI().getQuery().contains("q=Hello");
            // Holding Hello friends back 300 ms makes Goodbye finish first, and the 1500 ms wait
            // covers that delay.
            if (first) try { Thread.sleep(300); } catch (InterruptedException ignored) { }
            byte[] body = ("[[\"" + (first ? "Hola amigos" : "Adiós") + "\",\"en\"]]").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("leaftalk.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/t?client=test");
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/leaftalk-client.json"), "{\"targetLanguage\": \"es\"}");
        String out = play("player Bob", "chat Bob Hello friends", "chat Bob Goodbye", "wait 1500", "render");
        server.stop(0);
        // Hola amigos sits above Adiós, 9 pixels apart, though it finished last, so chat keeps
        // send order.
        assertTrue(out.contains("text 4,182 \"<Bob> Hola amigos{gray: (traducido)}\"\ntext 4,191 \"<Bob> Adiós{gray: (traducido)}\""), out);
        // The bubble puts the original first, in black, then a second flag texture and the
        // translation.
        assertTrue(Pattern.compile("flags/eua.png\ntext \\S+ #000000 \"Hello friends\"\ntexture leaftalk:textures/gui/flags/espanha.png\n"
                + "text \\S+ #000000 \"Hola amigos\"").matcher(out).find(), out);
    }

    @Test
    void clickedTranslatedLineShowsItsOriginalUntilClickedAgainOrTheChatCloses() throws Exception {
        System.setProperty("leaftalk.endpoint", "http://127.0.0.1:1/t?client=test");
        String[] renders = play("player Bob", "chat Bob Hello friends", "wait 300", "key T", "click 20 191", "click 20 191", "render",
                "click 20 182", "render", "click 20 191", "key ESC", "render").split("chat:\n");
        // The first click at y 191 opens the original, which pushes the translated line up to 182.
        // A click on the original leaves it open, a click at 182 closes it, and ESC collapses the
        // reopened line along with the screen.
        assertTrue(renders[1].startsWith("text 4,182 \"<Bob> ...\"\ntext 4,191 \"{gray:Hello friends}\"\nscreen"), renders[1]);
        assertTrue(renders[2].startsWith("text 4,191 \"<Bob> ...\"\nscreen"), renders[2]);
        assertTrue(renders[3].equals("text 4,191 \"<Bob> ...\"\n"), renders[3]);
    }

    @Test
    void languageIsPickedBySearchAndDoubleClickAndThePickerClosesOnDone() throws Exception {
        // Splitting with limit -1 keeps the trailing empty piece, so renders[3] exists when the
        // last render prints nothing.
        String[] renders = play("key F8", "type esp", "click 192 101", "click 192 101", "render", "key F8", "type zzz", "render",
                "click 200 222", "render").split("chat:\n", -1);
        assertTrue(config().contains("\"targetLanguage\":\"es\""), config());
        // renders[1] starts with the next echoed command, so the double-click both picked the
        // language and closed the picker.
        assertTrue(renders[1].startsWith("> key F8") && renders[2].contains("No language matches your search"), renders[1] + renders[2]);
        assertTrue(renders[3].isEmpty(), renders[3]);
    }

    @Test
    void settingsToggleSaveAndTheChatFollowsThem() throws Exception {
        System.setProperty("leaftalk.endpoint", "http://127.0.0.1:1/t?client=test");
        String out = play("key F7", "click 280 100", "click 280 70", "click 200 185", "click 280 130", "click 280 70",
                "click 280 100", "render", "key ESC", "key ESC", "player Bob", "chat Bob Hello", "wait 200", "render");
        assertTrue(config().contains("\"translateChat\":false,\"bubblesEnabled\":false,\"translateBubbles\":true"), config());
        // With bubbles off, the translate-bubbles button is drawn disabled and its label greyed,
        // while its saved value stays true.
        assertTrue(out.contains("button_disabled.png 224,93") && out.contains("#7c838c \"Translate bubbles\""), out);
        // With both off, the line shows untranslated and no bubble follows the player line.
        assertTrue(out.endsWith("player Bob at 0.0 0.0 3.0\nchat:\ntext 4,191 \"<Bob> Hello\"\n"), out);
    }
}
