// Stand-in for Minecraft 1.12.2 (net.minecraft.world.chunk.IChunkProvider): the type TorsaRio CoreMod names,
// with the one member the World stand-in needs.
package net.minecraft.world.chunk;

public interface IChunkProvider {
    /** Plain (vanilla provideChunk): the chunk at chunk coordinates x, z, loading it if needed. */
    Chunk provideChunk(int x, int z);
}
