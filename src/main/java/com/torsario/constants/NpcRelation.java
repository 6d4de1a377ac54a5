package com.torsario.constants;

import com.torsario.api.CoreAPI;

/**
 * How the natives stand towards a player; Unpopulated when a world has no native faction.
 */
public enum NpcRelation {
	Friendly,
	Neutral,
	Hostile,
	Unpopulated;
	
	/**
	 * Uniform over Friendly, Neutral and Hostile; a people always has a relation.
	 */
	public static NpcRelation getRandom() {
		// nextInt(3) covers only indices 0 to 2, so Unpopulated must stay last to be excluded.
		return values()[CoreAPI.getRandom().nextInt(3)];
	}
	
	/**
	 * Lowest starting faction points for this relation at the stage. getStartingReputation adds 0
	 * to 499, which stays within the relation: Hostile starts 500 below the neutral threshold,
	 * Neutral at it and Friendly at the friendly threshold. Unpopulated starts as Neutral.
	 */
	public int getBase(DevelopmentStage stage) {
		switch (this) {
			case Friendly:
				return stage.getForFriendly();
			case Hostile:
				// At Medieval, Hostile starts at 250 to 749, Neutral at 750 to 1249 and Friendly
				// at 2000 to 2499. None of these ranges crosses a threshold.
				return stage.getForNeutral() - 500;
			default:
				return stage.getForNeutral();
		}
	}
}
