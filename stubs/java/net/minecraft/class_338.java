// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** ChatHud: the messages it keeps, and the visible lines it breaks them into, newest first, drawn upwards from y 200. */
public class class_338 {
    /**
     * The wrap width is fixed here; the game takes it from the chat width option.
     */
    private static final int WIDTH = 320;
    private static final int BOTTOM = 200;
    private final class_310 client;
    private final List<class_2561> messages = new ArrayList<>();
    private final List<class_5481> visibleMessages = new ArrayList<>();

    public class_338(class_310 client) {
        this.client = client;
    }

    public void method_1812(class_2561 message) { method_1815(message, 0, 0, false); }

    /**
     * Message ids are ignored; the game first removes an earlier message with a nonzero id.
     */
    private void method_1815(class_2561 message, int messageId, int timestamp, boolean refresh) {
        for (class_5481 line : class_341.method_1850(message, WIDTH, client.field_1772)) visibleMessages.add(0, line);
        while (visibleMessages.size() > 100) visibleMessages.remove(100);
        if (refresh) return;
        messages.add(0, message);
        while (messages.size() > 100) messages.remove(100);
    }

    public void method_1817() {
        visibleMessages.clear();
        for (int i = messages.size() - 1; i >= 0; i--) method_1815(messages.get(i), 0, 0, true);
    }

    public class_2583 method_1816(double x, double y) {
        int line = (int) Math.floor((BOTTOM - 1 - y) / 9);
        if (line < 0 || line >= Math.min(10, visibleMessages.size()) || x < 4) return null;
        return class_327.styleAt(visibleMessages.get(line), (int) x - 4);
    }

    public void method_1805(class_4587 pose) {
        for (int i = Math.min(10, visibleMessages.size()) - 1; i >= 0; i--)
            client.field_1772.method_27517(pose, visibleMessages.get(i), 4, BOTTOM - 9 * (i + 1), 0xFFFFFF);
    }
}
