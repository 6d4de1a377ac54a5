// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.NpcMiscInventory): a fixed-size item inventory (rewards, role and bank stock).
package noppes.npcs;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import noppes.npcs.util.NBTJsonUtil;

public class NpcMiscInventory implements IInventory {
    public final List<ItemStack> items = new ArrayList<ItemStack>();
    public final int size;

    public NpcMiscInventory(int size) {
        this.size = size;
        for (int i = 0; i < size; i++) items.add(ItemStack.field_190927_a);
    }

    public int func_70302_i_() { return size; }
    public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.field_190927_a; }
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < size) items.set(slot, stack == null ? ItemStack.field_190927_a : stack);
    }
    public boolean func_94041_b(int slot, ItemStack stack) { return slot >= 0 && slot < size; }
    public void func_174888_l() {
        for (int i = 0; i < size; i++) items.set(i, ItemStack.field_190927_a);
    }

    public boolean isEmptySlot(int slot) {
        ItemStack s = items.get(slot);
        return s == null || s == ItemStack.field_190927_a || s.func_190926_b();
    }

    /** Puts stack in the first empty slot; false when full. */
    public boolean addItemStack(ItemStack stack) {
        for (int i = 0; i < size; i++) {
            if (isEmptySlot(i)) {
                items.set(i, stack);
                return true;
            }
        }
        return false;
    }

    public NBTTagCompound getToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < size; i++) {
            if (isEmptySlot(i)) continue;
            NBTTagCompound item = NBTJsonUtil.writeItem(items.get(i));
            item.func_74768_a("Slot", i);
            list.func_74742_a(item);
        }
        tag.func_74782_a("NpcMiscInv", list);
        return tag;
    }

    public void setFromNBT(NBTTagCompound tag) {
        func_174888_l();
        NBTTagList list = tag.func_150295_c("NpcMiscInv", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            func_70299_a(item.func_74762_e("Slot"), NBTJsonUtil.readItem(item));
        }
    }
}
