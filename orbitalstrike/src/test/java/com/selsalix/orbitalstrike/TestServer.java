/*
 * Holds the one server, message set and helpers that the command and item tests import statically.
 * Static initialisation runs in field order: MESSAGES_FILE is resolved, start deletes any old copy
 * and starts the server, and only then is MESSAGES created and loaded in the static block.
 * MESSAGES therefore reads the file written during startup.
 */
package com.selsalix.orbitalstrike;

import com.selsalix.orbitalstrike.common.NukePattern;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1541;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

// The mod started once per test run as the host stand-in starts it, with a fresh messages.yml
final class TestServer {
    static final Path MESSAGES_FILE = FabricLoader.getInstance().getConfigDir().resolve("duch-orbitalstrike-cannon").resolve("messages.yml");
    static final MinecraftServer SERVER = start();
    static final MessageService MESSAGES = new MessageService();
    private static int players;

    private TestServer() {
    }

    private static MinecraftServer start() {
        try {
            Files.deleteIfExists(MESSAGES_FILE);
        } catch (IOException exception) {
            // A checked exception cannot leave a static initializer, so it is wrapped. A failure
            // here fails class initialisation and every test that uses this class.
            throw new UncheckedIOException(exception);
        }
        return Main.start();
    }

    static {
        MESSAGES.load();
    }

    static class_3222 player(int permissionLevel) {
        // The counter gives each player a unique name, player0, player1 and so on, across all
        // tests on the shared server.
        class_3222 player = SERVER.addPlayer("player" + players++);
        player.permissionLevel = permissionLevel;
        return player;
    }

    static void run(class_3222 player, String command) {
        SERVER.execute(new class_2168(SERVER, player), command);
    }

    static String lastMessage(class_3222 player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    static String text(String key) {
        // Renders the key through the one MessageService that was loaded at class initialisation.
        return MESSAGES.component(key).getString();
    }

    // The centre TNT and every ring's TNT of a nuke
    static int nukeTnt(int rings) {
        int[] radii = NukePattern.buildRadii(rings);
        // The count starts at 1 for the centre. Each ring adds calculateTntCount of its radius and
        // index, for example 84 for radius 12 at index 0.
        int count = 1;
        for (int ring = 0; ring < radii.length; ring++) {
            count += NukePattern.calculateTntCount(radii[ring], ring);
        }
        return count;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.tick();
        }
    }

    static List<class_1541> tntAt(double x, double z) {
        // Positions are compared with ==, so only entities placed exactly at a centre such as
        // 200.5, 0.5 are found. The height is not checked, so a whole column counts.
        return SERVER.world.entities.stream()
                .filter(entity -> entity instanceof class_1541 && entity.method_23317() == x && entity.method_23321() == z)
                .map(class_1541.class::cast)
                .toList();
    }
}
