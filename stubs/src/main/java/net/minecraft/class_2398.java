// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2398 field_11218 = new class_2398();

    private class_2398() {
    }
}
