// Stand-in for Minecraft 1.12.2 (net.minecraft.world.gen.ChunkProviderServer): only the members TorsaRio
// CoreMod calls, plus provideChunk for the World stand-in.
package net.minecraft.world.gen;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The loaded chunks of a server world. Unloading drops a chunk from the loaded set; its blocks stay in
 * the in-memory world, as if saved, and it loads again when asked for.
 */
public class ChunkProviderServer implements IChunkProvider {
    /** Plain (vanilla world). */
    public final WorldServer world;
    private final Map<Long, Chunk> loadedChunks = new LinkedHashMap<Long, Chunk>();
    private final Set<Long> droppedChunks = new LinkedHashSet<Long>();
    private final Set<Long> populated = new java.util.HashSet<Long>();

    public ChunkProviderServer(WorldServer world) {
        this.world = world;
    }

    private static long key(int x, int z) {
        return ((long) x & 0xffffffffL) | (((long) z & 0xffffffffL) << 32);
    }

    /** getLoadedChunks (live view). */
    public Collection<Chunk> func_189548_a() {
        return loadedChunks.values();
    }

    public Chunk provideChunk(int x, int z) {
        long k = key(x, z);
        droppedChunks.remove(k);
        Chunk chunk = loadedChunks.get(k);
        if (chunk == null) {
            chunk = new Chunk(world, x, z);
            loadedChunks.put(k, chunk);
            // A chunk made for the first time is populated: Forge runs the registered world generators on it.
            if (populated.add(k)) net.minecraftforge.fml.common.registry.GameRegistry.generateWorld(x, z, world, null, this);
        }
        return chunk;
    }

    /** queueUnload: marks the chunk for unloading at the next tick; the overworld keeps its spawn chunks. */
    public void func_189549_a(Chunk chunk) {
        if (world.field_73011_w.getDimension() == 0) {
            BlockPos spawn = world.func_175694_M();
            int dx = chunk.field_76635_g * 16 + 8 - spawn.func_177958_n(), dz = chunk.field_76647_h * 16 + 8 - spawn.func_177952_p();
            if (dx >= -128 && dx <= 128 && dz >= -128 && dz <= 128) return;
        }
        droppedChunks.add(key(chunk.field_76635_g, chunk.field_76647_h));
    }

    /** tick: unloads the chunks queued for unloading; always false, as in the game. */
    public boolean func_73156_b() {
        // All queued chunks go at once here, while Minecraft unloads at most 100 per tick and
        // saves each first.
        for (Long k : droppedChunks) loadedChunks.remove(k);
        droppedChunks.clear();
        return false;
    }
}
