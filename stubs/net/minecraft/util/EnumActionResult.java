// Stand-in for Minecraft 1.12.2 (net.minecraft.util.EnumActionResult): only the members TorsaRio CoreMod calls.
package net.minecraft.util;

/**
 * Minecraft adds SUCCESS.
 */
public enum EnumActionResult { PASS, FAIL }
