/*
 * Helpers over the CustomNPCs controllers: faction lookup and default-standing filters, finding
 * NPCs or living entities inside a cube around a point, flattening dialog option trees,
 * repeatable-quest timing, location-quest credit and bulk spawn-data changes.
 * getAllDialogOptionsForNpc, getRepeatableQuestsFromOption and checkPlayerInteractRepeatable all
 * build on getAllOptionsFromOption, whose shared list doubles as the visited set. The proximity
 * helpers share one box shape built by CoreAPI.newAxisAlignedBB. Faction and spawn state is read
 * from the CustomNPCs singleton controllers and from PerWorldData.
 */
package com.torsario.api;

import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcRelation;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.NPCSpawning;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.constants.EnumQuestRepeat;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.PlayerDataController;
import noppes.npcs.controllers.PlayerQuestController;
import noppes.npcs.controllers.SpawnController;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.controllers.data.Line;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.PlayerQuestData;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestData;
import noppes.npcs.controllers.data.SpawnData;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.quests.QuestLocation;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class CustomNPCsAPI {

	public static IFaction getFaction(String name) {
		return FactionController.instance.getFactionFromName(name);
	}

	public static IFaction getFaction(int id) {
		return FactionController.instance.getFaction(id);
	}

	/**
	 * Unlike its neighbours this is an instance method. It keeps each distinct quest whose repeat
	 * is not NONE, in the order the walk first reaches it, so a quest reached through several
	 * dialogs appears once.
	 */
	public List<Quest> getRepeatableQuestsFromOption(DialogOption opt) {
		List<Quest> quests = new ArrayList<>();
		// go to the end of the tree by recursion and work upwards
		for (DialogOption sopt : getAllOptionsFromOption(opt, null)) {
			if (sopt.hasDialog()) {
				if (sopt.getDialog().hasQuest()) {
					if (sopt.getDialog().getQuest().repeat != EnumQuestRepeat.NONE) {
						if (!quests.contains(sopt.getDialog().getQuest())) {
							quests.add(sopt.getDialog().getQuest());
						}
					}
				}
			}
		}
		return quests;
	}

	public static ArrayList<EntityCustomNpc> npcsCanSee(EntityPlayer player) {
		// Candidates come from a cube reaching 32 blocks out from the player on every axis; an NPC
		// stays only if it can see the player and its wrapped NPC is alive.
		List<EntityCustomNpc> npcs = getNpcsNear(player.field_70170_p, player.func_180425_c(), 32);
		ArrayList<EntityCustomNpc> npcsSpotted = new ArrayList<>();
		for (EntityCustomNpc npc : npcs) {
			if (npc.canSee(player) && npc.wrappedNPC.isAlive()) {
				npcsSpotted.add(npc);
			}
		}
		return npcsSpotted;
	}

	public static ArrayList<NpcRace> getUniqueRaces(List<EntityCustomNpc> npcs) {
		ArrayList<NpcRace> races = new ArrayList<>();
		NpcRace toAdd;
		for (EntityCustomNpc npc : npcs) {
			if (npc.getRace() == null) {
				continue;
			}
			try {
				// valueOf needs the exact constant name, case included; an unknown name throws, is
				// logged at INFO and skipped, so one bad race does not end the scan.
				toAdd = NpcRace.valueOf(npc.getRace());
				if (!races.contains(toAdd)) {
					races.add(toAdd);
				}
			} catch (Exception e) {
				CoreAPI.sendConsoleEntry("Invalid race: " + npc.getRace(), ConsoleMessageType.INFO);
			}
		}
		return races;
	}

	/**
	 * Pass null to start a walk; the list is then extended in place and returned, so each
	 * recursive call hands back the caller's own list. An option already in it is never expanded
	 * again, which stops dialogs that lead back to each other from recursing forever. Result order
	 * is opt, then each child followed by its subtree.
	 */
	public static List<DialogOption> getAllOptionsFromOption(DialogOption opt, ArrayList<DialogOption> options) {
		if (options == null) {
			options = new ArrayList<>();
		}
		CoreAPI.sendConsoleEntry("Searching for options for dialog id: " + opt.dialogId + " Title: " + opt.title + " excluding: " + options.size(),
				ConsoleMessageType.DEBUG);
		DialogOption ssopt;
		if (!options.contains(opt)) {
			options.add(opt);
		}
		if (opt.hasDialog()) {
			for (DialogOption sopt : opt.getDialog().options.values()) {
				if (!options.contains(sopt)) {
					// Adding before recursing marks sopt as visited before its children are
					// explored.
					options.add(sopt);
					List<DialogOption> subOpts = getAllOptionsFromOption(sopt, options);
					for (Iterator<DialogOption> it = subOpts.iterator(); it.hasNext();) {
						ssopt = it.next();
						if (!options.contains(ssopt)) {
							options.add(ssopt);
						}
					}
				}
			}
		}
		CoreAPI.sendConsoleEntry("Found: " + options.size() + "dialog options for option: " + opt.title, ConsoleMessageType.DEBUG);
		return options;
	}

	public static List<EntityLiving> getEntitiesNear(World w, BlockPos pos, int range) {
		// The box reaches range blocks on each side of pos on all three axes: a coordinate of 10
		// with range 32 spans -22 to 42.
		return w.func_72872_a(EntityLiving.class, CoreAPI.newAxisAlignedBB(pos.func_177958_n() - range, pos.func_177956_o() - range, pos.func_177952_p() - range,
				pos.func_177958_n() + range, pos.func_177956_o() + range, pos.func_177952_p() + range));
	}

	public static List<EntityCustomNpc> getNpcsNear(World w, BlockPos pos, int range) {
		return w.func_72872_a(EntityCustomNpc.class, CoreAPI.newAxisAlignedBB(pos.func_177958_n() - range, pos.func_177956_o() - range, pos.func_177952_p() - range,
				pos.func_177958_n() + range, pos.func_177956_o() + range, pos.func_177952_p() + range));
	}

	public static List<EntityCustomNpc> getNpcsIn(World w, AxisAlignedBB box) {
		return w.func_72872_a(EntityCustomNpc.class, box);
	}

	public static List<EntityCustomNpc> getNpcsNear(int x, int y, int z, World w, int range) {
		return w.func_72872_a(EntityCustomNpc.class, CoreAPI.newAxisAlignedBB(x - range, y - range, z - range, x + range, y + range, z + range));
	}

	public static void tellNear(EntityCustomNpc npc, String message) {
		// The line is built before the null check, with text display off and an empty sound; a
		// null npc simply makes the call do nothing.
		Line line = new Line(message);
		line.setShowText(false);
		line.setSound("");
		if (npc != null) {
			npc.saySurrounding(line);
		}
	}

	public static void tellNearDestinationWhoIsComing(World w, BlockPos pos, int range, String message) {
		for (EntityCustomNpc npc : getNpcsNear(w, pos, range)) {
			if (isStargateDialler(npc)) {
				tellNear(npc, message);
			}
		}

	}

	public static void spawnNpcNearby(EntityPlayer player) {
		// The properties serve only as a gate: with none for the player's position, nothing
		// spawns.
		DimensionProperties props = DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());
		if (props == null) {
			return;
		}
		int diffX = 64;
		int diffZ = 64;
		// Each axis offset is 64 plus CoreAPI.getRandom(0, 64), negated on a coin flip; a roll of
		// 10 with a flip on X gives diffX = -74.
		diffX += CoreAPI.getRandom(0, 64);
		diffZ += CoreAPI.getRandom(0, 64);
		if (CoreAPI.getRandom().nextBoolean()) {
			diffX = diffX * -1;
		}
		if (CoreAPI.getRandom().nextBoolean()) {
			diffZ = diffZ * -1;
		}
		NPCSpawning.performWorldGenSpawning(player.field_70170_p, player.func_180425_c().func_177958_n() + diffX, player.func_180425_c().func_177952_p() + diffZ,
				CoreAPI.getRandom());
	}

	public static boolean isStargateDialler(EntityCustomNpc npc) {
		return npc.display.getTitle().equals("Stargate Dialler");
	}

	/**
	 * Walks the NPC's flattened tree in order and returns the first repeatable quest that
	 * canQuestBeAccepted refuses for this player, or null when there is none.
	 */
	public static Quest checkPlayerInteractRepeatable(EntityCustomNpc npc, EntityPlayer player) {
		for (DialogOption option : getAllDialogOptionsForNpc(npc)) {
			if (option.hasDialog()) {
				if (option.getDialog().hasQuest()) {
					if (option.getDialog().getQuest().repeat != EnumQuestRepeat.NONE) {
						if (!PlayerQuestController.canQuestBeAccepted(player, option.getDialog().getQuest().getId())) {
							// The player has done the quest.

							return option.getDialog().getQuest();
						}
					}
				}
			}
		}
		return null;
	}

	public static Long getTimeUntilCanComplete(Quest q, EntityPlayer p) {
		PlayerQuestData data = PlayerDataController.instance.getDataFromUsername(CoreAPI.getMinecraftServer(), p.func_70005_c_()).questData;
		// q must already be in the player's finished quests, because the stored completion time is
		// unboxed to a primitive long.
		long questTime = data.finishedQuests.get(q.getId());
		long timeSinceCompletionRl = System.currentTimeMillis() - questTime;

		// The result is the period minus the real milliseconds since completion: RLDAILY finished
		// 3,600,000 ms ago gives 86,400,000 - 3,600,000 = 82,800,000, and zero or less means the
		// wait is over. The periods mirror getLongForQuestRepeatType and must change together.
		switch (q.repeat) {
			case MCDAILY:
				return 1200000 - timeSinceCompletionRl;
			case MCWEEKLY:
				return 8400000 - timeSinceCompletionRl;
			case RLDAILY:
				return 86400000 - timeSinceCompletionRl;
			case RLWEEKLY:
				return 604800000 - timeSinceCompletionRl;
			case NONE:
				return 0L;
			default:
				return 0L;
		}

	}

	public static Long getLongForQuestRepeatType(EnumQuestRepeat repeat) {
		// Periods in milliseconds: 1,200,000 is 20 minutes, 8,400,000 is 140 minutes, 86,400,000
		// is 24 hours and 604,800,000 is 7 days; NONE and any other value give 0.
		switch (repeat) {
			case MCDAILY:
				return 1200000L;
			case MCWEEKLY:
				return 8400000L;
			case RLDAILY:
				return 86400000L;
			case RLWEEKLY:
				return 604800000L;
			case NONE:
				return 0L;
			default:
				return 0L;
		}
	}

	public static List<DialogOption> getAllDialogOptionsForNpc(EntityCustomNpc npc) {
		ArrayList<DialogOption> returnVal = new ArrayList<> ();
		if (npc.dialogs == null || npc.dialogs.values().isEmpty()) {
			return returnVal;
		}
		// go to the end of the tree by recursion and work upwards
		for (DialogOption opt : npc.dialogs.values()) {
			// Each root starts a fresh walk, so an option reachable from two roots is found twice;
			// the contains check keeps one copy.
			List<DialogOption> subOpts = getAllOptionsFromOption(opt, null);
			for (Iterator<DialogOption> it = subOpts.iterator(); it.hasNext();) {
				DialogOption sopt = it.next();
				if (!returnVal.contains(sopt)) {
					returnVal.add(sopt);
				}
			}

		}
		CoreAPI.sendConsoleEntry("Found: " + returnVal.size() + "dialog options for npc.", ConsoleMessageType.DEBUG);
		return returnVal;
	}

	/**
	 * Marks the first unfound matching location slot in each active location quest, then rechecks
	 * completion. Returns true when credit was granted.
	 */
	public static boolean grantCreditIfRequired(EntityPlayer p, String locationName) {
		// Empty names return before player data is loaded; locationName itself must be non-null,
		// since equals is called on it.
		if (locationName.equals("")) {
			return false;
		}
		PlayerData pdata = PlayerData.get(p);
		PlayerQuestData data = pdata.questData;
		QuestLocation qloc;
		QuestData qdata;
		boolean granted = false;
		// for all quests which this player has active, check if it is a
		// discover location. If so then check if it has the location
		for (Integer i : data.activeQuests.keySet()) {
			qdata = data.activeQuests.get(i);
			// the quest is a location
			if (qdata.quest.questInterface instanceof QuestLocation) {
				CoreAPI.sendConsoleEntry("Processing quest: " + qdata.quest.title + "...", ConsoleMessageType.DEBUG);
				qloc = (QuestLocation) qdata.quest.questInterface;
				// A slot qualifies only while it is unfound and its stored name equals
				// locationName; a null stored name never matches. Which slot setFound marks is
				// left to QuestLocation, and every matching quest in the loop is credited and
				// rechecked.
				if ((!qloc.getFound(qdata, 1) && locationName.equals(qloc.location))
						|| (!qloc.getFound(qdata, 2) && locationName.equals(qloc.location2))
						|| (!qloc.getFound(qdata, 3) && locationName.equals(qloc.location3))) {
					qloc.setFound(qdata, locationName);
					CoreAPI.sendConsoleEntry("Player has found: " + locationName, ConsoleMessageType.DEBUG);
					// ensure the quest updates
					data.checkQuestCompletion(p, 3);
					pdata.updateClient = true;
					granted = true;
				} else {
					if (qloc.location != null) {
						CoreAPI.sendConsoleEntry("Mismatched location value: " + qloc.location + " vs " + locationName, ConsoleMessageType.DEBUG);
					}
					if (qloc.location2 != null) {
						CoreAPI.sendConsoleEntry("Mismatched location2 value: " + qloc.location2 + " vs " + locationName, ConsoleMessageType.DEBUG);
					}
					if (qloc.location3 != null) {
						CoreAPI.sendConsoleEntry("Mismatched location3 value: " + qloc.location3 + " vs " + locationName, ConsoleMessageType.DEBUG);
					}

					if (qloc.location != null) {
						CoreAPI.sendConsoleEntry("Found location value: " + qloc.getFound(qdata, 1), ConsoleMessageType.DEBUG);
					}
					if (qloc.location2 != null) {
						CoreAPI.sendConsoleEntry("Found location2 value: " + qloc.getFound(qdata, 2), ConsoleMessageType.DEBUG);
					}
					if (qloc.location3 != null) {
						CoreAPI.sendConsoleEntry("Found location3 value: " + qloc.getFound(qdata, 3), ConsoleMessageType.DEBUG);
					}
				}
			} else {
				CoreAPI.sendConsoleEntry("Quest is not location: " + qdata.quest.title, ConsoleMessageType.DEBUG);
			}
		}
		return granted;
	}

	public static NpcRelation getRelationForPlayerToNatives(EntityPlayer p, World w) {
		// Tests run aggressive, then friendly, then neutral, and the first that holds wins; a
		// world without a faction, or a faction where none holds, gives Unpopulated.
		if (PerWorldData.hasFaction(w)) {
			Faction f = (Faction) PerWorldData.getFaction(w);
			if (f.isAggressiveToPlayer(p)) {
				return NpcRelation.Hostile;
			} else if (f.isFriendlyToPlayer(p)) {
				return NpcRelation.Friendly;
			} else if (f.isNeutralToPlayer(p)) {
				return NpcRelation.Neutral;
			}
		}

		return NpcRelation.Unpopulated;
	}

	/**
	 * The three default-standing filters split on defaultPoints: with neutralPoints 500 and
	 * friendlyPoints 1500, defaults of 400, 1000 and 1500 go to hostile, neutral and friendly.
	 * Each faction lands in exactly one list only while neutralPoints does not exceed
	 * friendlyPoints.
	 */
	public static ArrayList<Faction> getFactionsFriendlyByDefault() {
		ArrayList<Faction> factions = new ArrayList<> ();
		for (Faction f : FactionController.instance.factions.values()) {
			if (f.defaultPoints >= f.friendlyPoints) {
				factions.add(f);
			}
		}
		return factions;
	}

	public static ArrayList<Faction> getFactionsNeutralByDefault() {
		ArrayList<Faction> factions = new ArrayList<> ();
		for (Faction f : FactionController.instance.factions.values()) {
			if (f.defaultPoints >= f.neutralPoints && f.defaultPoints < f.friendlyPoints) {
				factions.add(f);
			}
		}
		return factions;
	}

	public static ArrayList<Faction> getFactionsHostileByDefault() {
		ArrayList<Faction> factions = new ArrayList<> ();
		for (Faction f : FactionController.instance.factions.values()) {
			if (f.defaultPoints < f.neutralPoints) {
				factions.add(f);
			}
		}
		return factions;
	}

	public static void clearSpawnData() {
		ArrayList<Integer> toDelete = new ArrayList<> ();
		// Ids are copied first so removals never change the list being iterated; the controller
		// saves after each removal, and with no entries nothing is saved.
		for (SpawnData data : SpawnController.instance.data) {
			toDelete.add(data.id);
		}
		for (Integer id : toDelete) {
			SpawnController.instance.removeSpawnData(id);
			SpawnController.instance.saveData();
		}
	}

	public static boolean containsNaturalSpawnData(String name) {
		for (SpawnData data : SpawnController.instance.data) {
			if (data.name.equals(name)) {
				return true;
			}
		}
		return false;
	}
}
