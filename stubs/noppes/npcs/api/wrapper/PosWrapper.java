// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.BlockPosWrapper): an IPos over a BlockPos.
package noppes.npcs.api.wrapper;

import net.minecraft.util.math.BlockPos;
import noppes.npcs.api.IPos;

public class PosWrapper implements IPos {
    private final BlockPos pos;

    public PosWrapper(BlockPos pos) { this.pos = pos; }
    public int getX() { return pos.func_177958_n(); }
    public int getY() { return pos.func_177956_o(); }
    public int getZ() { return pos.func_177952_p(); }
    public BlockPos getMCBlockPos() { return pos; }
    @Override public String toString() { return pos.toString(); }
}
