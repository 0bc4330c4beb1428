// Stand-in for Minecraft's CommandRegistryAccess: handed to command registration and passed along.
package net.minecraft;

/**
 * Empty here, unlike Minecraft's, which supplies registry lookups.
 */
public final class class_7157 {
}
