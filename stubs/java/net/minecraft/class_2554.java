// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

/** BaseText: own content, then the appended siblings, all under this text's style. */
public abstract class class_2554 implements class_5250 {
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    protected abstract void visitSelf(BiConsumer<class_2583, String> visitor, class_2583 style);

    protected abstract class_2554 copySelf();

    /**
     * Every part is always visited, whereas the game's visitor can stop early by returning a
     * value.
     */
    @Override public void visit(BiConsumer<class_2583, String> visitor, class_2583 parent) {
        class_2583 own = style.method_27702(parent);
        visitSelf(visitor, own);
        for (class_2561 sibling : siblings) sibling.visit(visitor, own);
    }

    @Override public class_2583 method_10866() { return style; }

    @Override public class_5250 method_27661() {
        class_2554 copy = copySelf();
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public class_5250 method_27692(class_124 formatting) {
        style = style.method_27706(formatting);
        return this;
    }

    @Override public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
