// Stand-in for Minecraft 1.12.2 (net.minecraft.tileentity.TileEntityCommandBlock): a tile entity type only; its
// command logic (CommandBlockBaseLogic), not the tile entity, sends the commands it runs.
package net.minecraft.tileentity;

public class TileEntityCommandBlock extends TileEntity {
}
