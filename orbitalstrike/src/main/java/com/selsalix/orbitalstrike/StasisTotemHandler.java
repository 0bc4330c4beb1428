/*
 * Watches every online player at the end of each server tick and teleports a player to the
 * coordinates stored on a stasis totem once that totem has been used up. Each tick compares the
 * player's totem-used statistic with the value saved on the previous tick, along with the
 * coordinates of the stasis totem held then. The per-player state is overwritten every tick, so a
 * teleport fires only if the totem was held on the tick before the statistic rises.
 */
package com.selsalix.orbitalstrike;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.server.MinecraftServer;

public final class StasisTotemHandler {
    private final ItemCreator itemCreator;
    /**
     * Keyed by player UUID. A player with no entry yet, such as on their first tick, cannot
     * trigger a teleport.
     */
    private final Map<UUID, TotemState> states = new HashMap<>();

    public StasisTotemHandler(ItemCreator itemCreator) {
        this.itemCreator = itemCreator;
    }

    public void register() {
        ServerTickEvents.END_SERVER_TICK.register(this::tick);
    }

    private void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            tickPlayer(player);
        }
    }

    private void tickPlayer(class_3222 player) {
        UUID uuid = player.method_5667();
        int usedTotems = player.method_14248().method_15025(class_3468.field_15372.method_14956(class_1802.field_8288));
        TotemCoords held = findHeldStasisTotem(player);
        TotemState previous = states.get(uuid);

        // A rise in the totem-used statistic means the totem held last tick has just been consumed
        if (previous != null && usedTotems > previous.usedTotems && previous.coords != null) {
            TotemCoords coords = previous.coords;
            // The coordinates come from last tick's state because the stack now in hand may no
            // longer be the totem. The teleport is queued with a delay of 10 rather than run at
            // once.
            ModScheduler.schedule(10L, () -> OrbitalStrikeLogic.teleportStasis(player, coords.x, coords.y, coords.z));
        }

        // This is saved even when held is null. For example, a count of 3 with (10, 64, -5) held,
        // followed by a count of 4 on the next tick, queues a teleport to (10, 64, -5).
        states.put(uuid, new TotemState(usedTotems, held));
    }

    private TotemCoords findHeldStasisTotem(class_3222 player) {
        // A totem of undying in the main hand is the one used up first, stasis or not
        class_1799 mainHand = player.method_5998(class_1268.field_5808);
        if (mainHand.method_31574(class_1802.field_8288)) {
            return readTotem(mainHand);
        }
        return readTotem(player.method_5998(class_1268.field_5810));
    }

    private TotemCoords readTotem(class_1799 stack) {
        if (!stack.method_31574(class_1802.field_8288) || !"stasistotem".equals(itemCreator.getType(stack))) {
            return null;
        }

        int x = itemCreator.getStasisX(stack);
        int y = itemCreator.getStasisY(stack);
        int z = itemCreator.getStasisZ(stack);
        // Integer.MIN_VALUE marks a coordinate that has not been set
        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE || z == Integer.MIN_VALUE) {
            return null;
        }

        return new TotemCoords(x, y, z);
    }

    private record TotemState(int usedTotems, TotemCoords coords) {
    }

    private record TotemCoords(int x, int y, int z) {
    }
}
