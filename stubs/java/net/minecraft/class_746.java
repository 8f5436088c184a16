// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** ClientPlayerEntity. */
public class class_746 extends class_742 {
    public class_746(GameProfile profile) {
        super(profile, 0, 0, 0);
    }
}
