// Stand-in for the game's Vec3d (class_243).
package net.minecraft;

public record class_243(double x, double y, double z) {
    public double method_1027() {
        return x * x + y * y + z * z;
    }
}
