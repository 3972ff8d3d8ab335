// Stand-in for the game's LivingEntity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;
    private class_1799 activeStack = class_1799.field_8037;
    private int useTicks;

    public boolean method_6115() {
        return !activeStack.method_7960();
    }

    public class_1799 method_6030() {
        return activeStack;
    }

    /**
     * The count survives clearing here, whereas the game gives 0 when no item is in use.
     */
    public int method_6048() {
        return useTicks;
    }

    public void method_6075() {
        activeStack = class_1799.field_8037;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public void startUsing(class_1268 hand) {
        activeStack = method_5998(hand);
        useTicks = 0;
    }

    public void tickUsing() {
        useTicks += method_6115() ? 1 : 0;
    }
}
