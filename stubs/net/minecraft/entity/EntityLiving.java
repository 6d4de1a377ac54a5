// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.EntityLiving): only the type, as TorsaRio CoreMod uses it.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLiving extends EntityLivingBase {
    public EntityLiving(World world) { super(world); }
}
