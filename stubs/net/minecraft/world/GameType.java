// Stand-in for Minecraft 1.12.2 (net.minecraft.world.GameType): only the members TorsaRio CoreMod calls.
package net.minecraft.world;

/**
 * Lacks ADVENTURE, SPECTATOR.
 */
public enum GameType { SURVIVAL, CREATIVE }
