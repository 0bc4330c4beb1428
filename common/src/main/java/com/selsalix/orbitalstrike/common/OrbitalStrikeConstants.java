/*
 * Shared mod identifiers, the permission node, and numeric limits for ring counts, amounts, wolves
 * and rod delay.
 */
package com.selsalix.orbitalstrike.common;

public final class OrbitalStrikeConstants {

    public static final String MOD_ID = "duch_orbitalstrike_cannon";
    public static final String ITEM_NAMESPACE = "duch-orbitalstrike-cannon";
    public static final String MOD_NAME = "Duch-orbitalstrike-cannon";

    /**
     * The default equals the minimum, so ring counts run from 16 to 50; with
     * NukePattern.buildRadii, 50 rings reach an outer radius of 98 + 40 * 10 = 498.
     */
    public static final int DEFAULT_RINGS = 16;
    public static final int MIN_RINGS = 16;
    public static final int MAX_RINGS = 50;

    public static final double ROD_DELAY_SECONDS = 1.0D;
    public static final int MAX_AMOUNT = 64;
    public static final int MAX_WOLVES = 500;

    public static final String PERMISSION = "duch-orbitalstrikecannon.use";

    private OrbitalStrikeConstants() {
    }
}
