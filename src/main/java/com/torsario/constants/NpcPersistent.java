package com.torsario.constants;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * NPCs that belong to a protected place: they respawn there after death instead of staying dead
 * (3, hired followers) or despawning (4, natural spawns).
 */
public class NpcPersistent {
	public static void transform(ICustomNpc npc, boolean isUpdate, boolean lockedNpc) {
		// isUpdate and lockedNpc are not read, so even a locked NPC gets this respawn type on
		// update.
		npc.getStats().setRespawnType(0);
	}
}
