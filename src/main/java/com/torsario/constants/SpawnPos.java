package com.torsario.constants;

import com.torsario.api.CoreAPI;

/**
 * Spawn placement rules for an NPC relative to terrain and liquid.
 */
public enum SpawnPos {
	//TODO: figure out how I want to work these into the spawning horde system
	INAIR, //TODO: confirm that the npc has the fall damage plugin for this option to be valid, otherwise just ignore the fall
	ONSOLIDSURFACE, //solid, on a non-dynamic surface
	ONLIQUIDSURFACE, //on the water, requires they be in a ship or ability to hover
	BELOWLIQUIDSURFACE, //under the water, requires they have a breathing ability/suit
	ONLIQUIDBOTTOM, //on the bottom of the liquid, requires breathing/ aquatic
	NEARSURFACEUNDERGROUND, //y - 5 -> y -10ish from surface
	DEEPUNDERGROUND; //anything deeper but above bed rock
	
	//TODO: rant about how this could allow a player to "cheese" encounters by sitting on an air pocket and constantly spawning x wanderer types in their pocket until they all finally convene into a horde on one chunk.
	// possible remedies: make hordes split at the end of the night based on reveal mechanics so that it goes to the spread formula of horde max = n * #alive og people
	
	
	public static SpawnPos getRandom() {
		// Picks uniformly, so each of the seven values has a one in seven chance, including INAIR
		// and ONLIQUIDSURFACE, which may need abilities the NPC lacks.
		return SpawnPos.values()[CoreAPI.getRandom().nextInt(SpawnPos.values().length)];
	}
}
