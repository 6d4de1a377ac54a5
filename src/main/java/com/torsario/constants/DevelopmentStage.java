package com.torsario.constants;

import com.torsario.api.CoreAPI;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * How developed a people or a world is. The level is what gets stored (PerWorldData, the NPC's
 * stage) and read back through forLevel; None (0) is an undeveloped world, the others run from 1
 * up. Each stage also sets the CustomNPCs faction thresholds for its peoples: more developed
 * peoples need more reputation before they count a player neutral or friendly.
 */
public enum DevelopmentStage {
	/**
	 * None shares Tribal's thresholds. Levels are stored, so they must stay unique and must not be
	 * renumbered, or stored worlds read back as another stage.
	 */
	None(0, 500, 1500),
	Tribal(1, 500, 1500),
	Medieval(2, 750, 2000),
	Modern(3, 1000, 2500),
	Advanced(4, 1500, 3000),
	UberAdvanced(5, 2000, 4000);
	
	private int level;
	private int forNeutral;
	private int forFriendly;
	
	DevelopmentStage(int level, int forNeutral, int forFriendly) {
		this.level = level;
		this.forNeutral = forNeutral;
		this.forFriendly = forFriendly;
	}
	
	public int getLevel() {
		return level;
	}
	
	/**
	 * Faction points from which a player counts as neutral; below it, hostile.
	 */
	public int getForNeutral() {
		return forNeutral;
	}
	
	/**
	 * Faction points from which a player counts as friendly.
	 */
	public int getForFriendly() {
		return forFriendly;
	}
	
	/**
	 * Throws IllegalArgumentException for a level no stage has, as valueOf does for a name.
	 */
	public static DevelopmentStage forLevel(int level) {
		for (DevelopmentStage stage : values()) {
			if (stage.level == level)
				return stage;
		}
		// Any stored level outside 0 to 5 fails here rather than defaulting to a stage.
		throw new IllegalArgumentException("No development stage with level " + level);
	}
	
	/**
	 * Uniform over the developed stages; never None, as callers use the result to settle a people.
	 */
	public static DevelopmentStage getRandom() {
		// This relies on None being declared first. With six stages, nextInt(5) gives 0 to 4, and
		// +1 gives indices 1 to 5, Tribal to UberAdvanced.
		return values()[1 + CoreAPI.getRandom().nextInt(values().length - 1)];
	}
	
	/**
	 * Comma-joined constant names in declaration order, e.g. "None,Tribal,Medieval,...".
	 */
	public static String getString() {
		String string = "";
		for (DevelopmentStage stage : values()) {
			// Checking for the empty string keeps a comma off the front of the list.
			if (string.equals(""))
				string += stage.name();
			else
				string += "," + stage.name();
		}
		return string;
	}
	
	/**
	 * Soldiers and bosses wear armour of their race and stage (NpcType gives them their weapon).
	 * A locked NPC keeps its gear on update, and stage None has no armour to give.
	 */
	public void transform(NpcRace race, ICustomNpc npc, String cloneName, NpcType type, boolean isUpdate, boolean lockedNpc) {
		// Locked updates and None are left out before the type is checked, so they never reach the
		// item lookups.
		if ((isUpdate && lockedNpc) || this == None)
			return;
		// Bosses are recognised only by the "_Boss" suffix of the type name, so a new boss type
		// must keep that suffix to get armour.
		if (type != NpcType.Soldier && !type.name().endsWith("_Boss"))
			return;
		// One random item is drawn for each of the four armour slots, each picked by this race and
		// stage.
		WrappedItem.getRandomItemByType(race, this, ItemType.Head_Armor).transform(npc);
		WrappedItem.getRandomItemByType(race, this, ItemType.Chest_Armor).transform(npc);
		WrappedItem.getRandomItemByType(race, this, ItemType.Leg_Armor).transform(npc);
		WrappedItem.getRandomItemByType(race, this, ItemType.Foot_Armor).transform(npc);
	}
}
