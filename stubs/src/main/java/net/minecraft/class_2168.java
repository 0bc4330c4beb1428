// Stand-in for Minecraft's ServerCommandSource: a player's (with its permission level) or the console's (level 4, no player).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    public final List<class_2561> consoleMessages = new ArrayList<>();
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public boolean method_9259(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored; Minecraft also relays the feedback to online operators.
        class_2561 text = feedback.get();
        if (player != null) {
            player.method_7353(text, false);
        } else {
            consoleMessages.add(text);
            server.print("[Server] " + text.getString());
        }
    }

    public class_3222 method_44023() {
        return player;
    }
}
