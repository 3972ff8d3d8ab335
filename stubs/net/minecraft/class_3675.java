// Stand-in for the game's InputUtil (class_3675).
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668, // keyboard key
        field_1672 // mouse button
    }
}
