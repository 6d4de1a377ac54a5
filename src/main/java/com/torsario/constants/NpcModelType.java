package com.torsario.constants;

import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityWolf;

/**
 * Minecraft entities whose model an NPC can take (NpcHandler.setModelClass).
 */
public enum NpcModelType {
	CHICKEN(EntityChicken.class),
	WOLF(EntityWolf.class),
	SPIDER(EntitySpider.class);
	
	private Class<?> entityClass;
	
	/**
	 * The class itself is kept, not an instance, so no entity is created here.
	 */
	NpcModelType(Class<?> entityClass) {
		this.entityClass = entityClass;
	}
	
	public Class<?> getEntityClass() {
		return entityClass;
	}
}
