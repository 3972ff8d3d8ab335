// Stand-in for the game's Entity (class_1297).
package net.minecraft;

public class class_1297 {
    public class_238 box = new class_238(0, 0, 0, 0.6, 1.8, 0.6);
    public class_243 velocity = new class_243(0, 0, 0);

    public class_238 method_5829() {
        return box;
    }

    public class_243 method_18798() {
        return velocity;
    }
}
