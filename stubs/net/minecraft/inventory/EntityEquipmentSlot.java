// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory.EntityEquipmentSlot): only the members TorsaRio CoreMod calls.
package net.minecraft.inventory;

public enum EntityEquipmentSlot {
    /**
     * OFFHAND has index 0 here; in the game it is 1.
     */
    MAINHAND(0), OFFHAND(0), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    /** Index within the hand or the armour list (plain; armour: feet 0 .. head 3). */
    public final int index;

    EntityEquipmentSlot(int index) { this.index = index; }
}
