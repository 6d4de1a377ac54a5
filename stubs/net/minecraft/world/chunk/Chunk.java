// Stand-in for Minecraft 1.12.2 (net.minecraft.world.chunk.Chunk): only the members TorsaRio CoreMod calls.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;

/** A 16x16 column of the world; the blocks and tile entities stay in the World, read through it. */
public class Chunk {
    /** Plain (vanilla world). */
    public final World world;
    /** x, z: the chunk coordinates (block coordinate >> 4). */
    public final int field_76635_g;
    public final int field_76647_h;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
    }

    /** getHeightValue: one above the highest non-air block of the column at local x, z (0..15); 0 if none. */
    public int func_76611_b(int localX, int localZ) {
        int bx = (field_76635_g << 4) + (localX & 15), bz = (field_76647_h << 4) + (localZ & 15);
        // Any non-air block counts here, while Minecraft's height map counts only blocks with
        // light opacity above zero, so it passes over glass.
        for (int y = world.func_72800_K() - 1; y >= 0; y--) {
            if (world.func_180495_p(new BlockPos(bx, y, bz)).func_185904_a() != Material.field_151579_a) return y + 1;
        }
        return 0;
    }

    /** getTileEntityMap: the world's tile entities inside this chunk (a snapshot). */
    public Map<BlockPos, TileEntity> func_177434_r() {
        Map<BlockPos, TileEntity> map = new HashMap<BlockPos, TileEntity>();
        for (Map.Entry<BlockPos, TileEntity> e : world.getTileEntities().entrySet()) {
            if (e.getKey().func_177958_n() >> 4 == field_76635_g && e.getKey().func_177952_p() >> 4 == field_76647_h) map.put(e.getKey(), e.getValue());
        }
        return map;
    }

    /** getBiome: the biome the world's biome provider gives for pos. */
    public Biome func_177411_a(BlockPos pos, BiomeProvider provider) {
        return provider.func_180631_a(pos);
    }
}
