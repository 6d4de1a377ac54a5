// Stand-in for WorldEdit 6 (com.sk89q.worldedit.EditSession): only the member TorsaRio CoreMod calls,
// plus the plain queue the ForgeWorld stand-in fills. Changes are queued and only applied to the
// Minecraft world by flushQueue().
package com.sk89q.worldedit;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldedit.forge.ForgeWorld;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;

public class EditSession {

    private final ForgeWorld world;
    /**
     * This limit is only stored; WorldEdit throws MaxChangedBlocksException once a session passes
     * its limit.
     */
    private final int blockChangeLimit;
    private final Map<BlockPos, IBlockState> queue = new LinkedHashMap<BlockPos, IBlockState>();
    private int blocksChanged = 0;

    public EditSession(ForgeWorld world, int blockChangeLimit) {
        this.world = world;
        this.blockChangeLimit = blockChangeLimit;
    }

    /** Plain: queues a block change (a later change of the same block replaces it). */
    public void queueBlock(BlockPos pos, IBlockState state) {
        queue.put(pos, state);
    }

    /** Applies the queued changes to the world and empties the queue. */
    public void flushQueue() {
        for (Map.Entry<BlockPos, IBlockState> e : queue.entrySet()) {
            if (world.getWorld().func_180501_a(e.getKey(), e.getValue(), 3)) {
                blocksChanged++;
            }
        }
        queue.clear();
    }
}
