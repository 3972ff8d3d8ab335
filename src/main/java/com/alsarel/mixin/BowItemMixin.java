/*
 * Changes bow behavior while RapidFireConfig.chargeBoost is true by overriding two class_1753
 * methods at their start: method_7881 returns bowChargeTicks for a class_1657 user with a bow
 * stack, and the static method_7722 returns 1.0 for any tick count. When chargeBoost is false,
 * both run unchanged.
 */
package com.alsarel.mixin;

import com.alsarel.config.RapidFireConfig;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1753.class)
public class BowItemMixin {

    @Inject(method = "method_7881(Lnet/minecraft/class_1799;Lnet/minecraft/class_1309;)I", at = @At("HEAD"), cancellable = true)
    private void rapidfire$shortCharge(class_1799 stack, class_1309 user, CallbackInfoReturnable<Integer> cir) {
        // Non-player users and non-bow stacks keep the normal result even with boost on.
        if (RapidFireConfig.chargeBoost && user instanceof class_1657 && stack.method_7909() instanceof class_1753) {
            cir.setReturnValue(RapidFireConfig.bowChargeTicks);
        }
    }

    @Inject(method = "method_7722(I)F", at = @At("HEAD"), cancellable = true)
    private static void rapidfire$instantFullPower(int useTicks, CallbackInfoReturnable<Float> cir) {
        if (!RapidFireConfig.chargeBoost) {
            return;
        }
        // Setting the return value cancels the rest of method_7722, so useTicks is ignored.
        cir.setReturnValue(1.0F);
    }
}
