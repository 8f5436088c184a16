/*
 * Translates text through an HTTP GET to a configurable endpoint and returns futures that hold the
 * translated text and, when the server reports one, the source language. Each request is keyed by
 * its text and canonical target. Under one lock, a request first checks an access-ordered cache,
 * then joins an identical in-flight request, then is refused if the in-flight cap is reached. Each
 * request is released through finish, which drops the in-flight entry, caches results that are not
 * failures and completes the shared future; callers always get copies of that future. Invalid
 * input, overflow, parse errors and a closed service all yield the fixed failure result instead of
 * an exception.
 */
package com.valnetro.leaftalk.translation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Best-effort, fail-closed translator using Google's unauthenticated transport. */
public final class TranslationService implements AutoCloseable {
    /** Stable placeholder returned for every failure or size/safety rejection. */
    public static final String FAILURE = "...";

    /**
     * Shared failure value with no language; finish recognises failures by comparing its text with
     * FAILURE, so they are never cached.
     */
    private static final TranslationResult FAILURE_RESULT = new TranslationResult(FAILURE, null);

    /**
     * The query parameters are appended with "&", so an overriding value must already carry a
     * query string.
     */
    private static final String ENDPOINT = System.getProperty("leaftalk.endpoint", "https://clients5.google.com/translate_a/t?client=dict-chrome-ex");

    public record TranslationResult(String text, String detectedLanguage) {}
    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(10);
    private static final int MAX_TEXT_LENGTH = 4_096;
    private static final int MAX_URL_LENGTH = 7_000;
    private static final int MAX_RESPONSE_LENGTH = 64 * 1024;

    private final Object lock = new Object();
    private final Transport transport;
    private final int cacheLimit;
    private final int inFlightLimit;
    private final Duration timeout;
    /**
     * With access order set to true, get moves an entry to the end, so the first key in iteration
     * is the least recently used one.
     */
    private final Map<Key, TranslationResult> cache = new LinkedHashMap<>(64, 0.75f, true);
    /**
     * Holds at most one Pending per key; its size is capped by inFlightLimit.
     */
    private final Map<Key, Pending> inFlight = new HashMap<>();
    private boolean closed;

    public TranslationService() {
        this(new GoogleTransport(), 512, 32, REQUEST_TIMEOUT);
    }

    /**
     * Completes the primary text and the server-reported BCP-47 source language.
     * The language remains absent when Google does not report a usable one;
     * callers must not guess from the input or translated text.
     */
    public CompletableFuture<TranslationResult> translateWithLanguage(String text, String targetLanguage) {
        String target = canonicalTarget(targetLanguage);
        // Bad input is rejected before any shared state is touched; blank text or more than 4096
        // characters gives an immediate failure.
        if (text == null || text.isBlank() || text.length() > MAX_TEXT_LENGTH || target == null) {
            return CompletableFuture.completedFuture(FAILURE_RESULT);
        }
        // The canonical target is used so that "PT", "pt_BR" and "pt-br" all share the key target
        // "pt-BR".
        Key key = new Key(text, target);
        Pending pending;
        synchronized (lock) {
            if (closed) return CompletableFuture.completedFuture(FAILURE_RESULT);
            TranslationResult cached = cache.get(key);
            if (cached != null) return CompletableFuture.completedFuture(cached);
            Pending existing = inFlight.get(key);
            // A copy is returned so that a caller cancelling or completing its own future cannot
            // disturb the shared one or the other waiters.
            if (existing != null) return existing.result.copy();
            // At the cap the request is refused at once rather than queued, and the refusal is not
            // cached.
            if (inFlight.size() >= inFlightLimit) return CompletableFuture.completedFuture(FAILURE_RESULT);
            pending = new Pending();
            inFlight.put(key, pending);
        }

        try {
            String url = ENDPOINT + "&sl=auto&tl=" + encode(target) + "&q=" + encode(text);
            // Encoding can outgrow the text limit: a three-byte UTF-8 character becomes nine
            // characters, so 4096 CJK characters give about 36,864, well over 7000.
            if (url.length() > MAX_URL_LENGTH) {
                finish(key, pending, FAILURE_RESULT);
                return pending.result.copy();
            }
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(timeout)
                    .header("Accept", "application/json")
                    .GET()
                    .build();
            CompletableFuture<Response> response = transport.send(request);
            // A transport may return null; it is handled like any failure so the in-flight entry
            // is still released.
            if (response == null) {
                finish(key, pending, FAILURE_RESULT);
                return pending.result.copy();
            }
            synchronized (lock) {
                // The request is stored so close can cancel it; if close or another finish ran
                // before this lock, close could not have seen it, so it is cancelled here.
                pending.request = response;
                if (closed || inFlight.get(key) != pending) response.cancel(true);
            }
            // The timeout is applied to a copy, so a timeout completes only the copy; the original
            // transport future is then cancelled explicitly to stop the exchange.
            response.copy().orTimeout(timeout.toMillis(), TimeUnit.MILLISECONDS).whenComplete((value, failure) -> {
                if (failure != null) response.cancel(true);
                finish(key, pending, failure == null ? parse(value) : FAILURE_RESULT);
            });
        } catch (RuntimeException failure) {
            // For example, URI.create rejects a malformed endpoint; releasing the entry keeps the
            // key from staying stuck in flight.
            finish(key, pending, FAILURE_RESULT);
        }
        return pending.result.copy();
    }

