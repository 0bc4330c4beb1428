/*
 * Loads a nested message map from a YAML file in the Fabric config directory, seeding that file
 * from a bundled resource on first run. Dot-separated keys then resolve to strings that are parsed
 * into styled text and sent to either of two recipient types. load() must run before lookups find
 * anything. Until then, or after a read failure, every key yields a red "Missing message"
 * placeholder. MiniText splits a string on a small set of color and bold tags and appends each
 * plain run with the style in force at that point.
 */
package com.selsalix.orbitalstrike;

import com.selsalix.orbitalstrike.common.MessageConfigParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class MessageService {
    private final Path messagesFile = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("duch-orbitalstrike-cannon")
            .resolve("messages.yml");
    /**
     * Empty until load() succeeds; it is replaced as a whole on each load, never edited in place.
     */
    private Map<String, Object> messages = Map.of();

    public void load() {
        try {
            Files.createDirectories(messagesFile.getParent());
            // If the bundled resource is absent, input is null and no file is written, so
            // readAllLines below throws and the catch leaves the map empty.
            if (!Files.exists(messagesFile)) {
                // Copy the bundled default on first run
                try (var input = MessageService.class.getClassLoader().getResourceAsStream("messages.yml")) {
                    if (input != null) {
                        Files.copy(input, messagesFile);
                    }
                }
            }
            messages = MessageConfigParser.parse(Files.readAllLines(messagesFile));
        } catch (IOException exception) {
            OrbitalStrikeMod.getLogger().error("Failed to load messages.yml", exception);
            // Resetting drops messages from an earlier successful load, so a failed reload shows
            // placeholders rather than stale text.
            messages = Map.of();
        }
    }

    public void send(class_2168 source, String key) {
        source.method_9226(() -> component(key), false);
    }

    public void send(class_3222 player, String key) {
        player.method_7353(component(key), false);
    }

    public class_2561 component(String key) {
        return MiniText.parse(raw(key));
    }

    public String raw(String key) {
        Object value = lookup(key);
        // Keys that resolve to a nested map, a non-string value or nothing all fall back to the
        // placeholder, which is itself markup and renders red.
        return value instanceof String text ? text : "<red>Missing message: " + key + "</red>";
    }

    // Walks the nested message maps along a dot-separated key
    private Object lookup(String key) {
        Object current = messages;
        // Example: "strike.fired" looks up "strike" in the root map, then "fired" in the result;
        // if "strike" maps to a string, the next step meets a non-map and returns null.
        for (String segment : key.split("\\.")) {
            if (!(current instanceof Map<?, ?> map)) {
                return null;
            }
            current = map.get(segment);
        }
        return current;
    }

    private static final class MiniText {
        static class_2561 parse(String input) {
            class_5250 root = class_2561.method_43473();
            class_2583 style = class_2583.field_24360;
            StringBuilder segment = new StringBuilder();
            // After a recognised tag, i is set to its closing '>', so the loop resumes just past
            // it.
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c == '<') {
                    int end = input.indexOf('>', i);
                    // An unmatched '<' or an unknown tag fails this test and the '<' is kept as
                    // literal text.
                    if (end >= 0 && isTag(input.substring(i + 1, end))) {
                        // Flushing before the style changes keeps text written before the tag in
                        // the old style.
                        append(root, segment, style);
                        String tag = input.substring(i + 1, end).toLowerCase();
                        style = apply(tag, style);
                        i = end;
                        continue;
                    }
                }
                segment.append(c);
            }
            // Flushes the run after the last tag.
            append(root, segment, style);
            return root;
        }

        // Only the tags apply() knows are styles; any other <...>, such as a usage placeholder, is shown as written
        private static boolean isTag(String tag) {
            return tag.toLowerCase().matches("/?(red|green|gold|bold)");
        }

        private static class_2583 apply(String tag, class_2583 style) {
            return switch (tag) {
                case "red" -> style.method_10977(class_124.field_1061);
                case "green" -> style.method_10977(class_124.field_1060);
                case "gold" -> style.method_10977(class_124.field_1065);
                case "bold" -> style.method_10982(true);
                // Any closing color tag clears the color whatever is active, so
                // "<red><gold>x</gold>y" leaves y uncolored.
                case "/red", "/green", "/gold" -> style.method_10977((class_124) null);
                case "/bold" -> style.method_10982(false);
                default -> style;
            };
        }

        private static void append(class_5250 root, StringBuilder segment, class_2583 style) {
            // Skips empty runs, such as between adjacent tags; clearing the builder afterwards
            // lets it collect the next run.
            if (!segment.isEmpty()) {
                root.method_10852(class_2561.method_43470(segment.toString()).method_10862(style));
                segment.setLength(0);
            }
        }
    }
}
