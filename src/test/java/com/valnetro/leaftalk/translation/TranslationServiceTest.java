/*
 * Drives TranslationService through a fake transport that records each HttpRequest and returns a
 * future the test completes by hand. The test therefore controls the replies, their timing and
 * their content. The 2 passed in caps requests in flight, as the last test shows.
 */
package com.valnetro.leaftalk.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class TranslationServiceTest {
    private final List<HttpRequest> requests = new ArrayList<>();
    private final List<CompletableFuture<TranslationService.Response>> replies = new ArrayList<>();
    private final TranslationService service = new TranslationService(request -> {
        requests.add(request);
        CompletableFuture<TranslationService.Response> reply = new CompletableFuture<>();
        replies.add(reply);
        return reply;
    }, 8, 2, Duration.ofSeconds(5));

    @Test
    void replyGivesTheTranslationAndDetectedLanguageForTheCanonicalTarget() {
        var result = service.translateWithLanguage("Hello", "pt");
        // The target pt goes out as pt-BR with source auto, appended after the endpoint's own
        // query.
        assertTrue(requests.get(0).uri().toString().endsWith("&sl=auto&tl=pt-BR&q=Hello"), requests.get(0).uri().toString());
        replies.get(0).complete(new TranslationService.Response(200, "[[\"Olá\",\"EN\"]]"));
        // The detected language EN comes back lowercased.
        assertEquals(new TranslationService.TranslationResult("Olá", "en"), result.join());
    }

    @Test
    void failedRepliesFailClosed() {
        // A non-200 status, a 70,000-character translation, broken JSON and a blank translation
        // each give FAILURE.
        List<TranslationService.Response> failures = List.of(
                new TranslationService.Response(503, "[[\"Hola\",\"en\"]]"),
                new TranslationService.Response(200, "[[\"" + "a".repeat(70_000) + "\",\"en\"]]"),
                new TranslationService.Response(200, "not json ["),
                new TranslationService.Response(200, "[[\"  \",\"en\"]]"));
        for (int i = 0; i < failures.size(); i++) {
            // A new text each round avoids the cache and shared requests, so reply i answers
            // request i.
            var result = service.translate("text " + i, "es");
            replies.get(i).complete(failures.get(i));
            assertEquals(TranslationService.FAILURE, result.join(), failures.get(i).toString());
        }
    }

    @Test
    void sameTextSharesTheRequestThenComesFromTheCache() {
        var first = service.translate("Hello", "es");
        var second = service.translate("Hello", "es");
        // The second call joins the first one's pending request, and the third is served from the
        // cache.
        assertEquals(1, requests.size());
        replies.get(0).complete(new TranslationService.Response(200, "[[\"Hola\",\"en\"]]"));
        assertEquals("Hola", first.join());
        assertEquals("Hola", second.join());
        assertEquals("Hola", service.translate("Hello", "es").join());
        assertEquals(1, requests.size());
    }

    @Test
    void requestsPastTheInFlightLimitAndPendingOnCloseFailClosed() {
        var first = service.translate("one", "es");
        service.translate("two", "es");
        // With two requests in flight, the third fails at once and sends no request.
        assertEquals(TranslationService.FAILURE, service.translate("three", "es").join());
        assertEquals(2, requests.size());
        service.close();
        assertEquals(TranslationService.FAILURE, first.join());
        // close fails the pending caller and cancels the transport's future.
        assertTrue(replies.get(0).isCancelled());
    }
}
