// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.monster.EntitySpider): only the type, as TorsaRio CoreMod uses it (an NPC model).
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySpider extends EntityMob {
    public EntitySpider(World world) { super(world); }
}
