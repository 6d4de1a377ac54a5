package com.torsario.constants;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * First step of NpcHandler.transform: the behaviour every NPC starts from before its type, class
 * and role change it.
 */
public class NpcBase {
	/**
	 * Standing at home and fighting back when hit, so an update rolls wandering afresh instead of
	 * keeping the last roll. A locked NPC keeps its behaviour on update.
	 */
	public static void transform(ICustomNpc npc, String cloneName, boolean isUpdate, boolean lockedNpc) {
		if (isUpdate && lockedNpc)
			return;
		// Zero is the CustomNPCs code for both settings. NpcClass later overwrites them for mobs.
		npc.getAi().setMovingType(0);
		npc.getAi().setRetaliateType(0);
	}
}
