// Stand-in for Aunis (mrjake.aunis.block.AunisBlocks): the transport rings controller block TorsaRio
// CoreMod names, plus the ring platform block; placing either creates its tile entity.
package mrjake.aunis.block;

import mrjake.aunis.tileentity.TRControllerTile;
import mrjake.aunis.tileentity.TransportRingsTile;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class AunisBlocks {

    public static final Block TR_CONTROLLER_BLOCK = new Block("aunis:transportrings_controller_block", Material.field_151576_e) {
        @Override
        public boolean hasTileEntity(IBlockState state) {
            return true;
        }

        @Override
        public TileEntity createTileEntity(World world, IBlockState state) {
            return new TRControllerTile();
        }
    };

    /** Plain: the ring platform block. */
    public static final Block TRANSPORT_RINGS_BLOCK = new Block("aunis:transportrings_block", Material.field_151576_e) {
        @Override
        public boolean hasTileEntity(IBlockState state) {
            return true;
        }

        @Override
        public TileEntity createTileEntity(World world, IBlockState state) {
            return new TransportRingsTile();
        }
    };
}
