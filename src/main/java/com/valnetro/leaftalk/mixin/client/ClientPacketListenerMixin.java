/*
 * Runs inside method_11121 of class_634, just before its call to method_1755. Unless the packet's
 * method_11389 value is field_11733, it hands the packet's method_11388 and method_29175 values to
 * LeafTalkClient.receive. A true result cancels the handler, so that call is skipped.
 */
package com.valnetro.leaftalk.mixin.client;

import com.valnetro.leaftalk.client.LeafTalkClient;

import net.minecraft.class_2556;
import net.minecraft.class_2635;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin {
    @Inject(
            method = "method_11121(Lnet/minecraft/class_2635;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_329;method_1755(Lnet/minecraft/class_2556;Lnet/minecraft/class_2561;Ljava/util/UUID;)V"),
            cancellable = true
    )
    private void leaftalk$translateReceivedMessage(class_2635 packet, CallbackInfo callback) {
        if (packet.method_11389() != class_2556.field_11733) {
            if (LeafTalkClient.receive(packet.method_11388(), packet.method_29175())) {
                // Cancelling returns from method_11121 at this point, so method_1755 is not called
                // for this packet.
                callback.cancel();
            }
        }
    }
}
