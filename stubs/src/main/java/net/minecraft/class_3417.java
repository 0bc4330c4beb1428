// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public final class class_3417 {
    public static final class_3417 field_15075 = new class_3417();

    private class_3417() {
    }
}
