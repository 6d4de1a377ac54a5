package com.torsario.constants;

import com.torsario.api.CoreAPI;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;

/**
 * Surveys the ground under a box before a structure is placed on it.
 */
public class RegionHelper {
	
	/**
	 * Over the box's columns: water counts the columns whose surface block is liquid, area the
	 * columns, mean the average surface height and variance the mean squared distance of the
	 * surface heights from it (0 on flat ground).
	 */
	public static class RegionStats {
		public int water;
		public int area;
		public int mean;
		public int variance;
		
		@Override
		public String toString() {
			return "water: " + water + ", area: " + area + ", mean: " + mean + ", variance: " + variance;
		}
	}
	
	/**
	 * The surface of a column is the top solid or liquid block. A null box gives all zeros.
	 */
	public static RegionStats getRegionStatsWithVariance(World world, StructureBoundingBox box) {
		RegionStats stats = new RegionStats();
		if (box == null)
			return stats;
		// Box bounds are inclusive, hence the +1; for example, x from 10 to 14 is 5 columns.
		int sizeX = box.field_78893_d - box.field_78897_a + 1;
		int sizeZ = box.field_78892_f - box.field_78896_c + 1;
		// There is one height per column, filled in x-then-z order. area doubles as the write
		// index.
		int[] heights = new int[sizeX * sizeZ];
		long total = 0;
		for (int x = 0; x < sizeX; x++) {
			for (int z = 0; z < sizeZ; z++) {
				BlockPos top = world.func_175672_r(new BlockPos(box.field_78897_a + x, 0, box.field_78896_c + z));
				if (CoreAPI.isLiquidAt(world, top))
					stats.water++;
				heights[stats.area++] = top.func_177956_o();
				total += top.func_177956_o();
			}
		}
		// Mean and variance both divide by area, the number of columns surveyed.
		double mean = (double) total / stats.area;
		double squares = 0;
		for (int height : heights)
			squares += (height - mean) * (height - mean);
		stats.mean = (int) Math.round(mean);
		// Variance is truncated while mean is rounded. For example, heights 64, 64, 66 and 67 give
		// mean 65.25 (shown as 65) and variance 1.6875 (stored as 1).
		stats.variance = (int) (squares / stats.area);
		return stats;
	}
}
