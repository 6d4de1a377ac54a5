// Stand-in for WorldEdit 6 (com.sk89q.worldedit.regions.CuboidRegion): the box between two corners
// (both inclusive, in any order).
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.forge.ForgeWorld;

public class CuboidRegion {

    private final ForgeWorld world;
    private final BlockVector pos1, pos2;

    public CuboidRegion(ForgeWorld world, BlockVector pos1, BlockVector pos2) {
        this.world = world;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public BlockVector getMinimumPoint() {
        return new BlockVector(Math.min(pos1.getBlockX(), pos2.getBlockX()), Math.min(pos1.getBlockY(), pos2.getBlockY()),
                Math.min(pos1.getBlockZ(), pos2.getBlockZ()));
    }

    public BlockVector getMaximumPoint() {
        return new BlockVector(Math.max(pos1.getBlockX(), pos2.getBlockX()), Math.max(pos1.getBlockY(), pos2.getBlockY()),
                Math.max(pos1.getBlockZ(), pos2.getBlockZ()));
    }
}
