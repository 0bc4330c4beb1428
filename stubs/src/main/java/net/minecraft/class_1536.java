// Stand-in for Minecraft's FishingBobberEntity: the hook a fishing rod casts.
package net.minecraft;

public class class_1536 extends class_1297 {
    public class_1536(class_3218 world) {
        super("fishing_bobber", world);
    }
}
