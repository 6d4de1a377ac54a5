package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;

/**
 * Queues for unloading the loaded chunks of one world that have no player within NEAR_CHUNKS
 * chunks (on x and z). The chunk provider then saves and drops them.
 */
public class WorldChunkUnloader {

	private static final int NEAR_CHUNKS = 8;

	private final World world;

	public WorldChunkUnloader(World world) {
		this.world = world;
	}

	public void unloadChunks() {
		// Only a server-side chunk provider can queue unloads; any other provider does nothing.
		if (!(world.func_72863_F() instanceof ChunkProviderServer)) {
			return;
		}
		ChunkProviderServer provider = (ChunkProviderServer) world.func_72863_F();
		int queued = 0;
		// A copy, since queueing may change the provider's collection.
		for (Chunk chunk : new ArrayList<Chunk>(provider.func_189548_a())) {
			if (!isPlayerNear(chunk)) {
				provider.func_189549_a(chunk);
				queued++;
			}
		}
		// The count is logged even when it is zero.
		CoreAPI.sendConsoleEntry("Queued " + queued + " chunks for unloading on : " + world.field_73011_w.getDimension(), ConsoleMessageType.FINE);
	}

	private boolean isPlayerNear(Chunk chunk) {
		for (EntityPlayer player : world.field_73010_i) {
			BlockPos pos = player.func_180425_c();
			// >> 4 turns block coordinates into chunk coordinates, rounding down for negatives, so
			// x -1 is chunk -1. Each player keeps a 17 by 17 chunk square; at x 130 (chunk 8),
			// chunks 0 to 16 stay loaded.
			if (Math.abs((pos.func_177958_n() >> 4) - chunk.field_76635_g) <= NEAR_CHUNKS && Math.abs((pos.func_177952_p() >> 4) - chunk.field_76647_h) <= NEAR_CHUNKS) {
				return true;
			}
		}
		return false;
	}
}
