/*
 * Builds chat lines either in the vanilla style or as sender, arrow and text, optionally followed
 * by a localized translated label. Also recognizes plain strings shaped like player chat and pulls
 * out the sender name and the body.
 */
package com.valnetro.leaftalk.client.chat;

import com.valnetro.leaftalk.client.CompatComponents;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public final class ChatMessages {
	/**
	 * Matches "<name> text"; a name is 1 to 16 letters, digits or underscores, and DOTALL lets the
	 * body span lines.
	 */
	private static final Pattern ANGLE = Pattern.compile("^<([A-Za-z0-9_]{1,16})>\\s+(.+)$", Pattern.DOTALL);
	/**
	 * Matches "name » text" with optional spaces around the arrow; a match sets qsmpFormat.
	 */
	private static final Pattern ARROW = Pattern.compile("^([A-Za-z0-9_]{1,16})\\s*»\\s*(.+)$", Pattern.DOTALL);

	private ChatMessages() {}

	public static class_2561 vanilla(class_2561 sender, String translated) {
		String body = translated == null || translated.isBlank() ? "..." : translated;
		return CompatComponents.translatable("chat.type.text", sender.method_27661(), CompatComponents.literal(body));
	}

	public static class_2561 formatted(class_2561 sender, String text, boolean qsmpFormat) {
		String body = text == null || text.isBlank() ? "..." : text;
		if (!qsmpFormat) return vanilla(sender, body);
		// Sender, a separately coloured arrow, then the body, each with its own formatting.
		return sender.method_27661().method_27692(class_124.field_1054)
				.method_10852(CompatComponents.literal(" » ").method_27692(class_124.field_1063))
				.method_10852(CompatComponents.literal(body).method_27692(class_124.field_1068));
	}

	public static class_2561 translated(class_2561 sender, String text, String targetLanguage) {
		return translated(sender, text, targetLanguage, false);
	}

	public static class_2561 translated(class_2561 sender, String text, String targetLanguage, boolean qsmpFormat) {
		// Blank text or the bare placeholder gets no label, since nothing translated is there to
		// mark.
		if (text == null || text.isBlank() || "...".equals(text.strip())) return formatted(sender, "...", qsmpFormat);
		return formatted(sender, text, qsmpFormat).method_27661().method_10852(CompatComponents.literal(
				" (" + TranslationLabels.forTarget(targetLanguage) + ")").method_27692(class_124.field_1080));
	}

	public static Optional<PlayerLike> parsePlayerLike(String message) {
		if (message == null) return Optional.empty();
		// The first pattern that matches with a non-blank body wins; for example, "<Steve>  hi
		// there" yields Steve, "hi there" and false.
		for (Pattern pattern : new Pattern[] {ANGLE, ARROW}) {
			Matcher match = pattern.matcher(message);
			if (match.matches() && !match.group(2).isBlank()) {
				return Optional.of(new PlayerLike(
						match.group(1), match.group(2).strip(), pattern == ARROW));
			}
		}
		return Optional.empty();
	}

	public record PlayerLike(String username, String text, boolean qsmpFormat) {}
}
