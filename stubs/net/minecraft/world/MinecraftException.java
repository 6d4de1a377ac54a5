// Stand-in for Minecraft 1.12.2 (net.minecraft.world.MinecraftException): only the members TorsaRio CoreMod calls.
package net.minecraft.world;

public class MinecraftException extends Exception {
    public MinecraftException(String message) { super(message); }
}
