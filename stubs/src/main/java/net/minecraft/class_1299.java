// Stand-in for Minecraft's EntityType: creates an entity of its type at a block position.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Function;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1493> field_6055 = new class_1299<>(class_1493::new);

    private final Function<class_3218, T> factory;

    private class_1299(Function<class_3218, T> factory) {
        this.factory = factory;
    }

    public T method_5888(class_3218 world, Consumer<T> afterSpawn, class_2338 pos, class_3730 reason, boolean alignPosition, boolean invertY) {
        T entity = factory.apply(world);
        // Ignores alignPosition and invertY, which in Minecraft adjust y.
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        if (afterSpawn != null) {
            afterSpawn.accept(entity);
        }
        return entity;
    }
}
