// Stand-in for Google's translate endpoint (see README.md): not Google's service.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Answers LeafTalk's request on loopback with Debian's apertium: of the installed pairs into the requested
 * language, the one that leaves the fewest unknown words (marked "*") wins, and its source is the detected language.
 */
public final class TranslateServer {
    private static final File MODES = new File("/usr/share/apertium/modes");

    private TranslateServer() {}

    /** Starts the server on a free loopback port and returns its address. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", TranslateServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/t";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        // Only the tl and q parameters are read, and a repeated q keeps its last value; a
        // source-language parameter such as sl is ignored here, so the source is always taken from
        // the installed apertium pair with the fewest unknown words, whereas Google's endpoint
        // uses sl when it names a language.
        String target = Locale.forLanguageTag(query.getOrDefault("tl", "")).getISO3Language();
        String best = null, source = null;
        int fewestUnknown = Integer.MAX_VALUE;
        String[] modes = MODES.list();
        for (String mode : modes == null ? new String[0] : modes) {
            if (!mode.matches("[a-z]{3}-" + target + "\\.mode")) continue;
            String output = apertium(mode.substring(0, 7), query.getOrDefault("q", ""));
            int unknown = output == null ? Integer.MAX_VALUE : output.split("(?<!\\S)\\*", -1).length;
            if (unknown < fewestUnknown) {
                fewestUnknown = unknown;
                best = output.replaceAll("(?<!\\S)\\*", "").strip();
                source = Arrays.stream(Locale.getISOLanguages()).filter(code -> new Locale(code).getISO3Language()
                        .equals(mode.substring(0, 3))).findFirst().orElse(mode.substring(0, 3));
            }
        }
        byte[] body = best == null ? "no apertium pair into that language".getBytes(StandardCharsets.UTF_8)
                : new Gson().toJson(List.of(List.of(best, source))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", best == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(best == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String apertium(String pair, String text) {
        try {
            Process process = new ProcessBuilder("apertium", pair).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor(20, TimeUnit.SECONDS) && process.exitValue() == 0 ? output : null;
        } catch (IOException | InterruptedException failure) {
            return null;
        }
    }
}
