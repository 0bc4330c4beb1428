/*
 * Turns the use of a tagged fishing rod on the server into a delayed action, and later removes the
 * spent rod. onUseItem reads the rod's type through ItemCreator, queues the action with
 * ModScheduler, marks the stack used and records it in firedRods by player and hand. On each
 * server tick, tickPlayer checks both hands. While a hook exists, the entry is flagged hadHook,
 * and once the hook is gone the rod is consumed. Using the rod again while a hook is out queues
 * consumeRod one tick later instead of firing again.
 */
package com.selsalix.orbitalstrike;

import com.selsalix.orbitalstrike.common.OrbitalItemTypes;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

public final class FishingRodHandler {
    private final MessageService messages;
    private final ItemCreator itemCreator;
    /**
     * Holds an entry only for a rod that fired and is still held. tickHeldRod and consumeRod drop
     * it when the stack changes or the rod is consumed. Keying by UUID and hand tracks both hands
     * of one player separately.
     */
    private final Map<FiredRodKey, FiredRodState> firedRods = new HashMap<>();

    private FishingRodHandler(MessageService messages, ItemCreator itemCreator) {
        this.messages = messages;
        this.itemCreator = itemCreator;
    }

    /**
     * Each call builds a new handler with its own firedRods and registers both listeners again.
     * The tick listener visits each player in the server's player list.
     */
    public static void register(MessageService messages, ItemCreator itemCreator) {
        FishingRodHandler handler = new FishingRodHandler(messages, itemCreator);
        handler.registerUseItemCallback();
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571().forEach(handler::tickPlayer));
    }

    private void registerUseItemCallback() {
        // A proxy lets the callback fit whichever return type the callback interface declares
        UseItemCallback callback = (UseItemCallback) Proxy.newProxyInstance(
            UseItemCallback.class.getClassLoader(),
            new Class<?>[]{UseItemCallback.class},
            (proxy, method, args) -> {
                class_1269 result = onUseItem((class_1657) args[0], (class_1937) args[1], (class_1268) args[2]);
                // If the interface method returns class_1269, the computed result is passed back.
                // Otherwise VersionHooks builds the return value from the player and hand, and
                // onUseItem only acts through its side effects.
                if (method.getReturnType() == class_1269.class) {
                    return result;
                }
                return VersionHooks.useItemPass((class_1657) args[0], (class_1268) args[2]);
            }
        );
        UseItemCallback.EVENT.register(callback);
    }

    /**
     * Every path returns class_1269.field_5811, so the rod's effects come only from what this
     * method queues or changes.
     */
    private class_1269 onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Client-side worlds, players that are not class_3222, and stacks that are not
        // class_1802.field_8378 are ignored.
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer) || !stack.method_31574(class_1802.field_8378)) {
            return class_1269.field_5811;
        }

        String itemType = itemCreator.getType(stack);
        if (itemType == null) {
            return class_1269.field_5811;
        }

        // consumeRod runs one scheduler tick later and rechecks the held stack then, because the
        // hand may have changed in between.
        if (serverPlayer.field_7513 != null) {
            ModScheduler.schedule(1L, () -> consumeRod(serverPlayer, hand, itemType));
            return class_1269.field_5811;
        }

        // Each rod fires once, so a used rod only gets the message.
        if (itemCreator.isUsed(stack)) {
            messages.send(serverPlayer, "item-used");
            return class_1269.field_5811;
        }

        // The rod is marked used and tracked only when an action was queued. A missed raycast
        // returns false and leaves the rod fresh for another try.
        if (scheduleAction(serverPlayer, stack, itemType)) {
            itemCreator.markUsed(stack);
            firedRods.put(new FiredRodKey(serverPlayer.method_5667(), hand), new FiredRodState(itemType, false));
        }

        return class_1269.field_5811;
    }

    private boolean scheduleAction(class_3222 player, class_1799 item, String itemType) {
        // Converts seconds to ticks at 20 per second, truncated. For example, 2.5 s gives 50 ticks
        // and 0.04 s gives 0.
        long delayTicks = (long) (OrbitalStrikeMod.getRodDelaySeconds() * 20.0D);

        if (itemType.equals("wolf")) {
            int wolfAmount = itemCreator.getWolfAmount(item);
            ModScheduler.schedule(delayTicks, () -> OrbitalStrikeLogic.summonWolves(player, wolfAmount));
            return true;
        }

        if (itemType.equals("stasis")) {
            return scheduleStasis(player, item, delayTicks);
        }

        if (itemType.equals("nuke")) {
            return executeCrosshairStrike(player, "nuke", itemCreator.getNukeRingSize(item));
        }

        if (itemType.equals("stab")) {
            return executeCrosshairStrike(player, "stab", null);
        }

        // Unknown types queue nothing and leave the rod unused.
        return false;
    }

    private boolean scheduleStasis(class_3222 player, class_1799 item, long delayTicks) {
        int storedX = itemCreator.getStasisX(item);
        int storedY = itemCreator.getStasisY(item);
        int storedZ = itemCreator.getStasisZ(item);
        // Any axis stored as CROSSHAIR_COORDINATE is taken from the looked-at block, and the other
        // axes keep their stored values. For example, stored (100, marker, -40) with the crosshair
        // on (5, 64, 9) teleports to (100, 64, -40).
        boolean needsCrosshair = storedX == OrbitalItemTypes.CROSSHAIR_COORDINATE || storedY == OrbitalItemTypes.CROSSHAIR_COORDINATE || storedZ == OrbitalItemTypes.CROSSHAIR_COORDINATE;
        // The raycast reaches 10000 blocks, against 1500 for strikes. Its result is used only when
        // needsCrosshair is true.
        class_3965 stasisResult = raycastBlock(player, 10000.0D);

        if (needsCrosshair && stasisResult == null) {
            messages.send(player, "no-crosshair-block");
            return false;
        }

        if (needsCrosshair) {
            class_2338 crosshairPos = stasisResult.method_17777();
            int finalX = storedX == OrbitalItemTypes.CROSSHAIR_COORDINATE ? crosshairPos.method_10263() : storedX;
            int finalY = storedY == OrbitalItemTypes.CROSSHAIR_COORDINATE ? crosshairPos.method_10264() : storedY;
            int finalZ = storedZ == OrbitalItemTypes.CROSSHAIR_COORDINATE ? crosshairPos.method_10260() : storedZ;
            ModScheduler.schedule(delayTicks, () -> OrbitalStrikeLogic.teleportStasis(player, finalX, finalY, finalZ));
            return true;
        }

        ModScheduler.schedule(delayTicks, () -> OrbitalStrikeLogic.teleportStasis(player, storedX, storedY, storedZ));
        return true;
    }

    /**
     * The target is read once, at use time, so the delayed task keeps those coordinates even if
     * the player turns. A null ringSize falls back to the mod's default rings. Stab passes null
     * and never uses the size.
     */
    private boolean executeCrosshairStrike(class_3222 player, String strikeType, Integer ringSize) {
        class_3965 result = raycastBlock(player, 1500.0D);
        if (result == null) {
            return false;
        }

        class_2338 target = result.method_17777();
        int x = target.method_10263();
        int z = target.method_10260();
        int groundY = target.method_10264();
        int finalSize = ringSize != null ? ringSize : OrbitalStrikeMod.getDefaultRings();
        long delayTicks = (long) (OrbitalStrikeMod.getRodDelaySeconds() * 20.0D);

        if (strikeType.equals("nuke")) {
            // The nuke is placed 72 blocks above the hit block, so a hit at Y 64 gives Y 136. Stab
            // receives the hit Y itself. The world is looked up when the task runs.
            ModScheduler.schedule(delayTicks, () -> OrbitalStrikeLogic.summonNuke(OrbitalStrikeLogic.serverWorld(player), x, groundY + 72, z, finalSize));
        } else {
            ModScheduler.schedule(delayTicks, () -> OrbitalStrikeLogic.summonStab(OrbitalStrikeLogic.serverWorld(player), x, z, groundY));
        }

        return true;
    }

    private class_3965 raycastBlock(class_3222 player, double distance) {
        class_239 result = player.method_5745(distance, 0.0F, false);
        // Both misses and non-block results yield null, which callers treat as having no target.
        return result instanceof class_3965 blockHit && blockHit.method_17783() == class_239.class_240.field_1332 ? blockHit : null;
    }

    /**
     * Runs after a delay, so it rechecks the held stack. If the hand no longer holds a rod of the
     * same type, only the tracking entry is dropped.
     */
    private void consumeRod(class_3222 player, class_1268 hand, String itemType) {
        class_1799 item = player.method_5998(hand);
        if (!item.method_31574(class_1802.field_8378) || !itemType.equals(itemCreator.getType(item))) {
            firedRods.remove(new FiredRodKey(player.method_5667(), hand));
            return;
        }

        // Effects are placed 0.3 below eye height and 0.4 along the look vector.
        class_243 look = player.method_5828(1.0F);
        class_243 handPos = player.method_33571()
            .method_1023(0.0D, 0.30D, 0.0D)
            .method_1019(look.method_1021(0.40D));

        class_3218 world = OrbitalStrikeLogic.serverWorld(player);
        world.method_43128(null, handPos.field_1352, handPos.field_1351, handPos.field_1350, class_3417.field_15075, class_3419.field_15248, 1.0F, 1.0F);
        world.method_65096(new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8378)), handPos.field_1352, handPos.field_1351, handPos.field_1350, 15, 0.10D, 0.10D, 0.10D, 0.05D);

        // The equipment slot matching the hand is passed with the item, and then the hand is set
        // to the empty stack.
        player.method_20235(class_1802.field_8378, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        player.method_6122(hand, class_1799.field_8037);
        firedRods.remove(new FiredRodKey(player.method_5667(), hand));
    }

    private void tickPlayer(class_3222 player) {
        tickHeldRod(player, class_1268.field_5808);
        tickHeldRod(player, class_1268.field_5810);
    }

    /**
     * Runs a per-hand state machine. An entry starts with hadHook false, the first tick with a
     * hook sets it true, and the first later tick without a hook consumes the rod. A rod that
     * never showed a hook stays tracked with no effect.
     */
    private void tickHeldRod(class_3222 player, class_1268 hand) {
        FiredRodKey key = new FiredRodKey(player.method_5667(), hand);
        FiredRodState state = firedRods.get(key);
        if (state == null) {
            return;
        }

        class_1799 stack = player.method_5998(hand);
        // A swapped stack, a different type or a missing used flag ends tracking.
        if (!stack.method_31574(class_1802.field_8378) || !state.itemType.equals(itemCreator.getType(stack)) || !itemCreator.isUsed(stack)) {
            firedRods.remove(key);
            return;
        }

        if (player.field_7513 != null) {
            // Records are immutable, so a new state replaces the entry.
            firedRods.put(key, new FiredRodState(state.itemType, true));
            return;
        }

        if (state.hadHook) {
            consumeRod(player, hand, state.itemType);
        }
    }

    /**
     * Records compare by value, so a freshly built key finds the stored entry.
     */
    private record FiredRodKey(UUID playerId, class_1268 hand) {
    }

    private record FiredRodState(String itemType, boolean hadHook) {
    }
}
