/*
 * Builds the slot 0 dialog of a CustomNPCs NPC from its type, faction, race and development stage,
 * and sometimes attaches a randomly generated daily quest. transform is the entry point: on an
 * update it first deletes the NPC's old introduction together with the option dialogs and quests
 * linked from it. It then writes a fresh introduction with role options, an optional quest option
 * and a goodbye option. The three generators build a kill, item or scouting quest and return null
 * when they cannot, and transform then tries the next kind.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.api.CustomNPCsAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.constants.WrappedItem;
import com.torsario.data.Location;
import com.torsario.data.LocationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IDialogOption;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.constants.EnumQuestRepeat;
import noppes.npcs.controllers.DialogController;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.RoleFollower;

public class InteractionHandler 
{
	/**
	 * Replaces the NPC's slot 0 dialog; lockedNpc matters only together with isUpdate, so a locked
	 * NPC being set up for the first time still gets a dialog.
	 */
	public static void transform(ICustomNpc npc, NpcRace race, NpcType type, DevelopmentStage stage, IFaction faction, boolean isUpdate, boolean lockedNpc)
	{
		//Dont overwrite locked npcs
		if(isUpdate && lockedNpc)
			return;
		
		//If this is an update, clear off all the previous quests and dialogs
		if(isUpdate)
		{
			// Only slot 0 is cleaned, the slot this method writes at the end; option dialogs and
			// their quests go first, then the introduction itself, and the casts require the
			// CustomNPCs Dialog and DialogOption classes behind these interfaces.
			IDialog iDialog = npc.getDialog(0);
			if(iDialog != null)
			{
				for(IDialogOption option : iDialog.getOptions())
				{
					DialogOption realOpt = (DialogOption)option;
					if(realOpt.hasDialog())
					{
						if(realOpt.getDialog().hasQuest())
						{
							CoreAPI.sendConsoleEntry("Quest: " + realOpt.getDialog().getQuest().getId() 
									+ " has been deleted.", ConsoleMessageType.DEBUG);
							QuestController.instance.removeQuest(realOpt.getDialog().getQuest());
						}
						
						CoreAPI.sendConsoleEntry("Quest Dialog: " + realOpt.getDialog().getId() 
								+ " has been deleted.", ConsoleMessageType.DEBUG);
						DialogController.instance.removeDialog(realOpt.getDialog());
					}
				}

				CoreAPI.sendConsoleEntry("Introduction Dialog: " + iDialog.getId() 
							+ " has been deleted.", ConsoleMessageType.DEBUG);
				DialogController.instance.removeDialog((Dialog)iDialog);
			}
		}
		
		// Types not listed below keep this fallback text.
		String introduction = "No introduction is set for this NPC Type";
		
		switch(type)
		{
			case Civilian:
				introduction = "Hello Stranger, how are you?";
				break;
			case Soldier:
				introduction = "Hey @p, what is your purpose here?";
				break;
			case Trader:
				introduction = "Hello @p, what business do you have here?";
				break;
			default:
				break;
		}
		
		// Every NPC gets the introduction; only 20% of them may also be offered a quest in it.
		boolean mayHaveQuest = new Random().nextFloat() <= 0.2; //20% chance
		
		IQuest q = null;
		String questDialogText = "";
		String questOptionText = "";
		String dialogTitle = "";
		// Values 0 to 29 pass, so together with the 20% roll about 0.2 × 0.3 = 6% of calls try to
		// generate a quest at all.
		int random = new Random().nextInt(100);
		
		boolean genQuest = false;
		
		if(random < 30 && mayHaveQuest)
			genQuest = true;
		
		// The three blocks form a fallback chain of kill, then item, then scouting, each tried
		// only while q is still null; texts are set even when a generator returns null and are
		// overwritten by the next, and if all three fail q stays null and the texts go unused.
		if(q == null && genQuest)
		{
			q = generateRandomKillQuest(npc, race, stage, faction);
			questDialogText = "Very well, you can end their lives for me!";
			questOptionText = "Daily Kill Mission: I'd like to help out!";
			dialogTitle = "Kill Mission";
		}
		
		if(q == null && genQuest)
		{
			q = generateRandomItemQuest(npc, race, stage, faction);
			questDialogText = "Very well, please let me know when you have the items available!";
			questOptionText = "Daily Item Retrieval Mission: I'd like to help out!";
			dialogTitle = "Item Mission";
		}
		
		if(q == null && genQuest)
		{
			q = generateRandomLocationQuest(npc, race, stage, faction);
			questDialogText = "Very well, please let me know what you find!";
			questOptionText = "Daily Scouting Mission: I'd like to help out!";
			dialogTitle = "Location Mission";
		}
		
		// The introduction is created with or without a quest; the quest option is added only
		// when a quest was made.
		{
			//Now create the dialog
			IDialog introductionDialog = DialogHandler.createDialog(faction, "Introduction for" + npc.getName(), introduction);
			
			//Now add any new roles based on the type
			switch(type)
			{
				// Soldiers and every boss tier get the enlist option only when their role is
				// RoleFollower, which requires the entity behind the NPC to be an EntityCustomNpc.
				case Soldier:
				case Common_Boss:
				case Uncommon_Boss:
				case Rare_Boss:
				case Legendary_Boss:
				{
					//Add Follow option
					EntityCustomNpc actual = (EntityCustomNpc)npc.getMCEntity();
					if(actual.roleInterface instanceof RoleFollower)
						DialogHandler.addRoleDialog("Can I enlist your services?", introductionDialog);
					break;
				}
				// Traders and bankers get their role option unconditionally.
				case Trader:
				{
					//Add sell option
					DialogHandler.addRoleDialog("Do you have something available for sale?", introductionDialog);
					break;
				}
				case Banker:
				{
					//Add bank
					DialogHandler.addRoleDialog("I'd like to access my bank vault please", introductionDialog);
					break;
				}
			default:
				break;
			}
			
			//Add the quest option
			if(q != null)
			{
				// The quest option lands after any role option and before the goodbye option.
				DialogHandler.AddQuestDialog(questOptionText, introductionDialog, faction, 
						dialogTitle, questDialogText, q);
				QuestHandler.showQuestAvailable(q, npc);
			}
			
			//Lastly add bye dialog
			DialogHandler.AddByeDialog("Bye for now", introductionDialog);
			
			//Bind dialog to npc slot 0
			npc.setDialog(0, introductionDialog);
		}
	}
	
	

	/**
	 * Draws three items independently for the race and stage and passes them with fixed texts and
	 * daily repeat to QuestHandler; its result is returned unchanged, so a null there makes
	 * transform try the scouting quest.
	 */
	public static IQuest generateRandomItemQuest(ICustomNpc npc, NpcRace race, DevelopmentStage stage, IFaction faction)
	{			
		WrappedItem item1 = WrappedItem.getRandomItem(race, stage);
		WrappedItem item2 = WrappedItem.getRandomItem(race, stage);
		WrappedItem item3 = WrappedItem.getRandomItem(race, stage);

		return QuestHandler.createItemQuest("Item retrieval for "+ npc.getName(), 
				faction,
				  item1 ,
				  item2 ,
				  item3 ,
				  false,
				  false,
				  false,
				  "Item Retrieval",
				  "Please retrieve some items",
				  "Yay!",
				  npc, 
				  100,
				  false,
				  null,
				  EnumQuestRepeat.RLDAILY, 
				  "NONE",
				  null, null, 0, 0, stage, race);
	}
	
	/**
	 * Picks one location other than the one the NPC stands in and builds a daily quest to find it,
	 * returning null when no such location is available.
	 */
	public static IQuest generateRandomLocationQuest(ICustomNpc npc, NpcRace race, DevelopmentStage stage, IFaction faction)
	{	
		//Get all locations in game
		ArrayList<Location> locations = new ArrayList<Location>();
		Random r = new Random();
		
		// The galaxy-wide draw grows with the stage: at level 3 chance is 0.3, so about 70% of
		// calls use the NPC's own world and 30% the whole galaxy; at level 10 or above nextFloat
		// never exceeds chance and the galaxy list is always used.
		float chance = 0.1f;
		chance *= stage.getLevel();
		
		if(r.nextFloat() > chance)
			locations.addAll(LocationData.getLocations(npc.getWorld().getMCWorld()));
		else
			locations.addAll(LocationData.getLocationsInGalaxy(npc.getWorld().getMCWorld()));
		
		if(locations.isEmpty()) //No locations available
		{
			CoreAPI.sendConsoleEntry("No locations exist!", ConsoleMessageType.WARNING);
			return null;
		}
		
		//Try get a random location that isnt where there are stood
		Location loc = locations.get(new Random().nextInt(locations.size()));
		
		// Redraws while the drawn name equals the NPC's location name; with a single location no
		// redraw happens, and the check below returns null if that location is the NPC's own.
		while(loc.getName().equals(NpcHandler.getLocationDistinguishedName(npc)) 
				&& locations.size() > 1) //only try select location that isnt we are
		{
			loc = locations.get(new Random().nextInt(locations.size()));
		}
		
		if(loc.getName().equals(NpcHandler.getLocationDistinguishedName(npc)))
			return null;
		
		ArrayList<String> targets = new ArrayList<String>();
		targets.add(loc.getName());
		
		
		
		// The location name is both the quest title and its only target, while the description
		// uses getEnglishForDistinguishedName.
		return QuestHandler.createLocationQuest(loc.getName(), 
				faction,
				targets,
				"Scouting",
				"Locate " + NpcHandler.getEnglishForDistinguishedName(loc.getName()),
				"Congrats!",
				npc,
				10,
				false,
				null,
				EnumQuestRepeat.RLDAILY,
				"NONE",
				null, null, 0, 0, stage, race);
	}
	
	/**
	 * Builds a daily kill quest against up to three groups of NPCs that are mutually hostile with
	 * the faction inside one location, and marks every NPC of the chosen groups; returns null at
	 * each point where nothing suitable is found.
	 */
	public static IQuest generateRandomKillQuest(ICustomNpc npc, NpcRace race, DevelopmentStage stage, IFaction faction)
	{	
		//Get all hostile locations in game
		ArrayList<Location> locations = new ArrayList<Location>();
		Random r = new Random();
		
		// The same stage-scaled choice as the scouting quest, here between hostile locations of
		// this world and of the galaxy.
		float chance = 0.1f;
		chance *= stage.getLevel();
		
		if(r.nextFloat() > chance)
			locations.addAll(LocationData.getHostileLocations(npc.getWorld().getMCWorld(), faction));
		else
			locations.addAll(LocationData.getHostileLocationsInGalaxy(npc.getWorld().getMCWorld(), faction));
		
		if(locations.isEmpty()) //No locations available
		{
			CoreAPI.sendConsoleEntry("No hostile locations exist!", ConsoleMessageType.WARNING);
			return null;
		}
		
		//Try get a random location that isnt where there are stood
		Location loc = locations.get(new Random().nextInt(locations.size()));
		while(loc.getName().equals(NpcHandler.getLocationDistinguishedName(npc)) 
				&& locations.size() > 1) //only try select location that isnt we are
		{
			loc = locations.get(new Random().nextInt(locations.size()));
		}
		
		if(loc.getName().equals(NpcHandler.getLocationDistinguishedName(npc)))
			return null;
		
		// Maps each target's distinguished name to the number to kill; the TreeMap keeps them
		// ordered by name.
		TreeMap<String, Integer> targets = new TreeMap<String, Integer>();
		
		// Only NPCs inside the location's NPC bounding box, in the location's own dimension, are
		// considered.
		List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsIn(CoreAPI.getWorldForDimension(loc.getDimension()), loc.getNpcBoundingBox());
		if(npcs.isEmpty())
		{
			CoreAPI.sendConsoleEntry("No npcs exist in the location : " + loc.getName() +"!", ConsoleMessageType.WARNING);
			return null;
		}
		
		HashMap<String, ArrayList<EntityCustomNpc>> hostileNpcsByName = new HashMap<String, ArrayList<EntityCustomNpc>>();
		
		for(EntityCustomNpc npcToCount : npcs)
		{
			// Hostility must hold in both directions; matches are grouped by display name, so four
			// alike-named NPCs form one group of four.
			if(npcToCount.getFaction().hostileToFaction(faction.getId())
					&&
				faction.hostileToFaction(npcToCount.getFaction().getId()))
			{
				if(hostileNpcsByName.containsKey(npcToCount.display.getName()))
				{
					ArrayList<EntityCustomNpc> npcsToCheck = hostileNpcsByName.get(npcToCount.display.getName());
					npcsToCheck.add(npcToCount);
					hostileNpcsByName.replace(npcToCount.display.getName(), npcsToCheck);
				}
				else
				{
					ArrayList<EntityCustomNpc> npcsToCheck = new ArrayList<EntityCustomNpc>();
					npcsToCheck.add(npcToCount);
					hostileNpcsByName.put(npcToCount.display.getName(), npcsToCheck);
				}
			}
		}
		
		if(hostileNpcsByName.isEmpty())
		{
			CoreAPI.sendConsoleEntry("No hostile npcs exist in the location : " + loc.getName() +"!", ConsoleMessageType.WARNING);
			return null;
		}
		
		ArrayList<EntityCustomNpc> toMark = new ArrayList<EntityCustomNpc>();
		
		//Pick up to three hostile target types for the kill list,
		//stopping at the first repeated pick
		while(targets.keySet().size() < 3)
		{
			try
			{
				// Each pass draws a random group and uses its first NPC only for the names; the
				// kill count is a random multiple of 3 up to three times the group size, e.g. a
				// group of 4 gives nextInt(4) from 0 to 3 and so 3, 6, 9 or 12.
				EntityCustomNpc target = hostileNpcsByName.get(hostileNpcsByName.keySet().toArray()[new Random().nextInt(hostileNpcsByName.size())]).get(0);
				// The loop ends at three targets or at the first draw of an already chosen target,
				// so with one hostile group it always stops after one target, and with more groups
				// it can also stop early.
				if(!targets.containsKey(NpcHandler.getDistinguishedName(target.wrappedNPC)))
				{
					targets.put(NpcHandler.getDistinguishedName(target.wrappedNPC), 
							((new Random().nextInt(hostileNpcsByName.get(target.display.getName()).size()) + 1) * 3));
					toMark.addAll(hostileNpcsByName.get(target.display.getName()));
				}
				else
				{
					break;
				}
			}
			catch(Exception e)
			{
				// A failing draw ends the selection but keeps the targets already chosen.
				CoreAPI.sendConsoleEntry("Failed to handle targets: " +  e.getMessage(), ConsoleMessageType.WARNING);
				e.printStackTrace();
				break;
			}
		}
		
		// Empty only when the very first draw threw.
		if(targets.isEmpty())
		{
			CoreAPI.sendConsoleEntry("Target list is empty for: " + loc.getName() +"!", ConsoleMessageType.WARNING);
			return null;
		}
		
		//Add the quest
		IQuest quest = QuestHandler.createKillQuest("Hunting for "+npc.getName(), 
				faction, 
				targets,
				"Assassination", 
				"Kill some bad guys", 
				"Thanks", npc, 0, true, null, EnumQuestRepeat.RLDAILY, "NONE", null,null,0,0,stage, race);
		
		//Lastly, mark all npcs of the chosen target types
		for(EntityCustomNpc npcToMark : toMark)
		{
			// Marking needs the created quest, so it runs after createKillQuest; toMark holds
			// every NPC of each chosen group, not just the one drawn.
			QuestHandler.showQuestKillTarget(quest, npcToMark.wrappedNPC);
		}
		
		return quest;

	}
	

}
