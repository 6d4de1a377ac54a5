package com.torsario.constants;

/**
 * How a race tends to greet strangers; NpcRace.getStartingReputation turns it into a starting
 * relation. ANY picks the relation at random.
 */
public enum NpcNature {
	/**
	 * What each nature yields is decided in NpcRace.getStartingReputation, not in this enum.
	 */
	ANY,
	FRIENDLY,
	NEUTRAL,
	HOSTILE,
	RARELY_FRIENDLY,
	RARELY_NEUTRAL,
	RARELY_HOSTILE,
	MOSTLY_FRIENDLY,
	MOSTLY_NEUTRAL,
	MOSTLY_HOSTILE,
	NEVER_FRIENDLY,
	NEVER_NEUTRAL,
	NEVER_HOSTILE;
}
