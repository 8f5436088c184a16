// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.function.UnaryOperator;

/** MutableText. */
public interface class_5250 extends class_2561 {
    class_5250 method_10852(class_2561 sibling);

    class_5250 method_27692(class_124 formatting);

    class_5250 method_27694(UnaryOperator<class_2583> styleUpdater);
}
