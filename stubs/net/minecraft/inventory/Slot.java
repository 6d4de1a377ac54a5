// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory.Slot): only the members TorsaRio CoreMod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot {
    public final IInventory inventory;
    private final int index;

    /** A view of slot index of the inventory (x, y: screen position, unused). */
    public Slot(IInventory inventory, int index, int x, int y) { this.inventory = inventory; this.index = index; }

    /** getStack */
    public ItemStack func_75211_c() { return inventory.func_70301_a(index); }
    /** getHasStack */
    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }
    /** putStack */
    public void func_75215_d(ItemStack stack) { inventory.func_70299_a(index, stack); }
}
