// Stand-in for Fabric (see README.md): not Fabric's code.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** The stand-in has no controls menu to list the binding in; a KeyBinding takes its key presses from its creation. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) { return binding; }
}
