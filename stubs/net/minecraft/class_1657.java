// Stand-in for the game's PlayerEntity (class_1657).
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_2561 actionBar;

    /**
     * A message sent without overlay is dropped here, while the game's client player shows it in
     * chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar = message;
        }
    }
}
