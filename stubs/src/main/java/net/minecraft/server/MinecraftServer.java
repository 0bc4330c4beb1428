// Stand-in for Minecraft's dedicated server: one world, its players, the command dispatcher and the server tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    public final class_3218 world = new class_3218();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public Consumer<String> output = line -> { };
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25420);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3222 addPlayer(String name) {
        class_3222 player = new class_3222(this, name);
        player.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        playerManager.method_14571().add(player);
        return player;
    }

    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (IllegalArgumentException exception) {
            // Errors go to the server output rather than back to the source as in Minecraft.
            print(exception.getMessage());
        }
    }

    public List<String> complete(class_2168 source, String partialCommand) {
        return dispatcher.getCompletionSuggestions(partialCommand, source).join().getList();
    }

    // A hook whose owner holds no fishing rod is removed, then END_SERVER_TICK fires
    public void tick() {
        for (class_3222 player : playerManager.method_14571()) {
            if (player.field_7513 != null
                    && !player.method_5998(class_1268.field_5808).method_31574(class_1802.field_8378)
                    && !player.method_5998(class_1268.field_5810).method_31574(class_1802.field_8378)) {
                // Minecraft's bobber also removes itself when its owner is dead or more than 32
                // blocks away.
                player.removeHook();
            }
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void print(String line) {
        output.accept(line);
    }
}
