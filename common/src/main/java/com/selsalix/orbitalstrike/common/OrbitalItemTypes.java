/*
 * Shared string names for the item kinds, plus the keys under which each item's data is stored:
 * its type, a used flag, the wolf amount, the stasis coordinates and the nuke ring size.
 */
package com.selsalix.orbitalstrike.common;

public final class OrbitalItemTypes {

    public static final String STAB = "stab";
    public static final String NUKE = "nuke";
    public static final String WOLF = "wolf";
    public static final String STASIS = "stasis";
    public static final String STASIS_TOTEM = "stasistotem";

    /**
     * Integer.MIN_VALUE serves as a marker that stands apart from ordinary coordinate values.
     */
    public static final int CROSSHAIR_COORDINATE = Integer.MIN_VALUE;
    public static final int ROD_USES = 4;

    public static final String ITEM_TYPE_KEY = "item_type";
    public static final String USED_KEY = "used";
    public static final String WOLF_AMOUNT_KEY = "wolf_amount";
    public static final String STASIS_X_KEY = "stasis_x";
    public static final String STASIS_Y_KEY = "stasis_y";
    public static final String STASIS_Z_KEY = "stasis_z";
    public static final String NUKE_RING_SIZE_KEY = "nuke_ring_size";

    private OrbitalItemTypes() {
    }
}
