/*
 * Runs ChatExpansion.handleClick on the class_2583 style at the head of class_437's method_25430.
 * If it returns true, the injection sets that method's result to true and cancels its body;
 * otherwise the original runs unchanged.
 */
package com.valnetro.leaftalk.mixin.client;

import com.valnetro.leaftalk.client.chat.ChatExpansion;

import net.minecraft.class_2583;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_437.class)
public abstract class ScreenMixin {
    @Inject(method = "method_25430(Lnet/minecraft/class_2583;)Z", at = @At("HEAD"), cancellable = true)
    private void leaftalk$toggleOriginal(class_2583 style, CallbackInfoReturnable<Boolean> callback) {
        if (ChatExpansion.handleClick(style)) {
            callback.setReturnValue(true);
        }
    }
}
