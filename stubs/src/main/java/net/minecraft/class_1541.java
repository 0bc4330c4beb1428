// Stand-in for Minecraft's TntEntity (primed TNT): keeps its fuse and velocity.
package net.minecraft;

public class class_1541 extends class_1297 {
    public int fuse = 80;
    public class_243 velocity = new class_243(0.0, 0.0, 0.0);

    /**
     * The igniter is ignored and velocity starts at zero, unlike Minecraft's random initial push.
     */
    public class_1541(class_3218 world, double x, double y, double z, class_1297 igniter) {
        super("tnt", world);
        method_5808(x, y, z, 0.0F, 0.0F);
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    @Override
    public String toString() {
        return super.toString() + " fuse=" + fuse + " velocity=" + velocity;
    }
}
