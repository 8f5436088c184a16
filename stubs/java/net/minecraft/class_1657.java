// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** PlayerEntity. */
public abstract class class_1657 extends class_1297 {
    private final GameProfile profile;

    protected class_1657(GameProfile profile, double x, double y, double z) {
        super(profile.getId(), x, y, z);
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }
}
