/*
 * Injects at the tail of class_408's method_25432, so every run of that method ends by calling
 * ChatExpansion.collapseAll.
 */
package com.valnetro.leaftalk.mixin.client;

import com.valnetro.leaftalk.client.chat.ChatExpansion;

import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_408.class)
public abstract class ChatScreenMixin {
    @Inject(method = "method_25432()V", at = @At("TAIL"))
    private void leaftalk$collapseOriginals(CallbackInfo callback) {
        ChatExpansion.collapseAll();
    }
}
