/*
 * Builds tagged items and reads their tags back. Every value lives in one compound held in the
 * stack's class_9334.field_49628 component. Each write copies that compound, sets one key and
 * stores it back, so earlier keys survive. Readers return defaults when the stack is null or empty
 * or the key is absent.
 */
package com.selsalix.orbitalstrike;

import com.selsalix.orbitalstrike.common.OrbitalItemTypes;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ItemCreator {
    private final MessageService messages;

    public ItemCreator(MessageService messages) {
        this.messages = messages;
    }

    public class_1799 createStabShot() {
        return createRod("stab", messages.component("items.stab"), true);
    }

    /**
     * A null ringSize writes no key, so getNukeRingSize later returns null and the handler uses
     * the default rings.
     */
    public class_1799 createNukeShot(Integer ringSize) {
        class_1799 stack = createRod("nuke", messages.component("items.nuke"), true);
        if (ringSize != null) {
            putInt(stack, "nuke_ring_size", ringSize);
        }
        return stack;
    }

    public class_1799 createWolfShot(int wolfAmount) {
        class_1799 stack = createRod("wolf", messages.component("items.wolf"), true);
        putInt(stack, "wolf_amount", wolfAmount);
        return stack;
    }

    public class_1799 createStasis(int x, int y, int z) {
        // Unlike the other rods, the stasis rod is created with no damage.
        class_1799 stack = createRod("stasis", messages.component("items.stasis"), false);
        putInt(stack, "stasis_x", x);
        putInt(stack, "stasis_y", y);
        putInt(stack, "stasis_z", z);
        return stack;
    }

    public class_1799 createStasisTotem(int x, int y, int z) {
        class_1799 stack = new class_1799(class_1802.field_8288);
        putString(stack, "item_type", "stasistotem");
        putInt(stack, "stasis_x", x);
        putInt(stack, "stasis_y", y);
        putInt(stack, "stasis_z", z);
        return stack;
    }

    /**
     * When damaged is set, the damage is the maximum minus ROD_USES, leaving ROD_USES uses. For
     * example, a maximum of 64 with ROD_USES of 3 gives damage 61.
     */
    private class_1799 createRod(String type, class_2561 name, boolean damaged) {
        class_1799 stack = new class_1799(class_1802.field_8378);
        stack.method_57379(class_9334.field_49631, name);
        if (damaged) {
            stack.method_57379(class_9334.field_49629, stack.method_7936() - OrbitalItemTypes.ROD_USES);
        }
        putString(stack, "item_type", type);
        return stack;
    }

    public String getType(class_1799 stack) {
        class_2487 data = getData(stack);
        // Returns null when item_type is absent.
        return data != null && data.method_10545("item_type") ? readString(data, "item_type") : null;
    }

    public boolean isUsed(class_1799 stack) {
        class_2487 data = getData(stack);
        // Missing data or a missing key reads as not used.
        return data != null && readBoolean(data, "used", false);
    }

    public void markUsed(class_1799 stack) {
        putBoolean(stack, "used", true);
    }

    public int getWolfAmount(class_1799 stack) {
        return getInt(stack, "wolf_amount", 150);
    }

    public Integer getNukeRingSize(class_1799 stack) {
        class_2487 data = getData(stack);
        // Null marks a size that was never stored, as distinct from a stored 0.
        return data != null && data.method_10545("nuke_ring_size") ? readInt(data, "nuke_ring_size", 0) : null;
    }

    public int getStasisX(class_1799 stack) {
        // Integer.MIN_VALUE is returned when no coordinate is stored.
        return getInt(stack, "stasis_x", Integer.MIN_VALUE);
    }

    public int getStasisY(class_1799 stack) {
        return getInt(stack, "stasis_y", Integer.MIN_VALUE);
    }

    public int getStasisZ(class_1799 stack) {
        return getInt(stack, "stasis_z", Integer.MIN_VALUE);
    }

    private int getInt(class_1799 stack, String key, int fallback) {
        class_2487 data = getData(stack);
        return data != null && data.method_10545(key) ? readInt(data, key, fallback) : fallback;
    }

    @SuppressWarnings("unchecked")
    private String readString(class_2487 data, String key) {
        // The getter's result is held as Object so either shape works: an Optional is unwrapped,
        // and any other value is cast directly.
        Object value = data.method_10558(key);
        if (value instanceof Optional<?> optional) {
            return (String) optional.orElse(null);
        }
        return (String) value;
    }

    @SuppressWarnings("unchecked")
    private int readInt(class_2487 data, String key, int fallback) {
        Object value = data.method_10550(key);
        if (value instanceof Optional<?> optional) {
            // An empty Optional gives the fallback, and a plain value is used as it is.
            return optional.isPresent() ? (Integer) optional.get() : fallback;
        }
        return (Integer) value;
    }

    @SuppressWarnings("unchecked")
    private boolean readBoolean(class_2487 data, String key, boolean fallback) {
        Object value = data.method_10577(key);
        if (value instanceof Optional<?> optional) {
            return optional.isPresent() ? (Boolean) optional.get() : fallback;
        }
        return (Boolean) value;
    }

    private void putString(class_1799 stack, String key, String value) {
        class_2487 data = copyOrCreate(stack);
        data.method_10582(key, value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private void putInt(class_1799 stack, String key, int value) {
        class_2487 data = copyOrCreate(stack);
        data.method_10569(key, value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private void putBoolean(class_1799 stack, String key, boolean value) {
        class_2487 data = copyOrCreate(stack);
        data.method_10556(key, value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private class_2487 copyOrCreate(class_1799 stack) {
        class_2487 data = getData(stack);
        // A copy is edited, never the stack's live compound, and the writers then set a new
        // component built from it.
        return data == null ? new class_2487() : data.method_10553();
    }

    private class_2487 getData(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return null;
        }
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component == null ? null : component.method_57461();
    }

    /**
     * Builds an identifier in the duch-orbitalstrike-cannon namespace with the given path.
     */
    public class_2960 dataKey(String key) {
        return class_2960.method_60655("duch-orbitalstrike-cannon", key);
    }
}
