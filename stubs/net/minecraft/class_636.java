// Stand-in for the game's ClientPlayerInteractionManager (class_636).
package net.minecraft;

public class class_636 {
    public int releases;

    /** Here every item is used like a bow. */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        player.startUsing(hand);
        return class_1269.field_5812;
    }

    /**
     * Only counts the release here, whereas the game also ends the player's item use.
     */
    public void method_2897(class_1657 player) {
        releases++;
    }
}
