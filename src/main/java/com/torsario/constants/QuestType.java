package com.torsario.constants;

/**
 * Constant order is the ordinal, so reordering changes any value stored by ordinal.
 */
public enum QuestType {
	Kill_Mobs, //only grinding
	Kill_Farm, //uses spawn from farming
	Kill_Assassinate, //has bounty 
	
	Location_Missing_Friendly, //go into <dimension> locate <npc> returns to <location>
	Location_Scouting, //go into <dimension> discover <place>
	
	/**
	 * The Kill_, Location_, Dialog_ and ItemRetrieval_ prefixes group quests by how they are
	 * completed.
	 */
	Dialog_Check_In, //Talk to <npc>
	Dialog_Threaten, //Talk to <npc> x times/say x/ killfile
	
	ItemRetrieval_Foodstuffs, //Bring x * <food> (Combo tags[meat, vegetables, foods, drinks])
	ItemRetrieval_Weapons, //Bring x * <weapons> (by tag)
	ItemRetrieval_Resources, //Bring x * <resource> tag (ores, items, etc)
	ItemRetrieval_Tools, //Bring x * <tool> tag (weapon but with weapon special class tags)
}
