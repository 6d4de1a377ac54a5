// Stand-in for Minecraft 1.12.2 (net.minecraft.network.play.server.SPacketEntityEquipment): only the members
// TorsaRio CoreMod calls.
package net.minecraft.network.play.server;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;

/** Tells a client what an entity holds or wears in one slot. */
public class SPacketEntityEquipment implements Packet<INetHandler> {
    private final int entityId;
    private final EntityEquipmentSlot slot;
    private final ItemStack stack;

    public SPacketEntityEquipment(int entityId, EntityEquipmentSlot slot, ItemStack stack) {
        this.entityId = entityId;
        this.slot = slot;
        this.stack = stack;
    }
}
