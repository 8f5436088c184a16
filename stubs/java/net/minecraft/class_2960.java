// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

/** Identifier. */
public record class_2960(String namespace, String path) {
    /**
     * No character check is done here, unlike the game's Identifier, which throws on invalid
     * namespaces or paths.
     */
    @Override public String toString() { return namespace + ":" + path; }
}
