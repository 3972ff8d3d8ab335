// Stand-in for the game's MinecraftClient (class_310).
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public class_638 field_1687;
    public boolean singleplayer;

    /**
     * A plain flag here, where the game checks its integrated server.
     */
    public boolean method_1542() {
        return singleplayer;
    }
}
