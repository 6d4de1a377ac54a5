// Stand-in for Minecraft 1.12.2 (net.minecraft.world.biome.Biome): only the members TorsaRio CoreMod calls
// (getRegistryName is Forge's).
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;

public class Biome {
    private final ResourceLocation registryName;

    public Biome(String registryName) { this.registryName = new ResourceLocation(registryName); }

    public ResourceLocation getRegistryName() { return registryName; }

    @Override public String toString() { return registryName.toString(); }
}
