// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.item.EntityItem): only the members TorsaRio CoreMod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private final ItemStack item;

    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(world);
        func_70634_a(x, y, z);
        this.item = item;
    }

    /** getItem */
    public ItemStack func_92059_d() { return item; }
}
