// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player.InventoryPlayer): only the members TorsaRio CoreMod calls.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 armour (feet to head), 40 off hand. */
public class InventoryPlayer implements IInventory {
    public static final int MAX_STACK = 64;

    public final List<ItemStack> mainInventory = emptyList(36);
    public final List<ItemStack> armorInventory = emptyList(4);
    public final List<ItemStack> offHandInventory = emptyList(1);
    /** Selected hotbar slot. */
    public int currentItem;
    public final EntityPlayer player;

    public InventoryPlayer(EntityPlayer player) { this.player = player; }

    private static List<ItemStack> emptyList(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.field_190927_a);
        return Arrays.asList(a);
    }

    private List<ItemStack> listFor(int index) {
        return index < 36 ? mainInventory : index < 40 ? armorInventory : offHandInventory;
    }

    private static int offsetIn(int index) { return index < 36 ? index : index < 40 ? index - 36 : index - 40; }

    /** getCurrentItem */
    public ItemStack func_70448_g() { return mainInventory.get(currentItem); }

    /** getFirstEmptyStack: first empty main slot, -1 when full */
    public int func_70447_i() {
        for (int i = 0; i < mainInventory.size(); i++) if (mainInventory.get(i).func_190926_b()) return i;
        return -1;
    }

    /** addItemStackToInventory: merges into matching stacks, then empty slots; the given stack shrinks by
     *  what was stored; true when all of it was stored. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        for (int i = 0; i < mainInventory.size() && stack.func_190916_E() > 0; i++) {
            ItemStack s = mainInventory.get(i);
            // Stacks match here by item, damage and display name, and every item stacks to 64; the
            // game compares tags and uses each item's own limit.
            if (!s.func_190926_b() && s.func_77973_b() == stack.func_77973_b() && s.func_77952_i() == stack.func_77952_i()
                    && s.func_82833_r().equals(stack.func_82833_r())) {
                int move = Math.min(MAX_STACK - s.func_190916_E(), stack.func_190916_E());
                if (move > 0) { s.func_190920_e(s.func_190916_E() + move); stack.func_190920_e(stack.func_190916_E() - move); }
            }
        }
        int slot;
        while (stack.func_190916_E() > 0 && (slot = func_70447_i()) >= 0) {
            int move = Math.min(MAX_STACK, stack.func_190916_E());
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(move);
            mainInventory.set(slot, put);
            stack.func_190920_e(stack.func_190916_E() - move);
        }
        return stack.func_190916_E() <= 0;
    }

    @Override public int func_70302_i_() { return 41; }
    @Override public ItemStack func_70301_a(int index) { return listFor(index).get(offsetIn(index)); }
    @Override public void func_70299_a(int index, ItemStack stack) {
        listFor(index).set(offsetIn(index), stack == null ? ItemStack.field_190927_a : stack);
    }
    @Override public boolean func_94041_b(int index, ItemStack stack) { return index >= 0 && index < func_70302_i_(); }
    @Override public void func_174888_l() {
        for (int i = 0; i < func_70302_i_(); i++) func_70299_a(i, ItemStack.field_190927_a);
    }
}
