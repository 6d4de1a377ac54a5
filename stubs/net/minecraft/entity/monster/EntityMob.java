// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.monster.EntityMob): only the type, as TorsaRio CoreMod uses it.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityMob extends EntityCreature {
    public EntityMob(World world) { super(world); }
}
