// Stand-in for Minecraft's Item: a name and a max damage (0 when it takes none).
package net.minecraft;

public final class class_1792 {
    private final String name;
    final int maxDamage;

    public class_1792(String name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
