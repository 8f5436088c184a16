// Stand-in for Minecraft 1.18.2 (see README.md): not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** AbstractClientPlayerEntity; the stand-in uses it for the other players too. */
public class class_742 extends class_1657 {
    public class_742(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }
}
