/*
 * Client entry point that hands all startup work to LeafTalkClient.initialize when client
 * initialisation runs.
 */
package com.valnetro.leaftalk;

import com.valnetro.leaftalk.client.LeafTalkClient;

import net.fabricmc.api.ClientModInitializer;

public final class LeafTalkMod implements ClientModInitializer {
    public static final String MOD_ID = "leaftalk";

    @Override public void onInitializeClient() { LeafTalkClient.initialize(); }
}
