// Stand-in for SGCraft (gcewing.sg.tileentity.DHDTE): only the members TorsaRio CoreMod calls. The DHD
// holds a small fuel inventory and may be linked to one stargate.
package gcewing.sg.tileentity;

import gcewing.sg.SGCraft;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class DHDTE extends TileEntity {

    private final FuelInventory inventory = new FuelInventory(4);
    private BlockPos linkedPos = null;

    /** The DHD's fuel inventory (4 slots). */
    public IInventory getInventory() {
        return inventory;
    }

    /**
     * Links the DHD to the gate at pos in the same world (dropping any earlier link). Nothing is
     * linked when no gate stands there.
     */
    public void linkToStargateForced(BlockPos pos) {
        clearLinkToStargate();
        World w = func_145831_w();
        if (w == null || pos == null) {
            return;
        }
        TileEntity te = w.func_175625_s(pos);
        if (te instanceof SGBaseTE) {
            SGBaseTE gate = (SGBaseTE) te;
            DHDTE previous = gate.getLinkedControllerTE();
            if (previous != null && previous != this) {
                previous.linkedPos = null;
            }
            gate.setLinkedController(this);
            linkedPos = pos;
        }
    }

    /** Drops the link to the gate, on both sides. */
    public void clearLinkToStargate() {
        SGBaseTE gate = getLinkedStargateTE();
        if (gate != null && gate.getLinkedControllerTE() == this) {
            gate.setLinkedController(null);
        }
        linkedPos = null;
    }

    /** Plain: the linked gate, or null. */
    public SGBaseTE getLinkedStargateTE() {
        World w = func_145831_w();
        if (w == null || linkedPos == null) {
            return null;
        }
        TileEntity te = w.func_175625_s(linkedPos);
        return te instanceof SGBaseTE ? (SGBaseTE) te : null;
    }

    /** Plain: places a DHD block with this DHD at pos in the world. */
    public DHDTE placeIn(World world, BlockPos pos) {
        world.func_180501_a(pos, SGCraft.sgControllerBlock.func_176223_P(), 3);
        world.setTileEntity(pos, this);
        return this;
    }

    /** A plain fixed-size inventory. */
    static final class FuelInventory implements IInventory {
        private final ItemStack[] slots;

        FuelInventory(int size) {
            slots = new ItemStack[size];
            func_174888_l();
        }

        public int func_70302_i_() {
            return slots.length;
        }

        public ItemStack func_70301_a(int index) {
            return index >= 0 && index < slots.length ? slots[index] : ItemStack.field_190927_a;
        }

        public void func_70299_a(int index, ItemStack stack) {
            if (index >= 0 && index < slots.length) {
                slots[index] = stack == null ? ItemStack.field_190927_a : stack;
            }
        }

        public boolean func_94041_b(int index, ItemStack stack) {
            return index >= 0 && index < slots.length;
        }

        public void func_174888_l() {
            for (int i = 0; i < slots.length; i++) {
                slots[i] = ItemStack.field_190927_a;
            }
        }
    }
}
