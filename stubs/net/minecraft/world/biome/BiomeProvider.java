// Stand-in for Minecraft 1.12.2 (net.minecraft.world.biome.BiomeProvider): a world's biomes, one default
// biome plus any set per column.
package net.minecraft.world.biome;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.math.BlockPos;

public class BiomeProvider {
    /** The biome of every column not set otherwise. */
    public Biome defaultBiome = new Biome("minecraft:plains");
    private final Map<Long, Biome> columns = new HashMap<Long, Biome>();

    private static long key(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    /** getBiome: the biome of the block's column */
    public Biome func_180631_a(BlockPos pos) {
        Biome b = columns.get(key(pos.func_177958_n(), pos.func_177952_p()));
        return b != null ? b : defaultBiome;
    }
}
