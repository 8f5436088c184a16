// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** PlayerListEntry. */
public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() { return profile; }
}
