// Stand-in for Minecraft's ItemStack: one item (none of the items here stack) with its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Only a null item counts as empty here, while Minecraft's stack is also empty when its item
     * is air or its count is zero or below.
     */
    public boolean method_7960() {
        return item == null;
    }

    @Override
    public String toString() {
        if (item == null) {
            return "empty";
        }
        StringBuilder text = new StringBuilder(item.toString());
        class_2561 name = method_57824(class_9334.field_49631);
        if (name != null) {
            text.append(" \"").append(name.getString()).append('"');
        }
        Integer damage = method_57824(class_9334.field_49629);
        if (damage != null) {
            text.append(" damage=").append(damage).append('/').append(method_7936());
        }
        class_9279 data = method_57824(class_9334.field_49628);
        if (data != null) {
            text.append(' ').append(data.method_57461());
        }
        return text.toString();
    }
}
