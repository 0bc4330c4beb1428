// Stand-in for Minecraft's Block, also standing for its block state.
package net.minecraft;

public final class class_2248 {
    private final boolean air;

    class_2248(boolean air) {
        this.air = air;
    }

    public boolean method_26215() {
        return air;
    }

    public boolean method_27852(class_2248 block) {
        return this == block;
    }
}
