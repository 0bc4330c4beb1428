/*
 * Rewrites the config messages.yml with one styled entry, loads a new MessageService from it, and
 * checks both the styled text sent to a player and the red fallback for a key the file lacks. The
 * finally block writes the saved bytes back, because CommandTest compares that file with the
 * bundled resource.
 */
package com.selsalix.orbitalstrike;

import static com.selsalix.orbitalstrike.TestServer.MESSAGES_FILE;
import static com.selsalix.orbitalstrike.TestServer.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void anEditedFileIsSentWithItsStylesAndAMissingKeyIsNamedInRed() throws IOException {
        byte[] bundled = Files.readAllBytes(MESSAGES_FILE);
        try {
            Files.writeString(MESSAGES_FILE, "item-given: \"<gold>Got <bold>it</bold></gold>: <x>\"\n");
            MessageService messages = new MessageService();
            messages.load();
            class_3222 player = player(0);
            messages.send(player, "item-given");

            class_2561 given = player.messages.get(0);
            assertEquals("Got it: <x>", given.getString());
            // Three parts are expected: "Got " in the outer tag's colour, "it" in the same colour
            // with the second value true, and ": <x>" with neither, so the unknown <x> stays as
            // text.
            assertEquals(List.of(new class_2583(class_124.field_1065, null), new class_2583(class_124.field_1065, true), new class_2583(null, false)),
                    given.method_10855().stream().map(class_2561::method_10866).toList());

            class_2561 missing = messages.component("item-used");
            assertEquals("Missing message: item-used", missing.getString());
            assertEquals(class_124.field_1061, missing.method_10855().get(0).method_10866().color());
        } finally {
            Files.write(MESSAGES_FILE, bundled);
        }
    }
}
