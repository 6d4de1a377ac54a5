// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCInventory): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

import noppes.npcs.api.item.IItemStack;

public interface INPCInventory {
    /** slot 0 head, 1 chest, 2 legs, 3 feet. */
    IItemStack getArmor(int slot);
    void setArmor(int slot, IItemStack item);
    IItemStack getRightHand();
    void setRightHand(IItemStack item);
    IItemStack getLeftHand();
    void setLeftHand(IItemStack item);
    IItemStack getProjectile();
    void setProjectile(IItemStack item);
    /** slot 0..8, chance 1..100. */
    void setDropItem(int slot, IItemStack item, int chance);
    IItemStack getDropItem(int slot);
    void setExp(int min, int max);
    int getExpMin();
    int getExpMax();
}
