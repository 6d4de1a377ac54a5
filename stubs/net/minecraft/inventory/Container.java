// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory.Container): only the members TorsaRio CoreMod calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

public class Container {
    /** inventorySlots */
    public List<Slot> field_75151_b = new ArrayList<Slot>();

    /** A container with one slot for each slot of the given inventories, in order. */
    public Container(IInventory... inventories) {
        // The game's Container starts with no slots; its subclasses add them.
        for (IInventory inv : inventories)
            for (int i = 0; i < inv.func_70302_i_(); i++) field_75151_b.add(new Slot(inv, i, 0, 0));
    }
}
