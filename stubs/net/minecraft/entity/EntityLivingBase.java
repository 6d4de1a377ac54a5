// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.EntityLivingBase): only the members TorsaRio CoreMod calls.
package net.minecraft.entity;

import java.util.EnumMap;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    private final EnumMap<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<EntityEquipmentSlot, ItemStack>(EntityEquipmentSlot.class);

    public EntityLivingBase(World world) { super(world); }

    /** getItemStackFromSlot (EMPTY when nothing is there) */
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        ItemStack s = equipment.get(slot);
        return s == null ? ItemStack.field_190927_a : s;
    }

    /** setItemStackToSlot */
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
}
