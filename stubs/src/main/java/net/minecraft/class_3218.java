// Stand-in for Minecraft's ServerWorld: a flat world (bedrock at y -64, stone from -63 to 63, air above;
// bottom y -64, height 384) whose blocks can be set, and the list of entities spawned in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3218 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2248> placedBlocks = new HashMap<>();

    public int method_31607() {
        return -64;
    }

    public int method_31605() {
        return 384;
    }

    public class_2248 method_8320(class_2338 pos) {
        class_2248 placed = placedBlocks.get(pos);
        if (placed != null) {
            return placed;
        }
        int y = pos.method_10264();
        if (y < method_31607() || y > 63) {
            return class_2246.field_10124;
        }
        return y == method_31607() ? class_2246.field_9987 : class_2246.field_10340;
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        placedBlocks.put(pos, block);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3417 sound, class_3419 category, float volume, float pitch) {
    }

    public int method_65096(class_2392 effect, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        return 0;
    }
}
