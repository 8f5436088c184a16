// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** EntryListWidget: rows of itemHeight from its top, scrolled, with one selected entry. */
public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    protected final class_310 client;
    protected final int itemHeight;
    protected int width, top, bottom;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E selected;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.client = client;
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    @Override public List<E> method_25396() { return children; }
    protected void method_25339() { children.clear(); }
    protected int method_25321(E entry) { children.add(entry); return children.size() - 1; }
    public void method_25313(E entry) { selected = entry; }
    public E method_25334() { return selected; }
    @SuppressWarnings("unchecked") public E method_25336() { return (E) super.method_25399(); }
    public int method_25322() { return 220; }
    protected int method_25329() { return width / 2 + 124; }

    /** The stand-in draws no background, shadows or selection box of its own. */
    public void method_31322(boolean render) {}
    public void method_31323(boolean render) {}
    public void method_29344(boolean render) {}

    public void method_25307(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, Math.max(0, children.size() * itemHeight - (bottom - top - 4))));
    }

    protected void method_25328(E entry) {
        int rowTop = rowTop(children.indexOf(entry));
        if (rowTop - top - 4 - itemHeight < 0) method_25307(scrollAmount + rowTop - top - 4 - itemHeight);
        if (bottom - rowTop - 2 * itemHeight < 0) method_25307(scrollAmount - (bottom - rowTop - 2 * itemHeight));
    }

    private int rowTop(int index) { return top + 4 - (int) scrollAmount + index * itemHeight; }
    /**
     * The list is taken to start at x 0: the game's row left edge also adds the list's left field.
     */
    private int rowLeft() { return width / 2 - method_25322() / 2 + 2; }

    private E entryAt(double x, double y) {
        int index = (int) Math.floor(y - top + scrollAmount - 4) / itemHeight;
        boolean inside = x >= rowLeft() && x < rowLeft() + method_25322() && y >= top && y < bottom && y - top + scrollAmount - 4 >= 0;
        return inside && index < children.size() ? children.get(index) : null;
    }

    /**
     * Only the rows are drawn; the game's list also draws its scrollbar when it can scroll.
     */
    @Override public void method_25394(class_4587 pose, int mouseX, int mouseY, float delta) {
        E hovered = entryAt(mouseX, mouseY);
        for (int index = 0; index < children.size(); index++) {
            int rowTop = rowTop(index);
            if (rowTop >= top && rowTop + itemHeight - 4 <= bottom)
                children.get(index).method_25343(pose, index, rowTop, rowLeft(), method_25322(), itemHeight - 4,
                        mouseX, mouseY, children.get(index) == hovered, delta);
        }
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        // Scrollbar presses are not handled here; the game's list also starts scrollbar dragging
        // on a left click over it.
        if (entry == null || !entry.method_25402(mouseX, mouseY, button)) return false;
        method_25395(entry);
        return true;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_4587 pose, int index, int top, int left, int width, int height,
                                          int mouseX, int mouseY, boolean hovered, float delta);
    }
}
