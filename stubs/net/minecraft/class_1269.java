// Stand-in for the game's ActionResult (class_1269).
package net.minecraft;

public enum class_1269 {
    field_5812 // success
}
