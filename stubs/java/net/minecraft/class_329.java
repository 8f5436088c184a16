// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.UUID;

/** InGameHud: chat and system messages go to the chat HUD; the action bar is not drawn. */
public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 method_1743() { return chatHud; }

    public void method_1755(class_2556 type, class_2561 message, UUID sender) {
        if (client.method_29042(sender) || type == class_2556.field_11733) return;
        chatHud.method_1812(message);
    }

    /**
     * Draws only the chat here; the game's render draws the whole HUD.
     */
    public void method_1753(class_4587 pose, float delta) { chatHud.method_1805(pose); }
}
