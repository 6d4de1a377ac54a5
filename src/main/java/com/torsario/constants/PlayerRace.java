package com.torsario.constants;

import java.util.ArrayList;

/**
 * Races a player can be. NpcRace.isValidFor says which NPC races count as the same people.
 */
public enum PlayerRace {
	Ancient,
	Asgard,
	Asuran,
	Goauld,
	Jaffa,
	Lucian,
	Ori,
	Replicator,
	Tauri,
	Tokra,
	Wraith;
	
	/**
	 * The NPC races valid for this player race, in NpcRace order.
	 */
	public ArrayList<NpcRace> getEquivalentNpcRaces() {
		// A new list is built on each call, so callers may change it freely.
		ArrayList<NpcRace> races = new ArrayList<>();
		for (NpcRace race : NpcRace.values()) {
			if (race.isValidFor(this))
				races.add(race);
		}
		return races;
	}
}
