/*
 * Computes the layout of a ring-shaped nuke strike: the radius of each ring, the number of TNT per
 * ring, and the horizontal velocity that carries a TNT from the centre out to its ring's radius
 * within the fuse time. Each method is stateless and works only from its arguments and the fixed
 * tables here. The count and velocity methods take a ring's index and radius, such as those from
 * buildRadii.
 */
package com.selsalix.orbitalstrike.common;

import java.util.Arrays;

public final class NukePattern {

    public static final int NUKE_FUSE_TICKS = 80;
    public static final double NUKE_VERTICAL_DRIFT = -0.03D;
    public static final double NUKE_VELOCITY_SCALE = 1.4D;
    public static final double BLOCK_CENTER_OFFSET = 0.5D;
    public static final int STAB_TNT_COUNT = 2;
    public static final int STAB_FUSE_TICKS = 0;

    private static final int[] NUKE_CORE_RADII = {12, 22, 32, 42, 52, 62, 72, 82, 92, 102};
    private static final int EXTENDED_RADIUS_BASE = 98;
    private static final int EXTENDED_RADIUS_STEP = 10;

    private NukePattern() {
    }

    /**
     * Rings up to 10 take the first fixed radii; each later ring adds 10 to 98, so index 10 gives
     * 108 and index 11 gives 118. Zero rings gives an empty array, and a negative count throws
     * from Arrays.copyOf.
     */
    public static int[] buildRadii(int rings) {
        int[] radii = rings <= NUKE_CORE_RADII.length
            ? Arrays.copyOf(NUKE_CORE_RADII, rings)
            : new int[rings];

        if (rings > NUKE_CORE_RADII.length) {
            System.arraycopy(NUKE_CORE_RADII, 0, radii, 0, NUKE_CORE_RADII.length);
            for (int index = NUKE_CORE_RADII.length; index < rings; index++) {
                radii[index] = EXTENDED_RADIUS_BASE + (index - NUKE_CORE_RADII.length + 1) * EXTENDED_RADIUS_STEP;
            }
        }

        return radii;
    }

    public static int calculateTntCount(int radius, int ringIndex) {
        if (ringIndex == 0) {
            return 84;
        }
        if (ringIndex == 1) {
            return 50;
        }
        if (ringIndex >= 2 && ringIndex <= 5) {
            return 70;
        }
        if (ringIndex == 6) {
            return 90;
        }
        // Rings 7 and beyond use twice the radius minus 1.2 per index, capped at 100; for example,
        // index 7 with radius 82 gives 164 - 8.4 = 155.6, which rounds to 156 and is capped to
        // 100.
        return Math.min(100, Math.round((radius * 2) - (ringIndex * 1.2F)));
    }

    public static HorizontalVelocity calculateHorizontalVelocity(int radius, int fuseTicks, double angle) {
        double directionX = Math.cos(angle);
        double directionZ = Math.sin(angle);
        // The cast avoids integer division, and the angle is in radians. For example, radius 12
        // with an 80-tick fuse gives 0.15 * 1.4 = 0.21 blocks per tick. A zero fuse yields an
        // infinite speed.
        double horizontalSpeed = ((double) radius / fuseTicks) * NUKE_VELOCITY_SCALE;
        return new HorizontalVelocity(directionX * horizontalSpeed, directionZ * horizontalSpeed);
    }

    public record HorizontalVelocity(double x, double z) {
    }
}
