// Stand-in for Minecraft's ServerStatHandler: a player's statistic values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3442 {
    private final Map<String, Integer> values = new HashMap<>();

    public int method_15025(String stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(String stat) {
        values.merge(stat, 1, Integer::sum);
    }
}
