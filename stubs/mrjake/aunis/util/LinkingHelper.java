// Stand-in for Aunis (mrjake.aunis.util.LinkingHelper): only the member TorsaRio CoreMod calls.
package mrjake.aunis.util;

import mrjake.aunis.tileentity.TRControllerTile;
import mrjake.aunis.tileentity.TransportRingsTile;
import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class LinkingHelper {

    /**
     * The position of the block of the given kind nearest to center, within radius (x, y, z extents
     * each way), that is not yet linked; null when there is none.
     */
    public static BlockPos findClosestUnlinked(World world, BlockPos center, BlockPos radius, Block block) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        int rx = Math.abs(radius.func_177958_n()), ry = Math.abs(radius.func_177956_o()), rz = Math.abs(radius.func_177952_p());
        for (int dx = -rx; dx <= rx; dx++) {
            for (int dy = -ry; dy <= ry; dy++) {
                for (int dz = -rz; dz <= rz; dz++) {
                    BlockPos p = center.func_177982_a(dx, dy, dz);
                    if (world.func_180495_p(p).func_177230_c() != block) {
                        continue;
                    }
                    if (isLinked(world.func_175625_s(p))) {
                        continue;
                    }
                    double d = (double) dx * dx + (double) dy * dy + (double) dz * dz;
                    if (d < bestDist) {
                        bestDist = d;
                        best = p;
                    }
                }
            }
        }
        return best;
    }

    private static boolean isLinked(TileEntity te) {
        if (te instanceof TRControllerTile) {
            return ((TRControllerTile) te).isLinked();
        }
        if (te instanceof TransportRingsTile) {
            return ((TransportRingsTile) te).getLinkedController() != null;
        }
        return false;
    }
}
