// Stand-in for the game's BowItem (class_1753).
package net.minecraft;

public class class_1753 extends class_1792 {
    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    /**
     * The curve is linear here; the game's bow uses (f*f + 2f) / 3, capped at 1.
     */
    public static float method_7722(int useTicks) {
        return Math.min(1.0F, useTicks / 20.0F);
    }
}
