// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public enum class_1294 {
    field_5904("speed"),
    field_5910("strength"),
    field_5918("fire_resistance");

    private final String id;

    class_1294(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
