// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.ItemStackWrapper): an IItemStack over an ItemStack.
package noppes.npcs.api.wrapper;

import net.minecraft.item.ItemStack;
import noppes.npcs.api.item.IItemStack;

public class ItemStackWrapper implements IItemStack {
    private final ItemStack stack;

    public ItemStackWrapper(ItemStack stack) { this.stack = stack == null ? ItemStack.field_190927_a : stack; }
    public ItemStack getMCItemStack() { return stack; }
    public boolean isEmpty() { return stack == ItemStack.field_190927_a || stack.func_190926_b(); }
}
