// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Style: a colour and an insertion, each inherited from the parent text when unset. */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    public final class_124 color;
    private final String insertion;

    private class_2583(class_124 color, String insertion) {
        this.color = color;
        this.insertion = insertion;
    }

    public String method_10955() { return insertion; }
    public class_2583 method_10975(String insertion) { return new class_2583(color, insertion); }
    public class_2583 method_27706(class_124 color) { return new class_2583(color, insertion); }

    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, insertion != null ? insertion : parent.insertion);
    }
}