    /** Wrapper for callers needing the translated text only. */
    public CompletableFuture<String> translate(String text, String targetLanguage) {
        return translateWithLanguage(text, targetLanguage).thenApply(TranslationResult::text);
    }

    private void finish(Key key, Pending pending, TranslationResult translation) {
        synchronized (lock) {
            // The identity check means a result arriving after close, or after its entry was
            // replaced, neither removes another entry nor lands in the cache, though its own
            // future still completes.
            if (inFlight.get(key) == pending) {
                inFlight.remove(key);
                // Failures stay out of the cache so a later call retries.
                if (!closed && !FAILURE.equals(translation.text())) {
                    cache.put(key, translation);
                    while (cache.size() > cacheLimit) {
                        // Evicts least-recently-used entries until the size is back within
                        // cacheLimit.
                        cache.remove(cache.keySet().iterator().next());
                    }
                }
            }
        }
        // Completed outside the lock so that caller callbacks never run while holding it; if close
        // already completed the future, this call has no effect.
        pending.result.complete(translation);
    }

    private static TranslationResult parse(Response response) {
        // Rejects non-2xx statuses, a missing body, and bodies over 65,536 characters.
        if (response == null || response.statusCode() < 200 || response.statusCode() >= 300
                || response.body() == null || response.body().length() > MAX_RESPONSE_LENGTH) {
            return FAILURE_RESULT;
        }
        try {
            JsonElement parsed = JsonParser.parseString(response.body());
            if (!parsed.isJsonArray()) return FAILURE_RESULT;
            JsonArray root = parsed.getAsJsonArray();
            // The body must be a one-element array whose element is either a string or an array
            // that starts with the translation.
            if (root.size() != 1) return FAILURE_RESULT;
            JsonElement entry = root.get(0);
            String detectedLanguage = null;
            if (entry.isJsonArray()) {
                JsonArray fields = entry.getAsJsonArray();
                // Only the first two fields are read: the translation and the
                // detected source language.
                if (fields.isEmpty()) return FAILURE_RESULT;
                if (fields.size() > 1 && fields.get(1).isJsonPrimitive()
                        && fields.get(1).getAsJsonPrimitive().isString()) {
                    detectedLanguage = canonicalDetectedLanguage(fields.get(1).getAsString());
                }
                entry = fields.get(0);
            }
            // For example, ["Hallo"] gives text "Hallo" with no language, and [["Hallo","en"]]
            // gives "Hallo" with "en".
            if (!entry.isJsonPrimitive() || !entry.getAsJsonPrimitive().isString()) return FAILURE_RESULT;
            String translation = entry.getAsString().strip();
            // A translation equal to the placeholder is rejected, since finish treats that text as
            // a failure.
            return translation.isBlank() || FAILURE.equals(translation)
                    ? FAILURE_RESULT
                    : new TranslationResult(translation, detectedLanguage);
        } catch (RuntimeException failure) {
            // Also catches malformed JSON, because the parser signals that with a
            // RuntimeException.
            return FAILURE_RESULT;
        }
    }

    /** Normalizes the reported source language to BCP-47 style, or null if unusable. */
    private static String canonicalDetectedLanguage(String sourceLanguage) {
        String code = sourceLanguage.strip().replace('_', '-').toLowerCase(Locale.ROOT);
        // Unlike the target check, subtags here must be letters only, so "es-419" yields null;
        // "auto" and "und" mean no language was detected. For example, "ZH_tw" becomes "zh-tw" and
        // then "zh-TW".
        if (!code.matches("[a-z]{2,8}(?:-[a-z]{2,8}){0,2}") || code.equals("auto") || code.equals("und")) {
            return null;
        }
        return switch (code) {
            case "pt-br" -> "pt-BR";
            case "pt-pt" -> "pt-PT";
            case "zh-cn" -> "zh-CN";
            case "zh-tw" -> "zh-TW";
            default -> code;
        };
    }

