// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.item.IItemStack): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.item;

import net.minecraft.item.ItemStack;

public interface IItemStack {
    ItemStack getMCItemStack();
    boolean isEmpty();
}
