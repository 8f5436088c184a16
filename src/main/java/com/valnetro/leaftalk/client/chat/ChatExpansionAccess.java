/*
 * Implemented by the chat display so that expanded or collapsed lines can be redrawn on demand.
 */
package com.valnetro.leaftalk.client.chat;

public interface ChatExpansionAccess {
	void leaftalk$refreshExpandedChat();
}
