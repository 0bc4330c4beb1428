// Stand-in for Minecraft's PlayerEntity: 36 inventory slots, a selected hotbar slot, an off hand and a fishing hook.
package net.minecraft;

import java.util.Arrays;

public class class_1657 extends class_1297 {
    public final String name;
    public final class_1799[] inventory = new class_1799[36];
    public int selectedSlot;
    public class_1799 offHand = class_1799.field_8037;
    public class_1536 field_7513;

    public class_1657(String name, class_3218 world) {
        super("player", world);
        this.name = name;
        Arrays.fill(inventory, class_1799.field_8037);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory[selectedSlot] : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory[selectedSlot] = stack;
        } else {
            offHand = stack;
        }
    }

    public boolean method_7270(class_1799 stack) {
        for (int slot = 0; slot < inventory.length; slot++) {
            if (inventory[slot].method_7960()) {
                // Fills only the first empty slot, without merging into matching stacks as
                // Minecraft does.
                inventory[slot] = stack;
                return true;
            }
        }
        return false;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = new class_1542(world, stack);
        // No throw velocity or pickup delay is set here.
        item.method_5808(method_23317(), method_23318() + 1.32, method_23321(), 0.0F, 0.0F);
        world.method_8649(item);
        return item;
    }
}
