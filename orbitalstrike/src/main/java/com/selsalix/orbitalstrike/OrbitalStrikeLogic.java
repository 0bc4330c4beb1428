/*
 * Spawns the world effects behind the items and commands: clusters of primed TNT for nuke and stab
 * strikes, tamed wolves around a player, and a stasis teleport. Nuke geometry comes from
 * NukePattern, which supplies ring radii, TNT counts per ring and horizontal velocities, and this
 * class turns those into entities. Every TNT entity is created through spawnPrimedTnt, so fuse and
 * velocity handling live in one place. Positions are centered on the block in x and z via
 * BLOCK_CENTER_OFFSET, while y is kept as given.
 */
package com.selsalix.orbitalstrike;

import com.selsalix.orbitalstrike.common.NukePattern;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1493;
import net.minecraft.class_1541;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public final class OrbitalStrikeLogic {
    private static final double FULL_CIRCLE_RADIANS = Math.PI * 2.0;

    private OrbitalStrikeLogic() {
    }

    /**
     * All TNT launches from one centered point, and the outward spread comes only from per-TNT
     * velocities. The same NUKE_FUSE_TICKS constant serves as the fuse and as the tick count given
     * to calculateHorizontalVelocity.
     */
    public static void summonNuke(class_3218 world, int centerX, int centerY, int centerZ, int numRings) {
        class_243 launchPoint = centered(centerX, centerY, centerZ);
        spawnNukePattern(world, launchPoint, numRings, NukePattern.NUKE_FUSE_TICKS, NukePattern.NUKE_FUSE_TICKS);
    }

    /**
     * The column scan starts at the top of the world's y range, which is the bottom y plus the
     * height minus one.
     */
    public static void summonStab(class_3218 world, int centerX, int centerZ, int groundY) {
        int minY = world.method_31607();
        int scanY = world.method_31607() + world.method_31605() - 1;

        // Walks the column from the top down, blasting every solid block until bedrock is reached
        while (scanY >= minY) {
            class_2338 pos = new class_2338(centerX, scanY, centerZ);

            // Air is skipped without a blast.
            if (world.method_8320(pos).method_26215()) {
                scanY--;
                continue;
            }

            // At the first bedrock the scan stops. The blast goes to the first non-air,
            // non-bedrock block below it, or just above the bedrock when no such block exists.
            if (world.method_8320(pos).method_27852(class_2246.field_9987)) {
                class_2338 buriedTarget = findNonBedrockBelow(world, centerX, centerZ, scanY - 1, minY);
                spawnInstantStab(world, buriedTarget != null
                        ? centered(buriedTarget)
                        : centered(centerX, scanY + 1, centerZ));
                return;
            }

            // Every other non-air block gets its own blast of STAB_TNT_COUNT TNT, so ten solid
            // blocks above bedrock produce ten blasts plus the final one.
            spawnInstantStab(world, centered(pos));
            scanY--;
        }
    }

    /**
     * Wolves are spaced evenly on a circle at angle 2π·i/amount. The radius is 0 for a single wolf
     * and otherwise cycles 1.5, 1.85, 2.2, 2.55 by i % 4, so with amount 4 they sit at 0°, 90°,
     * 180° and 270°.
     */
    public static void summonWolves(class_3222 player, int amount) {
        class_3218 world = serverWorld(player);
        class_243 playerLoc = new class_243(player.method_23317(), player.method_23318(), player.method_23321());

        for (int i = 0; i < amount; i++) {
            double angle = FULL_CIRCLE_RADIANS * i / Math.max(1, amount);
            double radius = amount == 1 ? 0.0 : 1.5 + (i % 4) * 0.35;
            double spawnX = playerLoc.field_1352 + Math.cos(angle) * radius;
            double spawnY = playerLoc.field_1351;
            double spawnZ = playerLoc.field_1350 + Math.sin(angle) * radius;

            class_1493 wolf = class_1299.field_6055.method_5888(
                    world,
                    null,
                    class_2338.method_49637(spawnX, spawnY, spawnZ),
                    class_3730.field_16462,
                    false,
                    false
            );
            // A failed creation skips only this wolf; the rest are still spawned.
            if (wolf == null) {
                continue;
            }

            // Moves the wolf to the exact double coordinates facing the player's yaw, because the
            // spawn call only received a block position.
            wolf.method_5808(spawnX, spawnY, spawnZ, player.method_36454(), 0.0F);
            wolf.method_6170(player);
            wolf.method_6173(true, true);
            wolf.method_5673(class_1304.field_48824, new class_1799(class_1802.field_47831));
            // Durations are in ticks: 20 × 60 × 3 = 3600 (three minutes) at amplifier 1 for the
            // first two effects, and 9600 (eight minutes) at amplifier 0 for the last.
            wolf.method_6092(new class_1293(class_1294.field_5904, 20 * 60 * 3, 1, false, true));
            wolf.method_6092(new class_1293(class_1294.field_5910, 20 * 60 * 3, 1, false, true));
            wolf.method_6092(new class_1293(class_1294.field_5918, 20 * 60 * 8, 0, false, true));
            // The wolf is added to the world only after all setup, so it appears already
            // configured.
            world.method_8649(wolf);
        }
    }

    /**
     * Only x and z are shifted to the block center; y is used as given.
     */
    public static void teleportStasis(class_3222 player, int x, int y, int z) {
        class_3218 world = serverWorld(player);
        VersionHooks.teleport(player, world, x + NukePattern.BLOCK_CENTER_OFFSET, y, z + NukePattern.BLOCK_CENTER_OFFSET);
    }

    public static class_3218 serverWorld(class_3222 player) {
        return VersionHooks.serverWorld(player);
    }

    private static void spawnNukePattern(class_3218 world, class_243 launchPoint, int numRings, int fuseTicks, int velocityFuseTicks) {
        // One TNT with only vertical drift marks the center before the rings are added.
        spawnPrimedTnt(world, launchPoint, fuseTicks, new class_243(0.0, NukePattern.NUKE_VERTICAL_DRIFT, 0.0));

        int[] radii = NukePattern.buildRadii(numRings);
        for (int ringIndex = 0; ringIndex < radii.length; ringIndex++) {
            spawnNukeBand(world, launchPoint, radii[ringIndex], ringIndex, fuseTicks, velocityFuseTicks);
        }
    }

    private static void spawnNukeBand(class_3218 world, class_243 origin, int radius, int ringIndex, int fuseTicks, int velocityFuseTicks) {
        int tntCount = NukePattern.calculateTntCount(radius, ringIndex);
        for (int spawned = 0; spawned < tntCount; spawned++) {
            // A new velocity is computed for each TNT with a random angle, so the TNT in one ring
            // spread in different directions.
            spawnPrimedTnt(world, origin, fuseTicks, calculateNukeVelocity(radius, velocityFuseTicks));
        }
    }

    private static class_243 calculateNukeVelocity(int radius, int fuseTicks) {
        NukePattern.HorizontalVelocity velocity = NukePattern.calculateHorizontalVelocity(radius, fuseTicks, Math.random() * FULL_CIRCLE_RADIANS);
        return new class_243(velocity.x(), NukePattern.NUKE_VERTICAL_DRIFT, velocity.z());
    }

    /**
     * Returns null when only air and bedrock lie between startY and minY inclusive.
     */
    private static class_2338 findNonBedrockBelow(class_3218 world, int centerX, int centerZ, int startY, int minY) {
        for (int checkY = startY; checkY >= minY; checkY--) {
            class_2338 pos = new class_2338(centerX, checkY, centerZ);
            if (!world.method_8320(pos).method_26215() && !world.method_8320(pos).method_27852(class_2246.field_9987)) {
                return pos;
            }
        }
        return null;
    }

    private static class_243 centered(class_2338 pos) {
        return centered(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private static class_243 centered(int x, int y, int z) {
        return new class_243(x + NukePattern.BLOCK_CENTER_OFFSET, y, z + NukePattern.BLOCK_CENTER_OFFSET);
    }

    private static void spawnInstantStab(class_3218 world, class_243 location) {
        for (int i = 0; i < NukePattern.STAB_TNT_COUNT; i++) {
            spawnPrimedTnt(world, location, NukePattern.STAB_FUSE_TICKS, null);
        }
    }

    /**
     * A null velocity leaves the TNT's initial motion unchanged; the fuse is set before the entity
     * is added to the world.
     */
    private static void spawnPrimedTnt(class_3218 world, class_243 location, int fuseTicks, class_243 velocity) {
        class_1541 tnt = new class_1541(world, location.field_1352, location.field_1351, location.field_1350, null);
        tnt.method_6967(fuseTicks);
        if (velocity != null) {
            tnt.method_18799(velocity);
        }
        world.method_8649(tnt);
    }
}
