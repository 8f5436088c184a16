// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** ClientPlayNetworkHandler: the tab list, and chat packets handed to the HUD. */
public class class_634 implements class_2602 {
    public final Map<String, class_640> playerList = new HashMap<>();
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public class_640 method_2874(String name) { return playerList.get(name); }

    @Override public void method_11121(class_2635 packet) {
        // The game first hands the packet to the main thread.
        client.field_1705.method_1755(packet.method_11389(), packet.method_11388(), packet.method_29175());
    }
}
