package com.torsario.constants;

import com.torsario.api.CoreAPI;
import com.torsario.handlers.NpcHandler;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * Each type carries an NpcClass; forCloneName matches names ignoring case and treating spaces as
 * underscores, so a constant's spelling is part of how clone names resolve.
 */
public enum NpcType {
	//Neutral Mobs
	Chicken(NpcClass.FriendlyMob),
	Cow(NpcClass.NeutralMob),
	Wolf(NpcClass.AggressiveMob),
	//Basic People
	Trader(NpcClass.Sentient),
	Banker(NpcClass.Sentient),
	Soldier(NpcClass.Sentient),
	Civilian(NpcClass.Sentient),
	//Bosses
	Common_Boss(NpcClass.Sentient),
	Uncommon_Boss(NpcClass.Sentient),
	Rare_Boss(NpcClass.Sentient),
	Legendary_Boss(NpcClass.Sentient);
	
	private NpcClass clazz; 
	
	NpcType(NpcClass clazz) {
		this.clazz = clazz;
	}
	
	public NpcClass getClazz() { return clazz; }
	
	/**
	 * Instance method that ignores its receiver and only delegates to forCloneName, so unknown
	 * names also come back as Civilian.
	 */
	public NpcType getFor(String cloneName) {
		return forCloneName(cloneName);
	}

	public String getDisplayName() {
		return name().replace("_", " ");
	}
	
	/**
	 * Comma-joined constant names in declaration order, e.g. "Chicken,Cow,Wolf,...". An empty list
	 * yields "".
	 */
	public static String getString() {
		String string = "";
		for (NpcType type : NpcType.values()) {
			if (string.equals("")) {
				string += type.name();
			} else {
				string += "," + type.name();
			}
		}
		
		return string;
	}
	
	/**
	 * Based on the type of npc, will transform the npc to match the received variables. <br>
	 * <strong> The stage may be null if the npc type does NOT need it </strong>
	 */
	public static void transform(ICustomNpc npc, NpcType type, NpcRace race, DevelopmentStage stage, boolean isUpdate, boolean lockedNpc) {
		// The race display name goes first, so an NPC of a race shown as "Goauld" made a
		// Legendary_Boss is named "Goauld Legendary Boss". race must not be null.
		npc.getDisplay().setName(race.getDisplayName() + " " + type.getDisplayName());
		
		switch(type) {			
			case Chicken:
				//Set npc to have a chicken model type
				NpcHandler.setModelClass(npc, NpcModelType.CHICKEN.getEntityClass());
				break;
			case Wolf:
				//Set npc to have a wolf model type
				NpcHandler.setModelClass(npc, NpcModelType.WOLF.getEntityClass());
				
				break;
			
			//Sentient ones
			case Soldier:
				// Soldier and every boss draw a weapon from race and stage, so stage is only
				// optional for Chicken, Wolf, Cow, Trader and Civilian.
				WrappedItem.getRandomWeaponForRaceAndStage(race, stage).transform(npc);
				break;
			case Common_Boss:
				WrappedItem.getRandomWeaponForRaceAndStage(race, stage).transform(npc);
				npc.getDisplay().setBossbar(2); //hide from health bar, show to people seen
				npc.getDisplay().setBossColor(3);
				break;
			case Uncommon_Boss:
				WrappedItem.getRandomWeaponForRaceAndStage(race, stage).transform(npc);
				npc.getDisplay().setBossbar(2); //hide from health bar, show to people seen
				npc.getDisplay().setBossColor(1);
				break;
			case Rare_Boss:
				WrappedItem.getRandomWeaponForRaceAndStage(race, stage).transform(npc);
				npc.getDisplay().setBossbar(1); //show health bar to all
				npc.getDisplay().setBossColor(2);
				break;
			case Legendary_Boss:
				WrappedItem.getRandomWeaponForRaceAndStage(race, stage).transform(npc);
				npc.getDisplay().setBossbar(1); //show health bar to all
				npc.getDisplay().setBossColor(5);
				break;
			// Cow, Trader, Banker and Civilian get only the renamed display name.
			default:
				break;
		}
	}
	
	public static NpcType forCloneName(String name) {
		// Lets "Rare Boss" or "rare_boss" resolve to Rare_Boss. A null name throws here rather
		// than falling back.
		String filteredName = name.replace(" ", "_"); //Changes spaces to _, makes finding the correct values easier
		
		for (NpcType type : NpcType.values()) {
			//added toUpperCase() to match Ignore Case
			if (type.name().toUpperCase().equals(filteredName.toUpperCase()))
				return type;
		}
		
		//If it still has not returned yet, then it must be client/user error
		CoreAPI.sendConsoleEntry("Found unknown npc type: " + name + ", defaulting to NpcType.Civilian", ConsoleMessageType.DEBUG);
		// Never returns null; any unmatched name silently becomes Civilian, logged only at debug
		// level.
		return Civilian;
	}
}
