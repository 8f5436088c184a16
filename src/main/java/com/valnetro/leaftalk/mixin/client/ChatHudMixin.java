/*
 * Mixes into class_338 to add the ChatExpansionAccess hook and to change what gets wrapped into
 * chat lines. leaftalk$refreshExpandedChat reruns the shadowed method_1817. The ModifyArg swaps
 * each class_2561 message for ChatExpansion.forDisplayComponent's version only where it is passed
 * to class_341.method_1850 inside method_1815, so only the wrapped lines change.
 */
package com.valnetro.leaftalk.mixin.client;

import com.valnetro.leaftalk.client.chat.ChatExpansion;
import com.valnetro.leaftalk.client.chat.ChatExpansionAccess;

import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.minecraft.class_5348;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_338.class)
public abstract class ChatHudMixin implements ChatExpansionAccess {
    @Shadow
    public abstract void method_1817();

    @Override
    public void leaftalk$refreshExpandedChat() {
        method_1817();
    }

    @ModifyArg(
            method = "method_1815(Lnet/minecraft/class_2561;IIZ)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_341;method_1850(Lnet/minecraft/class_5348;ILnet/minecraft/class_327;)Ljava/util/List;"),
            index = 0
    )
    private class_5348 leaftalk$showExpandedOriginal(class_5348 message) {
        return message instanceof class_2561 text ? ChatExpansion.forDisplayComponent(text) : message;
    }
}
