// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Text. */
public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    class_5250 method_27661();

    default class_5481 method_30937() {
        return visitor -> visit(visitor, class_2583.field_24360);
    }
}
