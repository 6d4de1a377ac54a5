// Stand-in for WorldEdit 6 for Forge (com.sk89q.worldedit.forge.ForgeWorld): only the members TorsaRio
// CoreMod calls. Regenerating puts the stand-in world's flat default back (World.defaultStateAt: stone
// below y 64, air from y 64 up).
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.regions.CuboidRegion;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ForgeWorld {

    private final World world;

    public ForgeWorld(World world) {
        this.world = world;
    }

    /** The Minecraft world. */
    public World getWorld() {
        return world;
    }

    /**
     * Queues in the session, for every block of the region that differs from the world's generated
     * default, the default block. Returns true; the world changes when the session is flushed.
     */
    public boolean regenerate(CuboidRegion region, EditSession session) {
        BlockVector min = region.getMinimumPoint();
        BlockVector max = region.getMaximumPoint();
        int minY = Math.max(0, min.getBlockY());
        int maxY = Math.min(255, max.getBlockY());
        for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
            for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
                for (int y = minY; y <= maxY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState wanted = World.defaultStateAt(pos);
                    if (world.func_180495_p(pos) != wanted) {
                        session.queueBlock(pos, wanted);
                    }
                }
            }
        }
        return true;
    }
}
