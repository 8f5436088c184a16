// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** MessageType. */
public enum class_2556 { field_11737, field_11735, field_11733 }
