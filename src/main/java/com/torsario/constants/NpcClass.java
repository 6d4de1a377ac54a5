package com.torsario.constants;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * The broad behaviour of an NpcType. Mobs get it here; Sentient NPCs get theirs by type from
 * NpcRoleHandler.
 */
public enum NpcClass {
	FriendlyMob,
	NeutralMob,
	AggressiveMob,
	Sentient;
	
	/**
	 * Mobs wander around their home. A friendly mob panics when hit, a neutral one fights back,
	 * and an aggressive one also spots targets from 32 blocks. A locked NPC keeps its
	 * behaviour on update.
	 */
	public void transform(ICustomNpc npc, String cloneName, boolean isUpdate, boolean lockedNpc) {
		// Sentient NPCs keep NpcBase's standing and fighting back until their role handler changes
		// them.
		if ((isUpdate && lockedNpc) || this == Sentient)
			return;
		// Mobs wander within 10 blocks of their home.
		npc.getAi().setMovingType(1);
		npc.getAi().setWanderingRange(10);
		switch (this) {
			case FriendlyMob:
				npc.getAi().setRetaliateType(1);
				break;
			case NeutralMob:
				npc.getAi().setRetaliateType(0);
				break;
			// Aggressive differs from neutral only by the 32-block aggro range; both fight back.
			case AggressiveMob:
				npc.getAi().setRetaliateType(0);
				npc.getStats().setAggroRange(32);
				break;
			default:
				break;
		}
	}
}
