// Stand-in for the dedicated server's start: loads the mods named by the fabric.mod.json files on the
// classpath, makes the world with the player Steve, then plays the lines read from standard input
// (see README) and prints every message the player and the console receive.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class Main {
    private Main() {
    }

    public static MinecraftServer start() {
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        return new MinecraftServer();
    }

    /**
     * args is ignored, unlike the real server main, which parses options such as nogui.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        server.output = System.out::println;
        class_3222 steve = server.addPlayer("Steve");
        class_2168 console = new class_2168(server, null);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                play(server, steve, console, line);
            } catch (RuntimeException exception) {
                System.out.println("Error: " + exception);
            }
        }
    }

    private static void play(MinecraftServer server, class_3222 steve, class_2168 console, String line) {
        String[] words = line.strip().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "tab" -> {
                String partial = line.replaceFirst("^\\s*tab ?", "");
                System.out.println(String.join(" ", server.complete(source(server, steve, console, partial), partial.replaceFirst("^/", ""))));
            }
            case "op" -> steve.permissionLevel = 4;
            case "deop" -> steve.permissionLevel = 0;
            case "look" -> steve.lookAt(Integer.parseInt(words[1]) + 0.5, Integer.parseInt(words[2]) + 0.5, Integer.parseInt(words[3]) + 0.5);
            case "select" -> {
                int slot = Integer.parseInt(words[1]);
                if (slot < 0 || slot > 8) {
                    throw new IllegalArgumentException("the hotbar slot is 0 to 8");
                }
                steve.selectedSlot = slot;
            }
            case "use" -> steve.use(words.length > 1 && words[1].equals("off") ? class_1268.field_5810 : class_1268.field_5808);
            case "hurt" -> steve.hurt();
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    // Ticks run only here, unlike Minecraft's server, which ticks twenty times a
                    // second on its own.
                    server.tick();
                }
            }
            case "inv" -> {
                for (int slot = 0; slot < steve.inventory.length; slot++) {
                    if (!steve.inventory[slot].method_7960()) {
                        System.out.println("slot " + slot + ": " + steve.inventory[slot]);
                    }
                }
                if (!steve.offHand.method_7960()) {
                    System.out.println("off hand: " + steve.offHand);
                }
            }
            case "entities" -> server.world.entities.forEach(System.out::println);
            case "pos" -> System.out.println(steve);
            default -> server.execute(source(server, steve, console, line.strip()), line.strip().replaceFirst("^/", ""));
        }
    }

    // A command line typed with a leading "/" is Steve's; any other is the console's
    private static class_2168 source(MinecraftServer server, class_3222 steve, class_2168 console, String command) {
        return command.startsWith("/") ? new class_2168(server, steve) : console;
    }
}
