// Stand-in for Minecraft's Entity: a type, a world, a position and a facing.
package net.minecraft;

import java.util.Locale;
import java.util.UUID;

public class class_1297 {
    protected final class_3218 world;
    private final String type;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public class_1297(String type, class_3218 world) {
        this.type = type;
        this.world = world;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public UUID method_5667() {
        return uuid;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s at %.2f %.2f %.2f", type, x, y, z);
    }
}
