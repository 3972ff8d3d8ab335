// Stand-in for the game's GameOptions (class_315).
package net.minecraft;

public class class_315 {
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1,
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay")));
}
