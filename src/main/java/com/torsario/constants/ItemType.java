package com.torsario.constants;

import com.torsario.api.CoreAPI;

/**
 * Kinds of WrappedItem. Undefined is what the item template writes for items not yet sorted.
 */
public enum ItemType {
	Misc,
	Undefined,
	Weapons,
	Head_Armor,
	Chest_Armor,
	Leg_Armor,
	Foot_Armor;
	
	public static ItemType getRandom() {
		// This is uniform over all seven kinds, Misc and Undefined included.
		return values()[CoreAPI.getRandom().nextInt(values().length)];
	}
	
	/**
	 * The four armour kinds go in armour slots; everything else goes in the hand.
	 */
	public boolean isArmor() {
		return this == Head_Armor || this == Chest_Armor || this == Leg_Armor || this == Foot_Armor;
	}
	
	public String getDisplayName() {
		// For example, Head_Armor becomes "Head Armor"; the case is kept.
		return name().replace("_", " ");
	}
}
