// Stand-in for Minecraft 1.12.2 (net.minecraft.world.gen.IChunkGenerator): TorsaRio CoreMod only names the
// type (a parameter of its IWorldGenerator); it calls no member.
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
