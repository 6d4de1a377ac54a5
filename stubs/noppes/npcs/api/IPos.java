// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.IPos): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

import net.minecraft.util.math.BlockPos;

public interface IPos {
    int getX();
    int getY();
    int getZ();
    BlockPos getMCBlockPos();
}
