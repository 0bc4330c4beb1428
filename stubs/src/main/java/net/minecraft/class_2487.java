// Stand-in for Minecraft's NbtCompound: named string, int and boolean values; the getters answer Optional.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public Optional<String> method_10558(String key) {
        return get(key, String.class);
    }

    public Optional<Integer> method_10550(String key) {
        return get(key, Integer.class);
    }

    public Optional<Boolean> method_10577(String key) {
        return get(key, Boolean.class);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }

    /**
     * A value comes back only when it was stored as the same type, while Minecraft stores booleans
     * as bytes and its int getter reads those too.
     */
    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
