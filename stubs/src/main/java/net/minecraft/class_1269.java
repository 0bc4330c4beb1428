// Stand-in for Minecraft's ActionResult: only PASS is answered here.
package net.minecraft;

public enum class_1269 {
    field_5811
}
