// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCInventory): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

import noppes.npcs.api.item.IItemStack;

public interface INPCInventory {
    void setArmor(int slot, IItemStack item);
    void setRightHand(IItemStack item);
    IItemStack getProjectile();
    void setProjectile(IItemStack item);
    /** slot 0..8, chance 1..100. */
    void setDropItem(int slot, IItemStack item, int chance);
    void setExp(int min, int max);
}
