/*
 * Runs both commands through the shared TestServer and checks the message, inventory contents and
 * spawned entities each one produces. Most checks compare lastMessage with text(key), so they
 * follow the loaded messages.yml and not fixed wording. player(0) is refused, while levels 2 and 4
 * get through. All tests share one server and world, so entity checks either clear the world first
 * or look at an x position that no other strike in this class uses.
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
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CommandTest {
    /**
     * The amount suggestions expected wherever the next argument is a give amount. stab refuses 0
     * and 65, so all of these lie in its accepted range.
     */
    private static final String AMOUNTS = "1 2 4 8 16 64";

    @Test
    void startRegistersBothCommandsAndUsesTheCopiedBundledMessages() throws IOException {
        // Startup must have written a byte-for-byte copy of the bundled resource, because
        // TestServer deletes the file before starting the server.
        try (InputStream bundled = MessageService.class.getClassLoader().getResourceAsStream("messages.yml")) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(TestServer.MESSAGES_FILE));
        }
        // Completing an empty line for a source built with a null player lists the two root
        // literals in this order.
        assertEquals(List.of("duch-orbitalstrike-cannon", "strike"), SERVER.complete(new class_2168(SERVER, null), ""));

        class_3222 player = player(0);
        run(player, "strike");
        // Fixed wording here, not text(), so the check also shows that the bundled file's text was
        // loaded.
        assertEquals("You don't have permission to use this command.", lastMessage(player));
    }

    @Test
    void stabGivesDamagedRodsAndDropsWhatTheInventoryCannotHold() {
        // Clears the shared world so that every entity left afterwards is one of this test's
        // drops; the cast below would fail on any other entity.
        SERVER.world.entities.clear();
        class_3222 player = player(4);
        run(player, "duch-orbitalstrike-cannon stab 40");

        assertEquals(text("item-given"), lastMessage(player));
        for (class_1799 stack : player.inventory) {
            assertEquals("fishing_rod \"Stab Shot\" damage=60/64 {item_type=stab}", stack.toString());
        }
        List<String> dropped = SERVER.world.entities.stream().map(entity -> ((class_1542) entity).stack.toString()).toList();
        // 40 rods do not fit, so 4 are dropped, one entity per rod, each with a stack equal to
        // slot 0's.
        assertEquals(Collections.nCopies(4, player.inventory[0].toString()), dropped);
    }

    /**
     * Each row holds the arguments, the number of filled slots and the expected toString of each
     * stack, split on ';' because the strings contain commas. The trailing 2 in nuke 20 2 and in
     * stasis 1 2 -3 2 is the amount. stasis crosshair stores Integer.MIN_VALUE in all three
     * coordinates.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "nuke 20 2; 2; fishing_rod \"Nuke Shot\" damage=60/64 {item_type=nuke, nuke_ring_size=20}",
        "wolf 3; 1; fishing_rod \"Wolf Shot\" damage=60/64 {item_type=wolf, wolf_amount=3}",
        "stasis crosshair; 1; fishing_rod \"Stasis Rod\" {item_type=stasis, stasis_x=-2147483648, stasis_y=-2147483648, stasis_z=-2147483648}",
        "stasis 1 2 -3 2; 2; fishing_rod \"Stasis Rod\" {item_type=stasis, stasis_x=1, stasis_y=2, stasis_z=-3}",
        "stasistotem 4 5 6; 1; totem_of_undying {item_type=stasistotem, stasis_x=4, stasis_y=5, stasis_z=6}"
    })
    void giveCommandsGiveTheirItemWithItsData(String arguments, int amount, String item) {
        class_3222 player = player(4);
        run(player, "duch-orbitalstrike-cannon " + arguments);

        assertEquals(text("item-given"), lastMessage(player));
        // The number of slots for which method_7960 is false must equal amount. The loop then
        // checks slots 0 to amount - 1, so the items are expected from slot 0 upward.
        assertEquals(amount, Arrays.stream(player.inventory).filter(stack -> !stack.method_7960()).count());
        for (int slot = 0; slot < amount; slot++) {
            assertEquals(item, player.inventory[slot].toString());
        }
    }

    @Test
    void giveCommandsRefuseArgumentsOutOfRangeAndGiveNothing() {
        class_3222 player = player(4);
        // LinkedHashMap runs the cases in the written order. Each is asserted right after its own
        // run, with its arguments as the failure message.
        Map<String, String> refused = new LinkedHashMap<>();
        refused.put("stab 0", "invalid-amount");
        refused.put("stab 65", "invalid-amount");
        refused.put("nuke 15", "invalid-ring-size");
        refused.put("wolf 501", "invalid-wolf-amount");
        refused.put("stasis 1", "invalid-stasis-input");
        refused.put("stasistotem 1 x 3", "invalid-coordinates");
        refused.put("nuke", "command-usage");
        refused.forEach((arguments, key) -> {
            run(player, "duch-orbitalstrike-cannon " + arguments);
            assertEquals(text(key), lastMessage(player), arguments);
        });
        // One check after all the cases shows that none of the refused commands put anything into
        // any slot.
        assertTrue(Arrays.stream(player.inventory).allMatch(class_1799::method_7960));
    }

    @Test
    void strikeBlastsTheStabColumnDownToBedrockAndLaunchesTheNukeAboveTheTarget() {
        class_3222 player = player(4);
        // The last number is a delay. With delay 1, both strikes are expected to have fired within
        // 20 ticks.
        run(player, "strike stab 200 63 0 1");
        assertEquals(text("strike-scheduled"), lastMessage(player));
        run(player, "strike nuke 210 10 0 20 1");
        tick(20);

        List<class_1541> column = tntAt(200.5, 0.5);
        // The column at the aimed block centre holds 2 * 127 + 2 = 256 entities. Of these, 2 sit
        // at method_23318 63 and 4 at -63 with fuse 0.
        assertEquals(2 * 127 + 2, column.size());
        assertEquals(2, column.stream().filter(tnt -> tnt.method_23318() == 63).count());
        assertEquals(4, column.stream().filter(tnt -> tnt.method_23318() == -63 && tnt.fuse == 0).count());
        List<class_1541> nuke = tntAt(210.5, 0.5);
        assertEquals(nukeTnt(20), nuke.size());
        // The nuke rises 72 above the target: 10 + 72 = 82. Every one of them has fuse 80.
        assertTrue(nuke.stream().allMatch(tnt -> tnt.method_23318() == 82 && tnt.fuse == 80));
    }

    @Test
    void strikeTakesRingsOrDelayInTheFifthPlaceAndRefusesBadNumbers() {
        class_3222 player = player(4);
        // A fifth number of 20 is read as a ring size and fires on the next tick. 5 is read as a
        // delay, so x 230 is still empty after 1 tick and holds a 16-ring nuke by tick 100.
        run(player, "strike nuke 220 10 0 20");
        run(player, "strike nuke 230 10 0 5");
        tick(1);
        assertEquals(nukeTnt(20), tntAt(220.5, 0.5).size());
        assertEquals(0, tntAt(230.5, 0.5).size());
        tick(99);
        assertEquals(nukeTnt(16), tntAt(230.5, 0.5).size());

        Map<String, String> refused = new LinkedHashMap<>();
        // 61 is over the delay limit, and x is not a delay either. Six values, or a type other
        // than stab or nuke, give the usage text.
        refused.put("stab 1 2 3 61", "invalid-delay");
        refused.put("nuke 1 2 3 x", "invalid-delay");
        refused.put("nuke 1 2 3 15 5", "invalid-ring-size");
        refused.put("stab 1 x 3", "invalid-coordinates");
        refused.put("stab 1 2 3 4 5", "strike-usage");
        refused.put("wolf 1 2 3", "strike-usage");
        refused.forEach((arguments, key) -> {
            run(player, "strike " + arguments);
            assertEquals(text(key), lastMessage(player), arguments);
        });
    }

    @Test
    void completionOffersEachArgumentOfBothCommands() {
        class_3222 player = player(4);
        // Coordinate suggestions are the player's block, floored: 5.5 gives 5, 70.0 gives 70 and
        // -3.5 gives -4, not -3.
        player.method_5808(5.5, 70.0, -3.5, 0.0F, 0.0F);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("duch-orbitalstrike-cannon ", "stab nuke wolf stasis stasistotem");
        expected.put("duch-orbitalstrike-cannon st", "stab stasis stasistotem");
        expected.put("duch-orbitalstrike-cannon stab ", AMOUNTS);
        expected.put("duch-orbitalstrike-cannon nuke ", "16 24 32 40 50");
        // Suggestions are filtered by the typed prefix: 1 keeps only 1 and 16 of the amounts.
        expected.put("duch-orbitalstrike-cannon nuke 20 1", "1 16");
        expected.put("duch-orbitalstrike-cannon wolf ", "50 100 150 250 500");
        expected.put("duch-orbitalstrike-cannon wolf 50 ", AMOUNTS);
        expected.put("duch-orbitalstrike-cannon stasis ", "crosshair 5");
        expected.put("duch-orbitalstrike-cannon stasis 1 ", "70");
        expected.put("duch-orbitalstrike-cannon stasis 1 2 ", "-4");
        expected.put("duch-orbitalstrike-cannon stasis 1 2 3 ", AMOUNTS);
        expected.put("duch-orbitalstrike-cannon stasistotem ", "5");
        expected.put("duch-orbitalstrike-cannon stasistotem 1 ", "70");
        expected.put("duch-orbitalstrike-cannon stasistotem 1 2 ", "-4");
        expected.put("duch-orbitalstrike-cannon stasistotem 1 2 3 ", AMOUNTS);
        expected.put("strike ", "stab nuke");
        expected.put("strike nuke ", "5");
        expected.put("strike nuke 1 ", "70");
        expected.put("strike nuke 1 2 ", "-4");
        // The fifth place of a nuke strike offers ring sizes, then delays. Once a ring size is
        // given, only delays remain, and after stab's delay nothing more is offered.
        expected.put("strike nuke 1 2 3 ", "16 24 32 40 50 0 1 5 10 30 60");
        expected.put("strike nuke 1 2 3 20 ", "0 1 5 10 30 60");
        expected.put("strike stab 1 2 3 ", "0 1 5 10 30 60");
        expected.put("strike stab 1 2 3 0 ", "");
        // Options are joined with spaces, so an empty expectation means no suggestions at all.
        expected.forEach((partial, options) ->
                assertEquals(options, String.join(" ", SERVER.complete(new class_2168(SERVER, player), partial)), partial));
    }

    @Test
    void onlyOperatorPlayersMayUseTheCommandsAndNoArgumentsShowTheUsage() {
        class_3222 player = player(0);
        run(player, "duch-orbitalstrike-cannon stab");
        assertEquals(text("no-permission"), lastMessage(player));
        // A player without permission gets no completions either, not only a refusal when running
        // a command.
        assertEquals(List.of(), SERVER.complete(new class_2168(SERVER, player), "strike "));
        assertTrue(player.inventory[0].method_7960());

        class_2168 console = new class_2168(SERVER, null);
        // A source with a null player is refused with only-players, and the text lands in
        // consoleMessages rather than in any player's list.
        SERVER.execute(console, "strike stab 1 2 3");
        assertEquals(text("only-players"), console.consoleMessages.get(0).getString());

        // Level 2 passes the permission check, and each command without arguments answers with its
        // own usage text.
        player.permissionLevel = 2;
        run(player, "duch-orbitalstrike-cannon");
        assertEquals(text("command-usage"), lastMessage(player));
        run(player, "strike");
        assertEquals(text("strike-usage"), lastMessage(player));
    }
}
