// Stand-in for SGCraft (gcewing.sg.SGCraft): only the members TorsaRio CoreMod calls, plus the gate,
// DHD and ZPM blocks so a world (or a structure template) that places them gets their tile entities.
package gcewing.sg;

import gcewing.sg.features.ic2.zpm.interfacecart.ZpmInterfaceCartTE;
import gcewing.sg.features.ic2.zpm.modulehub.ZpmHubTE;
import gcewing.sg.features.zpm.console.ZpmConsoleTE;
import gcewing.sg.tileentity.DHDTE;
import gcewing.sg.tileentity.SGBaseTE;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class SGCraft {

    /** The naquadah item ("sgcraft:naquadah"): the registered one when the item registry holds it. */
    public static Item naquadah = findItem("sgcraft:naquadah");

    /** Plain: the stargate base block; placing it creates an SGBaseTE. */
    public static final Block sgBaseBlock = new TileBlock("sgcraft:stargatebase", 0);
    /** Plain: the DHD block; placing it creates a DHDTE. */
    public static final Block sgControllerBlock = new TileBlock("sgcraft:stargatecontroller", 1);
    /** Plain: the ZPM holder blocks. */
    public static final Block zpmConsoleBlock = new TileBlock("sgcraft:zpmconsole", 2);
    public static final Block zpmHubBlock = new TileBlock("sgcraft:zpmhub", 3);
    public static final Block zpmInterfaceCartBlock = new TileBlock("sgcraft:zpminterfacecart", 4);

    private static Item findItem(String name) {
        try {
            for (Item i : ForgeRegistries.ITEMS) {
                if (i.getRegistryName() != null && name.equals(i.getRegistryName().toString())) {
                    return i;
                }
            }
        } catch (RuntimeException e) {
            // registry not available: fall through to a free-standing item
        }
        return new Item(name);
    }

    private static final class TileBlock extends Block {
        private final int kind;

        TileBlock(String name, int kind) {
            super(name, Material.field_151576_e);
            this.kind = kind;
        }

        @Override
        public boolean hasTileEntity(IBlockState state) {
            return true;
        }

        @Override
        public TileEntity createTileEntity(World world, IBlockState state) {
            switch (kind) {
                case 0: return new SGBaseTE();
                case 1: return new DHDTE();
                case 2: return new ZpmConsoleTE();
                case 3: return new ZpmHubTE();
                default: return new ZpmInterfaceCartTE();
            }
        }
    }
}
