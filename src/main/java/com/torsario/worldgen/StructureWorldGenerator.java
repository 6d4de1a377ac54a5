/*
 * Gives each generated chunk about a one-in-ten chance (nextFloat above 0.9) of conditional
 * structure generation. Only dimension IDs of at least 3 or at most -10 are eligible. Worlds
 * marked protected and dimensions below -8000 are excluded.
 */
package com.torsario.worldgen;

import com.torsario.data.PerWorldData;
import com.torsario.handlers.StructureHandler;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class StructureWorldGenerator implements IWorldGenerator {

	@Override

	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator,
			IChunkProvider chunkProvider) {
		// Example: dimension 2 never qualifies, and neither does -9.
		if (random.nextFloat() > 0.9D
				&& (world.field_73011_w.getDimension() >= 3 || world.field_73011_w.getDimension() <= -10))
			if (PerWorldData.isProtected(world)) {
			} else if (world.field_73011_w.getDimension() < -8000) {
			} else {
				StructureHandler.performConditionalGeneration(world, chunkX, chunkZ, random);
			}
	}
}
