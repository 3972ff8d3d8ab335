// Stand-in for the game's KeyBinding (class_304).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    public static final Map<String, class_304> BY_ID = new HashMap<>();

    public boolean held;
    private int presses;

    /**
     * Type, code and category are ignored here; the game stores them to bind the key.
     */
    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        BY_ID.put(id, this);
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public boolean method_1434() {
        return held;
    }

    public void press() {
        presses++;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
