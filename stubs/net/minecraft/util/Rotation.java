// Stand-in for Minecraft 1.12.2 (net.minecraft.util.Rotation): only the members TorsaRio CoreMod calls.
package net.minecraft.util;

public enum Rotation { NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90 }
