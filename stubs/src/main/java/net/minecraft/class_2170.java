// Stand-in for Minecraft's CommandManager: builders for the command tree.
package net.minecraft;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public final class class_2170 {
    private class_2170() {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /**
     * The type is ignored in this stub, while Minecraft's builder keeps it to parse the input.
     */
    public static RequiredArgumentBuilder<class_2168> method_9244(String name, StringArgumentType type) {
        return RequiredArgumentBuilder.argument(name);
    }

    public enum class_5364 {
        field_25420
    }
}
