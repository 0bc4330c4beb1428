/*
 * Groups small static adapters over server calls. They cover a level-2 permission check, the
 * player's server world, and a teleport that uses an empty flag set and two values read from the
 * player itself. The last adapter, for item use, ignores both arguments and returns one fixed
 * constant.
 */
package com.selsalix.orbitalstrike;

import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

final class VersionHooks {
    private VersionHooks() {
    }

    static boolean hasPermission(class_2168 source) {
        return source.method_9259(2);
    }

    static class_3218 serverWorld(class_3222 player) {
        return player.method_51469();
    }

    static void teleport(class_3222 player, class_3218 world, double x, double y, double z) {
        player.method_48105(world, x, y, z, Set.of(), player.method_36454(), player.method_36455(), false);
    }

    static Object useItemPass(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }
}
