package com.torsario.constants;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * The sound of an NPC's ranged shot (WrappedItems.csv column 9). flansmod sounds are played by
 * CustomNPCsListener when the NPC fires; a name holding "silenced" plays as silenced.
 */
public enum NpcSound {
	/**
	 * The strings are sound event names. Only the silenced gunshot may hold "silenced", since that
	 * is what CustomNPCsListener matches.
	 */
	Bow("minecraft:entity.arrow.shoot"),
	Gunshot("flansmod:gunshot"),
	Silenced_Gunshot("flansmod:gunshot_silenced"),
	Energy_Blast("flansmod:energyblast");
	
	private String sound;
	
	NpcSound(String sound) {
		this.sound = sound;
	}
	
	public void transform(ICustomNpc npc) {
		// Slot 0 is the firing sound, the one CustomNPCsListener reads.
		npc.getStats().getRanged().setSound(0, sound);
	}
}
