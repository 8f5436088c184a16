// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** ClientWorld: the players in it. */
public class class_638 implements class_1924 {
    private final List<class_742> players = new ArrayList<>();

    @Override public List<class_742> method_18456() { return players; }
}
