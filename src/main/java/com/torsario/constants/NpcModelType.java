package com.torsario.constants;

/**
 * Minecraft entities whose model an NPC can take (NpcHandler.setModelClass).
 */
public enum NpcModelType {
	CHICKEN("net.minecraft.entity.passive.EntityChicken"),
	WOLF("net.minecraft.entity.passive.EntityWolf"),
	SPIDER("net.minecraft.entity.monster.EntitySpider");
	
	private String className;
	
	NpcModelType(String className) {
		this.className = className;
	}
	
	/**
	 * The entity class itself, looked up by name; null when it is not loaded, which leaves the
	 * NPC with its own model.
	 */
	public Class<?> getClassName() {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
