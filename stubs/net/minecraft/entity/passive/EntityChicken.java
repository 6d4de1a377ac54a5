// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.passive.EntityChicken): only the type, as TorsaRio CoreMod uses it (an NPC model).
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityChicken extends EntityAnimal {
    public EntityChicken(World world) { super(world); }
}
