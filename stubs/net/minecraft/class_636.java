// Stand-in for the game's ClientPlayerInteractionManager (class_636); it counts the releases it sends.
package net.minecraft;

public class class_636 {
    public int releases;

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        if (!(player.method_5998(hand).method_7909() instanceof class_1753)) {
            return class_1269.field_5811;
        }
        player.startUsing(hand);
        return class_1269.field_5812;
    }

    public void method_2897(class_1657 player) {
        releases++;
    }
}
