// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory.IInventory): the members TorsaRio CoreMod calls,
// plus getStackInSlot that Slot reads through.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    /** getSizeInventory */
    int func_70302_i_();

    /** getStackInSlot (EMPTY when nothing is there) */
    ItemStack func_70301_a(int index);

    /** setInventorySlotContents */
    void func_70299_a(int index, ItemStack stack);

    /** isItemValidForSlot */
    boolean func_94041_b(int index, ItemStack stack);

    /** clear */
    void func_174888_l();
}
