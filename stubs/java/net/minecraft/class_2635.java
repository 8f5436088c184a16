// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.UUID;

/** GameMessageS2CPacket. */
public class class_2635 {
    private final class_2561 message;
    private final class_2556 type;
    private final UUID sender;

    public class_2635(class_2561 message, class_2556 type, UUID sender) {
        this.message = message;
        this.type = type;
        this.sender = sender;
    }

    public class_2561 method_11388() { return message; }
    public class_2556 method_11389() { return type; }
    public UUID method_29175() { return sender; }
}
