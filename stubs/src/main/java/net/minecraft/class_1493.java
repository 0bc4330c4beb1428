// Stand-in for Minecraft's WolfEntity: keeps its owner, tamed state, equipment and effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1493 extends class_1297 {
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final List<class_1293> effects = new ArrayList<>();
    public class_1657 owner;
    public boolean tamed;

    public class_1493(class_3218 world) {
        super("wolf", world);
    }

    public void method_6170(class_1657 player) {
        owner = player;
    }

    public void method_6173(boolean tamed, boolean updateAttributes) {
        // updateAttributes is ignored; in Minecraft it changes the wolf's health and attack
        // attributes.
        this.tamed = tamed;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public boolean method_6092(class_1293 effect) {
        return effects.add(effect);
    }

    @Override
    public String toString() {
        return super.toString() + " owner=" + (owner == null ? "none" : owner.name) + " tamed=" + tamed
                + " body=" + equipment.get(class_1304.field_48824) + " effects=" + effects;
    }
}
