// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** GameOptions: HUD shown, first-person camera. */
public class class_315 {
    public boolean field_1842;

    /**
     * Always first person in this stub; the game returns the chosen perspective.
     */
    public class_5498 method_31044() { return class_5498.field_26664; }
}
