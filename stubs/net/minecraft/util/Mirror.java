// Stand-in for Minecraft 1.12.2 (net.minecraft.util.Mirror): only the members TorsaRio CoreMod calls.
package net.minecraft.util;

public enum Mirror { NONE, LEFT_RIGHT, FRONT_BACK }