    private static String canonicalTarget(String targetLanguage) {
        if (targetLanguage == null) return null;
        String code = targetLanguage.strip().replace('_', '-').toLowerCase(Locale.ROOT);
        // Digits are allowed in subtags, so "es-419" passes through unchanged.
        if (!code.matches("[a-z]{2,8}(?:-[a-z0-9]{2,8}){0,2}")) return null;
        // Bare "pt" and "zh" map to a default regional variant.
        return switch (code) {
            case "pt", "pt-br" -> "pt-BR";
            case "pt-pt" -> "pt-PT";
            case "zh", "zh-cn" -> "zh-CN";
            case "zh-tw" -> "zh-TW";
            default -> code;
        };
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        ArrayList<Pending> pending;
        synchronized (lock) {
            // A second call returns at once.
            if (closed) return;
            closed = true;
            pending = new ArrayList<>(inFlight.values());
            // Once the map is cleared, finish's identity check fails for these entries, so late
            // results are not cached.
            inFlight.clear();
            cache.clear();
        }
        // Cancellation and completion run outside the lock, for the same callback reason as in
        // finish.
        for (Pending request : pending) {
            if (request.request != null) request.request.cancel(true);
            request.result.complete(FAILURE_RESULT);
        }
        transport.close();
    }

    TranslationService(Transport transport, int cacheLimit, int inFlightLimit, Duration timeout) {
        // Every limit must be positive and the timeout at least one millisecond, since it is later
        // used in milliseconds.
        if (transport == null || cacheLimit < 1 || inFlightLimit < 1 || timeout == null || timeout.toMillis() < 1) {
            throw new IllegalArgumentException("Invalid translation service limits");
        }
        this.transport = transport;
        this.cacheLimit = cacheLimit;
        this.inFlightLimit = inFlightLimit;
        this.timeout = timeout;
    }

    /**
     * Package-private, together with Transport, so another transport can be supplied through the
     * package-private constructor.
     */
    record Response(int statusCode, String body) {}

    interface Transport extends AutoCloseable {
        CompletableFuture<Response> send(HttpRequest request);

        @Override
        default void close() {}
    }

    private record Key(String text, String target) {}

    private static final class Pending {
        private final CompletableFuture<TranslationResult> result = new CompletableFuture<>();
        /**
         * Volatile because it is written in translateWithLanguage and read by close without the
         * lock.
         */
        private volatile CompletableFuture<Response> request;
    }

    private static final class GoogleTransport implements Transport {
        private final ThreadPoolExecutor executor;
        private final HttpClient httpClient;

        private GoogleTransport() {
            AtomicInteger threadNumber = new AtomicInteger();
            // Two threads with a queue of 128; beyond that, AbortPolicy throws
            // RejectedExecutionException. The threads are daemons so they do not keep the JVM
            // alive.
            executor = new ThreadPoolExecutor(
                    2,
                    2,
                    30,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(128),
                    runnable -> {
                        Thread thread = new Thread(runnable, "LeafTalk-Google-" + threadNumber.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    },
                    new ThreadPoolExecutor.AbortPolicy());
            // Lets even the core threads exit after 30 seconds idle.
            executor.allowCoreThreadTimeOut(true);
            httpClient = HttpClient.newBuilder()
                    .connectTimeout(Duration.ofSeconds(5))
                    .executor(executor)
                    .followRedirects(HttpClient.Redirect.NEVER)
                    .build();
        }

        @Override
        public CompletableFuture<Response> send(HttpRequest request) {
            CompletableFuture<HttpResponse<String>> exchange = httpClient.sendAsync(
                    request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Cancelling the returned future also cancels the underlying exchange.
            CompletableFuture<Response> result = exchange.thenApply(
                    response -> new Response(response.statusCode(), response.body()));
            // A future derived with thenApply does not pass its own cancellation upstream, so this
            // callback forwards it to the exchange.
            result.whenComplete((response, failure) -> {
                if (result.isCancelled()) exchange.cancel(true);
            });
            return result;
        }

        @Override
        public void close() {
            // Interrupts running tasks and drops queued ones.
            executor.shutdownNow();
        }
    }
}
