// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.passive.EntityWolf): only the type, as TorsaRio CoreMod uses it (an NPC model).
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityWolf extends EntityAnimal {
    public EntityWolf(World world) { super(world); }
}
