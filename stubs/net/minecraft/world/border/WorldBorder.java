// Stand-in for Minecraft 1.12.2 (net.minecraft.world.border.WorldBorder): only the members TorsaRio CoreMod calls.
package net.minecraft.world.border;

import net.minecraft.util.math.BlockPos;

public class WorldBorder {
    public double centerX, centerZ;
    /** Side length of the square border. */
    public double size = 6.0E7D;

    /** contains: whether the block lies inside the border */
    public boolean func_177746_a(BlockPos pos) {
        double half = size / 2;
        return pos.func_177958_n() + 1 > centerX - half && pos.func_177958_n() < centerX + half
                && pos.func_177952_p() + 1 > centerZ - half && pos.func_177952_p() < centerZ + half;
    }
}
