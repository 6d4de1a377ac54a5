// Stand-in for Aunis (mrjake.aunis.tileentity.TRControllerTile): only the members TorsaRio CoreMod calls,
// plus reading the link back.
package mrjake.aunis.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class TRControllerTile extends TileEntity {

    private BlockPos linkedRings = null;

    /** Links the controller to the ring platform at pos (null unlinks). */
    public void setLinkedRings(BlockPos pos) {
        this.linkedRings = pos;
        func_70296_d();
    }

    /** Plain: whether a ring platform is linked. */
    public boolean isLinked() {
        return linkedRings != null;
    }
}
