// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.EntityCreature): only the type (the base of NPCs, mobs, animals).
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityCreature extends EntityLiving {
    public EntityCreature(World world) { super(world); }
}
