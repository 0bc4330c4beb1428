// Stand-in for Fabric Loader: reads the fabric.mod.json files on the classpath and creates their entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    private final List<String> modJsons = readModJsons();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Resolved against the working directory, not Fabric's game directory.
        return Path.of("config").toAbsolutePath();
    }

    public boolean isModLoaded(String id) {
        // Only the first "id" in each classpath fabric.mod.json counts, not Fabric's built-in
        // mods.
        return modJsons.stream().map(ID::matcher).anyMatch(matcher -> matcher.find() && matcher.group(1).equals(id));
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        Pattern list = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]");
        for (String json : modJsons) {
            Matcher names = list.matcher(json);
            Matcher name = QUOTED.matcher(names.find() ? names.group(1) : "");
            while (name.find()) {
                try {
                    // Only plain class names work here; Fabric also accepts adapter objects and
                    // Class::member references.
                    entrypoints.add(type.cast(Class.forName(name.group(1)).getConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Cannot create entrypoint " + name.group(1), exception);
                }
            }
        }
        return entrypoints;
    }

    private static List<String> readModJsons() {
        List<String> jsons = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream input = url.openStream()) {
                    jsons.add(new String(input.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return jsons;
    }
}
