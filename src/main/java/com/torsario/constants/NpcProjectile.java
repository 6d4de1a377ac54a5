package com.torsario.constants;

import com.torsario.api.CoreAPI;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;

/**
 * What an NPC fires with a ranged item (WrappedItems.csv column 8); NpcRewardHandler drops it as
 * loot.
 */
public enum NpcProjectile {
	/**
	 * The string is an item registry name, looked up again each time transform runs.
	 */
	Arrow("minecraft:arrow");
	
	private String item;
	
	NpcProjectile(String item) {
		this.item = item;
	}
	
	public void transform(ICustomNpc npc) {
		npc.getInventory().setProjectile(NpcAPI.Instance().getIItemStack(CoreAPI.getItemStackFromValues(item, 0, 1, null, 0)));
	}
}
