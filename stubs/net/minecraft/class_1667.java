// Stand-in for the game's ArrowEntity (class_1667).
package net.minecraft;

public class class_1667 extends class_1297 {
    private final class_1297 owner;

    public class_1667(class_1297 owner) {
        this.owner = owner;
        velocity = new class_243(0, 0, 3); // shot
    }

    public class_1297 method_24921() {
        return owner;
    }
}
