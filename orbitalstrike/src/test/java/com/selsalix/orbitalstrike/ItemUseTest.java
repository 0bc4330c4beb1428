/*
 * Uses the given items through player.use and advances the shared server with tick, then checks
 * the entities, positions and messages that result. shooter builds the common setup, so each test
 * differs only in its x position and its give arguments. The last test checks ModScheduler's
 * ordering directly.
 */
package com.selsalix.orbitalstrike;

import static com.selsalix.orbitalstrike.TestServer.SERVER;
import static com.selsalix.orbitalstrike.TestServer.lastMessage;
import static com.selsalix.orbitalstrike.TestServer.nukeTnt;
import static com.selsalix.orbitalstrike.TestServer.player;
import static com.selsalix.orbitalstrike.TestServer.run;
import static com.selsalix.orbitalstrike.TestServer.text;
import static com.selsalix.orbitalstrike.TestServer.tick;
import static com.selsalix.orbitalstrike.TestServer.tntAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1493;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ItemUseTest {
    private static final class_1268 MAIN_HAND = class_1268.field_5808;

    // A player at (x, 64, 0) given the item, looking at the surface block (x + 1, 63, 1)
    private static class_3222 shooter(int x, String arguments) {
        class_3222 player = player(4);
        player.method_5808(x + 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // Aiming at the block centre, +0.5 on each axis, is why later checks look at x + 1.5 and z
        // 1.5.
        player.lookAt(x + 1.5, 63.5, 1.5);
        run(player, "duch-orbitalstrike-cannon " + arguments);
        return player;
    }

    private static void assertAt(double x, double y, double z, class_3222 player) {
        // Compares the three doubles exactly, with no tolerance.
        assertEquals(List.of(x, y, z), List.of(player.method_23317(), player.method_23318(), player.method_23321()));
    }

    @Test
    void stabRodStrikesTheBlockInSightAndBreaksWhenReeledIn() {
        class_3222 player = shooter(300, "stab");
        player.use(MAIN_HAND);
        // The first use marks the rod used=true. After 20 ticks the column stands at 301.5, 1.5
        // with the same 256 count the strike command gives.
        assertTrue(player.method_5998(MAIN_HAND).toString().contains("used=true"));
        tick(20);
        assertEquals(2 * 127 + 2, tntAt(301.5, 1.5).size());

        // A second use reels the hook in; one tick later the rod is gone from the hand.
        player.use(MAIN_HAND);
        tick(1);
        assertTrue(player.method_5998(MAIN_HAND).method_7960());
    }

    @Test
    void nukeRodLaunchesAboveTheBlockHitAndAUsedRodDoesNotFireAgain() {
        class_3222 player = shooter(320, "nuke 20");
        player.use(MAIN_HAND);
        tick(20);
        assertEquals(nukeTnt(20), tntAt(321.5, 1.5).size());
        // 63 + 72 = 135, the same 72-block rise the strike command gives above its target.
        assertTrue(tntAt(321.5, 1.5).stream().allMatch(tnt -> tnt.method_23318() == 63 + 72));

        // Holding something else drops the hook, then the used rod is taken up again
        player.selectedSlot = 1;
        tick(1);
        player.selectedSlot = 0;
        player.use(MAIN_HAND);
        assertEquals(text("item-used"), lastMessage(player));
        tick(20);
        // The count is unchanged, so the used rod only sent item-used and added no second nuke.
        assertEquals(nukeTnt(20), tntAt(321.5, 1.5).size());
    }

    @Test
    void wolfRodSummonsTamedArmouredWolvesAroundItsOwner() {
        class_3222 player = shooter(340, "wolf 3");
        player.use(MAIN_HAND);
        tick(20);

        // Filtering on owner makes sure only this player's wolves are counted in the shared world.
        List<class_1493> wolves = SERVER.world.entities.stream()
                .filter(entity -> entity instanceof class_1493 wolf && wolf.owner == player)
                .map(class_1493.class::cast)
                .toList();
        assertEquals(3, wolves.size());
        for (class_1493 wolf : wolves) {
            assertTrue(wolf.tamed);
            assertTrue(wolf.equipment.get(class_1304.field_48824).method_31574(class_1802.field_47831));
            assertEquals(List.of(class_1294.field_5904, class_1294.field_5910, class_1294.field_5918), wolf.effects.stream().map(class_1293::effect).toList());
            // Each wolf's horizontal distance from the owner must lie between 0.75 and 2.25 (1.5 ±
            // 0.75). The three effects must appear in exactly this order.
            assertEquals(1.5, Math.hypot(wolf.method_23317() - player.method_23317(), wolf.method_23321() - player.method_23321()), 0.75);
        }
    }

    @Test
    void stasisRodTeleportsToItsBlockOrTheBlockInSight() {
        class_3222 stored = shooter(360, "stasis 10 70 -5");
        class_3222 crosshair = shooter(380, "stasis crosshair");
        stored.use(MAIN_HAND);
        crosshair.use(MAIN_HAND);
        tick(20);
        // Block 10 70 -5 becomes 10.5, 70.0, -4.5: x and z move to the block centre and y keeps
        // the block's value, as with the crosshair block 381 63 1.
        assertAt(10.5, 70.0, -4.5, stored);
        assertAt(381.5, 63.0, 1.5, crosshair);

        class_3222 skyward = shooter(400, "stasis crosshair");
        // Looking straight up leaves no block in sight, so the rod refuses with no-crosshair-block
        // and its stack never gets a used mark.
        skyward.lookAt(400.5, 400.0, 0.5);
        skyward.use(MAIN_HAND);
        assertEquals(text("no-crosshair-block"), lastMessage(skyward));
        assertFalse(skyward.method_5998(MAIN_HAND).toString().contains("used"));
    }

    @Test
    void stasisTotemTeleportsItsHolderTenTicksAfterSavingThem() {
        class_3222 player = player(4);
        run(player, "duch-orbitalstrike-cannon stasistotem 7 80 7");
        tick(1);
        player.hurt();
        // After 10 ticks the player is still at 0.5, 64, 0.5, and the move shows on the next tick.
        // This pins the timing to the eleventh tick.
        tick(10);
        assertAt(0.5, 64.0, 0.5, player);
        tick(1);
        assertAt(7.5, 80.0, 7.5, player);

        // An ordinary totem in the main hand is used up first: the stasis totem in the off hand stays and does nothing
        class_3222 twoTotems = player(4);
        run(twoTotems, "duch-orbitalstrike-cannon stasistotem 7 80 7");
        // The stasis totem must be stored in offHand before the main hand is replaced, or the
        // reference to it would be lost.
        twoTotems.offHand = twoTotems.method_5998(MAIN_HAND);
        twoTotems.method_6122(MAIN_HAND, new class_1799(class_1802.field_8288));
        tick(1);
        twoTotems.hurt();
        tick(11);
        assertAt(0.5, 64.0, 0.5, twoTotems);
        assertTrue(twoTotems.offHand.toString().contains("stasistotem"));
    }

    @Test
    void schedulerRunsEachTaskAtItsTickAndNotBefore() {
        List<String> ran = new ArrayList<>();
        // Scheduled out of order (3 before 1), so execution follows the tick count and not the
        // order of schedule calls.
        ModScheduler.schedule(3L, () -> ran.add("late"));
        ModScheduler.schedule(1L, () -> ran.add("early"));
        // This task schedules another task one tick ahead while a tick is running. follow-up
        // appears on the second tick, not the first, so a task added during a tick waits a full
        // tick.
        ModScheduler.schedule(1L, () -> ModScheduler.schedule(1L, () -> ran.add("follow-up")));
        tick(1);
        assertEquals(List.of("early"), ran);
        tick(1);
        assertEquals(List.of("early", "follow-up"), ran);
        tick(1);
        assertEquals(List.of("early", "follow-up", "late"), ran);
    }
}
