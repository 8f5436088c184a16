/*
 * Lets players click a translated chat line to show or hide its original text. translated stores
 * the original under a fresh marker carried in the message style. handleClick toggles that
 * marker's state and asks the chat display to rebuild, and forDisplayComponent appends the
 * original below any expanded line.
 */
package com.valnetro.leaftalk.client.chat;

import com.valnetro.leaftalk.client.CompatComponents;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;

public final class ChatExpansion {
	private static final ChatExpansionState STATE = new ChatExpansionState(1_024);

	private ChatExpansion() {}

	public static class_2561 translated(class_2561 vanillaMessage, String original) {
		if (original == null || original.isEmpty()) return vanillaMessage;
		// Tagging a copy leaves the incoming message unchanged.
		String marker = STATE.remember(original);
		return vanillaMessage.method_27661().method_27694(style -> style.method_10975(marker));
	}

	public static boolean handleClick(class_2583 style) {
		// A style without a known marker, including one whose entry was evicted, returns false so
		// other click handling can proceed.
		if (style != null && toggle(style.method_10955())) {
			refresh();
			return true;
		}
		return false;
	}

	static boolean toggle(String marker) {
		return STATE.toggle(marker);
	}

	public static class_2561 forDisplayComponent(class_2561 message) {
		String original = STATE.expandedOriginal(message.method_10866().method_10955());
		if (original == null) return message;
		// The appended original clears the marker so clicking it does not toggle again.
		return CompatComponents.empty().method_10852(message.method_27661()).method_10852(CompatComponents.literal("\n" + original)
				.method_27692(class_124.field_1080).method_27694(style -> style.method_10975("")));
	}

	public static void collapseAll() {
		if (STATE.collapseAll()) refresh();
	}

	public static void clear() {
		STATE.clear();
	}

	private static void refresh() {
		// Only a chat display that implements ChatExpansionAccess is asked to rebuild.
		Object chat = class_310.method_1551().field_1705.method_1743();
		if (chat instanceof ChatExpansionAccess access) access.leaftalk$refreshExpandedChat();
	}
}
