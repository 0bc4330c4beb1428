// Stand-in for Minecraft's ServerPlayerEntity: permission level, statistics, received messages,
// eye position (1.62 above the feet), look vector, a step-wise raycast, teleport, and the
// right-click and deadly-hit handling the host stand-in drives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final List<class_2561> messages = new ArrayList<>();
    public int permissionLevel;
    private final MinecraftServer server;
    private final class_3442 stats = new class_3442();

    public class_3222(MinecraftServer server, String name) {
        super(name, server.world);
        this.server = server;
    }

    public class_3218 method_51469() {
        return world;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        // Ignores the target world, flags and resetCamera and always succeeds; Minecraft can move
        // the player to another world.
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    public class_3442 method_14248() {
        return stats;
    }

    public class_243 method_33571() {
        return new class_243(method_23317(), method_23318() + 1.62, method_23321());
    }

    public class_243 method_5828(float tickDelta) {
        double yaw = Math.toRadians(method_36454());
        double pitch = Math.toRadians(method_36455());
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 eye = method_33571();
        class_243 look = method_5828(tickDelta);
        int bottom = world.method_31607();
        int top = bottom + world.method_31605();
        // Samples the ray every 0.05 blocks and ignores includeFluids, unlike Minecraft's exact
        // block-by-block raycast.
        for (double distance = 0.0; distance <= maxDistance; distance += 0.05) {
            class_243 point = eye.method_1019(look.method_1021(distance));
            if (point.field_1351 < bottom && look.field_1351 <= 0.0 || point.field_1351 >= top && look.field_1351 >= 0.0) {
                break;
            }
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (!world.method_8320(pos).method_26215()) {
                return new class_3965(class_239.class_240.field_1332, pos);
            }
        }
        // A miss has a null block position here, whereas Minecraft's missed hit holds the ray's
        // end point and its block.
        return new class_3965(class_239.class_240.field_1333, null);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        server.print("[" + name + "] " + message.getString());
    }

    public void method_20235(class_1792 item, class_1304 slot) {
    }

    public void lookAt(double x, double y, double z) {
        class_243 eye = method_33571();
        double dx = x - eye.field_1352;
        double dy = y - eye.field_1351;
        double dz = z - eye.field_1350;
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        method_5808(method_23317(), method_23318(), method_23321(), yaw, pitch);
    }

    // Right-click: the use-item event first; if it passes, a fishing rod casts or reels in its hook
    public void use(class_1268 hand) {
        if (UseItemCallback.EVENT.invoker().interact(this, world, hand) != class_1269.field_5811
                || !method_5998(hand).method_31574(class_1802.field_8378)) {
            return;
        }
        if (field_7513 != null) {
            removeHook();
            return;
        }
        field_7513 = new class_1536(world);
        class_243 eye = method_33571();
        field_7513.method_5808(eye.field_1352, eye.field_1351, eye.field_1350, 0.0F, 0.0F);
        world.method_8649(field_7513);
    }

    public void removeHook() {
        world.entities.remove(field_7513);
        field_7513 = null;
    }

    // A deadly hit: a totem of undying in either hand is used up instead
    public void hurt() {
        for (class_1268 hand : class_1268.values()) {
            if (method_5998(hand).method_31574(class_1802.field_8288)) {
                // Only the item is used up; Minecraft also sets health to 1 and grants healing
                // effects.
                method_6122(hand, class_1799.field_8037);
                stats.increment(class_3468.field_15372.method_14956(class_1802.field_8288));
                server.print(name + " was saved by a totem of undying");
                return;
            }
        }
        server.print(name + " died");
    }
}
