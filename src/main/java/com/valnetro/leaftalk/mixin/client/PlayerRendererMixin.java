/*
 * Hooks method_4215 of class_1007 so that, after the method's own body runs, BubbleRenderer draws
 * message bubbles for the same class_742 with the same pose, buffers and light values.
 */
package com.valnetro.leaftalk.mixin.client;

import com.valnetro.leaftalk.client.bubble.BubbleRenderer;

import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {
    /**
     * TAIL places the call before the method's final return, so it runs after the rest of the
     * body.
     */
    @Inject(
            method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("TAIL")
    )
    private void leaftalk$renderMessageBubbles(class_742 player, float yaw, float tickDelta, class_4587 pose, class_4597 buffers, int light, CallbackInfo callback) {
        // The yaw and tickDelta parameters are not passed on.
        BubbleRenderer.render(player, pose, buffers, light);
    }
}
