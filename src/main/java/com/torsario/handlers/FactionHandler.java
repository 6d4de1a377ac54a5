/*
 * Tracks which native NPC race and faction holds each dimension. Race, stage, faction and control
 * flags are kept per world in PerWorldData, and each settlement is also recorded in the CustomNPCs
 * faction's settled-world list. Claimed sets are rebuilt from those settled lists, dropping any
 * entry that PerWorldData no longer backs. Unclaimed, uninhabited and unexplored sets are then
 * derived by subtracting from the galaxy's dimension list. assignWorld, setFactionWithoutLoading
 * and getRandomNativeFaction place races on worlds, with createFaction building a race's faction
 * and its random hostilities on first use.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.api.CustomNPCsAPI;
import com.torsario.command.commands.DialStargate;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.Galaxy;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.data.PerWorldData;
import com.torsario.listener.listeners.ARListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.data.Faction;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Static methods only, with no fields; all state lives in PerWorldData and FactionController.
 */
public class FactionHandler {

	/**
	 * Passes a null stage, so the full overload rolls a random stage that meets the race's
	 * minimum.
	 */
	public static int getRandomNativeFaction(ArrayList<NpcRace> races, World w){
		return getRandomNativeFaction(races, w, null);
	}

	/**
	 * Reads and prunes at once: a world stays only if PerWorldData records this same race and does
	 * not mark it uninhabited; otherwise it is removed from the faction's settled list.
	 */
	public static HashSet<Integer> getClaimedDimensionsForRace(NpcRace race){
		HashSet<Integer> worlds = new HashSet<>();

		// A race with no faction can have no settlements.
		if(race.getFaction() == null)
			return new HashSet<>();

		// Iterates a copy so removeSettledWorld inside the loop changes the faction's list, not
		// the collection being walked.
		ArrayList<Integer> shouldBeSettled = new ArrayList<>(FactionController.instance.getFaction(race.getFaction().getId()).settledWorlds);

		for(int id:shouldBeSettled) {
			if(PerWorldData.getRace(id) != null && PerWorldData.getRace(id).equals(race) && !PerWorldData.isUninhabited(id)) {
				worlds.add(id);
			}else {
				FactionController.instance.getFaction(race.getFaction().getId()).removeSettledWorld(id);
			}
		}

		CoreAPI.sendConsoleEntry("getClaimedDimensionsForRace: " + race.name() + " size: " + worlds.size(), ConsoleMessageType.INFO);

		return worlds;

	}

	/**
	 * Unions the claimed sets of every race that has a faction and lists g among its galaxies. A
	 * dimension claimed by two races appears once, and each race's settled list is pruned along
	 * the way.
	 */
	public static HashSet<Integer> getClaimedDimensionsForGalaxy(Galaxy g){
		HashSet<Integer> ids = new HashSet<>();

		for(NpcRace r:NpcRace.values()) {
			if(r.getFaction() != null && r.getGalaxies().contains(g)) {
				ids.addAll(getClaimedDimensionsForRace(r));
			}
		}

		CoreAPI.sendConsoleEntry("getClaimedDimensionsForGalaxy: " + g.name() + " size: " + ids.size(), ConsoleMessageType.INFO);

		return ids;
	}

	/**
	 * Does nothing for an id with no dimension properties. A world not marked uninhabited is
	 * tested and may be demoted. A world marked uninhabited that has no race gets a random race
	 * for its galaxy.
	 */
	public static void assignWorld(int id) {
		DimensionProperties selected = DimensionManager.getInstance().getDimensionProperties(id);

		if(selected == null) {
			return;
		}

		// The galaxy is resolved from the dimension's name.
		Galaxy g = Galaxy.forAddress(selected.getName());

		CoreAPI.sendConsoleEntry("Processing: "+selected.getName(), ConsoleMessageType.INFO);

		if(!PerWorldData.isUninhabited(id)) {

			// Worlds without a usable gate, or with a hostile climate, become uninhabited.
			if(	selected != null &&
					(!DialStargate.hasGateWithoutIrisAndUpgraded(
							selected.getName(), 
							CoreAPI.getWorldForDimension(0)) ||

					CoreAPI.getRandom().nextFloat() <= 0.1 || 
					!selected.hasAtmosphere() ||
					DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.TOOHOT) ||
					DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.SNOWBALL))) {

				// The nextFloat() <= 0.1 term alone demotes roughly one world in ten, even when a
				// gate exists and the climate is mild.
				CoreAPI.messageChannel(selected.getName() + " has been found to be uninhabited...",
						"faction-alerts");

				// Only stage and control change here; race and faction are left as they were.
				PerWorldData.setDevelopmentStage(DevelopmentStage.None, id);
				PerWorldData.setIsControlled(false, id);
			}

		}
		else{
			// A world that already has a race keeps it, so repeated calls do not reroll.
			if(PerWorldData.getRace(id) != null)
				return;


			NpcRace race = NpcRace.getRandomForGalaxy(g);


			PerWorldData.setRace(race, id);

			PerWorldData.setDevelopmentStage(NpcRace.getMinimumStage(race), id);

			PerWorldData.setFaction(race.getFaction(), id);

			// nextInt(100) < 20 is true for 0 to 19, 20 of 100 values, so control is granted 20%
			// of the time; only ASCENDED also becomes creative.
			if(CoreAPI.getRandom().nextInt(100) < 20) {
				PerWorldData.setIsControlled(true, id);

				if(race.equals(NpcRace.ASCENDED))
					PerWorldData.setIsCreative(true, id);
			}

			// Reads back the faction stored just above and adds the world to its settled list,
			// which getClaimedDimensionsForRace later checks against PerWorldData.
			FactionController.instance.getFaction(PerWorldData.getFaction(id).getId()).addSettledWorld(id);

			if(PerWorldData.isControlled(id))
				CoreAPI.messageChannel(race.getDisplayName() + " have taken control of " + selected.getName(),
						"faction-alerts");
			else
				CoreAPI.messageChannel(race.getDisplayName() + " have begun setting up a presence on " + selected.getName(),
						"faction-alerts");

		}

	}

	/**
	 * Narrows the unclaimed list to worlds PerWorldData marks uninhabited; safe and unsafe filter
	 * exactly as in getUnclaimedDimensionsForGalaxy.
	 */
	public static HashSet<Integer> getUninhabitedDimensionsForGalaxy(Galaxy g, boolean safe, boolean unsafe) {
		HashSet<Integer> uninhabited = new HashSet<>();

		ArrayList<Integer> ids = getUnclaimedDimensionsForGalaxy(g, safe, unsafe);

		for(int id:ids) {
			if(PerWorldData.isUninhabited(id))
				uninhabited.add(id);
		}

		CoreAPI.sendConsoleEntry("getUninhabitedDimensionsForGalaxy: " + g.name() + " size: " + uninhabited.size(), ConsoleMessageType.INFO);

		return uninhabited;
	}


	/**
	 * Galaxy dimensions minus claimed and uninhabited ones, then filtered by safety. Claimed sets
	 * are computed twice here, once directly and once inside the uninhabited lookup, each time
	 * pruning and logging.
	 */
	public static ArrayList<Integer> getUnexploredDimensionsForGalaxy(Galaxy g, boolean safe, boolean unsafe) {
		HashSet<Integer> uninhabited = getUninhabitedDimensionsForGalaxy(g, safe, unsafe);
		HashSet<Integer> claimed = getClaimedDimensionsForGalaxy(g);
		ArrayList<Integer> all = DimensionManager.getInstance().getDimensionsIdsForGalaxy(g.getIdentifier());

		all.removeAll(claimed);
		all.removeAll(uninhabited);

		// unsafe false drops uninhabitable bodies and safe false drops habitable ones; with both
		// true nothing more is removed.
		if(!unsafe) {
			ArrayList<Integer>uninhabitable = DimensionManager.getInstance().getUninhabitableDimensionIdsForGalaxy(g.getIdentifier());

			all.removeAll(uninhabitable);
		}

		if(!safe) {
			ArrayList<Integer>habitable = DimensionManager.getInstance().getHabitableDimensionIdsForGalaxy(g.getIdentifier());

			all.removeAll(habitable);
		}

		CoreAPI.sendConsoleEntry("getUnexploredDimensionsForGalaxy: " + g.name() + " size: " + all.size(), ConsoleMessageType.INFO);

		return all;
	}

	/**
	 * Example: galaxy dimensions [1, 2, 3, 4], claimed {2}, uninhabitable [4], habitable [1, 3].
	 * With safe true and unsafe false, removing 2 and then 4 leaves [1, 3].
	 */
	public static ArrayList<Integer> getUnclaimedDimensionsForGalaxy(Galaxy g, boolean safe, boolean unsafe) {
		HashSet<Integer> claimed = getClaimedDimensionsForGalaxy(g);
		ArrayList<Integer> all = DimensionManager.getInstance().getDimensionsIdsForGalaxy(g.getIdentifier());

		all.removeAll(claimed);

		if(!unsafe) {
			ArrayList<Integer>uninhabitable = DimensionManager.getInstance().getUninhabitableDimensionIdsForGalaxy(g.getIdentifier());

			all.removeAll(uninhabitable);
		}

		if(!safe) {
			ArrayList<Integer>habitable = DimensionManager.getInstance().getHabitableDimensionIdsForGalaxy(g.getIdentifier());

			all.removeAll(habitable);
		}

		CoreAPI.sendConsoleEntry("getUnclaimedDimensionsForGalaxy: " + g.name() + " size: " + all.size(), ConsoleMessageType.INFO);

		return all;
	}

	/**
	 * Reads the stored faction by dimension id alone, with no World object.
	 */
	public static IFaction getFactionWithoutLoading(int dimension) {
		return PerWorldData.getFaction(dimension);
	}

	/**
	 * Clears all five per-world fields. The faction's settled list is untouched, but the next
	 * getClaimedDimensionsForRace removes the world from it because its race is now null.
	 */
	public static void wipeFactionWithoutLoading(int dimension) {
		PerWorldData.setRace(null, dimension);

		PerWorldData.setDevelopmentStage(DevelopmentStage.None, dimension);

		PerWorldData.setFaction(null, dimension);

		PerWorldData.setIsControlled(false, dimension);

		PerWorldData.setIsCreative(false, dimension);
	}


	/**
	 * Runs checks in order: protection, body type, habitability for the race, then race conflict.
	 * The first failure logs and returns false before anything is written.
	 */
	public static boolean setFactionWithoutLoading(IFaction faction, int dimension) {
		DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(dimension);

		if(PerWorldData.isProtected(dimension)) {
			CoreAPI.sendConsoleEntry("Failing dimension : " +
					dimension + " as planet protected check did not pass.", ConsoleMessageType.INFO);

			return false;
		}

		// Rejects unknown dimensions as well as stars and gas giants.
		if(props == null || props.isStar() || props.isGasGiant()) {
			CoreAPI.sendConsoleEntry("Failing dimension : " +
					dimension + " as planet type check did not pass.", ConsoleMessageType.INFO);
			return false;
		}

		// The race is found by matching the faction name to a race display name. A faction with no
		// matching race gets null here and skips the habitability check.
		NpcRace race = NpcRace.forDisplayName(faction.getName());

		// Habitability is tested at block origin (0, 0, 0).
		if(race != null &&
				!ARListener.isHabitableFor(race, dimension, new BlockPos(0, 0, 0))) {

			CoreAPI.sendConsoleEntry("Failing dimension : " +
					dimension + " as atmosphere check did not pass.", ConsoleMessageType.INFO);

			return false;
		}

		// Only a different existing race blocks the assignment; the same race may be reassigned,
		// and its fields are overwritten.
		if(PerWorldData.getRace(dimension) != null && !PerWorldData.getRace(dimension).getDisplayName().equals(faction.getName())) {

			CoreAPI.sendConsoleEntry("Failing dimension : " +
					dimension + " as race/uninhabited check did not pass. World is : " + PerWorldData.getDevelopmentStage(dimension).name() + " and race : " + PerWorldData.getRace(dimension).getDisplayName(), ConsoleMessageType.INFO);

			return false;
		}


		// A faction of no race leaves the world's race unset and takes the default minimum stage.
		if(race != null)
			PerWorldData.setRace(race, dimension);

		PerWorldData.setDevelopmentStage(race != null ? NpcRace.getMinimumStage(race) : DevelopmentStage.Tribal, dimension);

		PerWorldData.setFaction(faction, dimension);

		// Same 20% control roll as assignWorld.
		if(CoreAPI.getRandom().nextInt(100) < 20) {
			PerWorldData.setIsControlled(true, dimension);

			// Calling equals on the constant means a null race simply yields false.
			if(NpcRace.ASCENDED.equals(race))
				PerWorldData.setIsCreative(true, dimension);
		}

		// Registers the world with the faction so the claimed-set queries count it.
		FactionController.instance.getFaction(faction.getId()).addSettledWorld(dimension);

		CoreAPI.sendConsoleEntry("Assigning: " + faction.getName() + " to " + dimension, ConsoleMessageType.INFO);

		return true;
	}

	/**
	 * Returns the dimension id of a randomly chosen solid body in the caller's galaxy, or -1. An
	 * existing faction of an allowed race is reused. A free, mild world is settled by an existing
	 * faction, and otherwise createFaction builds one.
	 */
	public static int getRandomNativeFaction(ArrayList<NpcRace> races, World w, DevelopmentStage stage){

		DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(w.field_73011_w.getDimension());

		// Only names of exactly nine characters proceed; the last two, substring(7, 9), pick the
		// galaxy whose bodies are listed.
		if(props.getName().length() != 9)
			return -1;

		ArrayList<DimensionProperties> fullList = DimensionManager.getInstance().getDimensionsForGalaxy(props.getName().substring(7, 9));

		ArrayList<DimensionProperties> propsList = new ArrayList<DimensionProperties>();

		// Gas giants, stars and stations are never candidates.
		for(DimensionProperties ps : fullList) {
			if(!ps.isGasGiant() && !ps.isStar() && !ps.isStation()) {
				propsList.add(ps);
			}
		}

		// A galaxy with no body that is not a star, gas giant or station has nothing to pick.
		if(propsList.isEmpty())
			return -1;

		// One uniform pick; no other body is tried if this one fails later.
		DimensionProperties selected = propsList.get(new Random().nextInt(propsList.size()));

		// An empty races list never matches here, so such a world falls through to the next check.
		if(PerWorldData.hasFaction(CoreAPI.getWorldForDimension(selected.getId())) &&
				races.contains(PerWorldData.getRace(CoreAPI.getWorldForDimension(selected.getId())))) {

			CoreAPI.sendConsoleEntry("returning faction : " + PerWorldData.getFaction(CoreAPI.getWorldForDimension(selected.getId())).getName(), ConsoleMessageType.DEBUG);

			return selected.getId();
		}

		// A world already held by a faction of a race not in the list is not taken over.
		if(PerWorldData.hasFaction(CoreAPI.getWorldForDimension(selected.getId()))) {
			CoreAPI.sendConsoleEntry("Returning -1 for faction as couldnt locate valid faction on: " + selected.getId(), ConsoleMessageType.WARNING);
			return -1;
		}

		// The galaxy here comes from the caller's world, not the selected body, and the chosen
		// race must list it.
		Galaxy galaxy = Galaxy.forDimensionId(w.field_73011_w.getDimension(), w.func_175694_M());

		NpcRace race = null;

		// An empty list means any race; otherwise one is drawn uniformly from the list.
		if(races.isEmpty())
			race = NpcRace.getRandom();

		if(!races.isEmpty())
			race = races.get(new Random().nextInt(races.size()));

		if(!race.getGalaxies().contains(galaxy)) {

			CoreAPI.sendConsoleEntry("Returning -1 for faction as " 
					+ race.getDisplayName() + " does not spawn in : " + galaxy.name(), ConsoleMessageType.INFO);

			return -1;
		}

		// Null when no faction with the race's display name exists yet.
		Faction fac = FactionController.instance.getFactionFromName(race.getDisplayName());

		// Reroll until the stage reaches the race's minimum.
		while(stage == null || stage.getLevel() < NpcRace.getMinimumStage(race).getLevel()){
			stage = DevelopmentStage.getRandom();
		}


		// With an existing faction and a habitable, atmosphered world that is neither TOOHOT nor
		// SNOWBALL, the world is settled directly without createFaction.
		if(fac != null && 
				selected.hasAtmosphere() && 
				selected.isHabitable() && 
				!DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.TOOHOT) &&
				!DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.SNOWBALL)) {

			CoreAPI.messageChannel(race.getDisplayName() + " have begun setting up a presence on " + selected.getName(),
					"faction-alerts");

			PerWorldData.setRace(race , CoreAPI.getWorldForDimension(selected.getId()));

			PerWorldData.setDevelopmentStage(stage, CoreAPI.getWorldForDimension(selected.getId()));
			PerWorldData.setFaction(fac, CoreAPI.getWorldForDimension(selected.getId()));

			fac.addSettledWorld(selected.getId());

			return selected.getId();
		}


		// Same demotion rule as assignWorld minus the gate check; only the stage is set, to None.
		if(CoreAPI.getRandom().nextFloat() <= 0.1 || 
				!selected.hasAtmosphere() ||
				DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.TOOHOT) ||
				DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.SNOWBALL)) {

			CoreAPI.messageChannel(selected.getName() + " has been found to be uninhabited...",
					"faction-alerts");

			PerWorldData.setDevelopmentStage(DevelopmentStage.None,
					CoreAPI.getWorldForDimension(selected.getId()));

		}


		// Demoted worlds, or worlds already marked uninhabited, end the attempt.
		if(PerWorldData.isUninhabited(CoreAPI.getWorldForDimension(selected.getId()))) {
			CoreAPI.sendConsoleEntry("Returning -1 for faction as target world: " + selected.getId() + " uninhabited!", ConsoleMessageType.INFO);
			return -1;
		}

		// Creates the race's faction if absent and records it on the world.
		createFaction(race, CoreAPI.getWorldForDimension(selected.getId()), stage);

		CoreAPI.sendConsoleEntry("Creating faction on world : " + selected.getName() + " with race: "
				+ race.getDisplayName() + " and stage : " + stage.name() + " on : " + selected.getId(), ConsoleMessageType.DEBUG);

		return selected.getId();
	}


	/**
	 * Ensures the race's faction exists without binding it to any world; returns true whether it
	 * was found or created.
	 */
	public static boolean createFaction(NpcRace race, DevelopmentStage stage) {

		if(CustomNPCsAPI.getFaction(race.getDisplayName()) != null)
			return true;

		IFaction faction = null;

		// Named after the race's display name, which is how later lookups by name find it.
		faction = NpcAPI.Instance().getFactions().create(race.getDisplayName(), race.getColor().getNumber());

		faction.setAttackedByMobs(true);

		Faction realFaction = FactionController.instance.getFaction(faction.getId());

		// The starting reputation depends on race and stage; the friendly and neutral thresholds
		// depend on stage alone.
		realFaction.defaultPoints = NpcRace.getStartingReputation(race, stage);

		realFaction.friendlyPoints = stage.getForFriendly();
		realFaction.neutralPoints = stage.getForNeutral();

		Random r = new Random();

		// Hostilities are set up only when the default points start below the neutral threshold.
		// Each faction in the three default groups is then skipped when nextBoolean is true, so
		// about half become enemies; for 10 factions, around 5.
		if(realFaction.defaultPoints < realFaction.neutralPoints) {
			for(Faction f : CustomNPCsAPI.getFactionsFriendlyByDefault()) {

				if(r.nextBoolean())
					continue;

				// Never treat your own faction as an enemy.
				if(f.id == faction.getId() && !f.name.equals("Aggressive")) {
					continue;
				}

				// Hostility is made mutual: the other faction toward this one, and this one toward
				// it.
				f.addHostile(realFaction.id);
				faction.addHostile(f.id);
			}

			for(Faction f : CustomNPCsAPI.getFactionsHostileByDefault()) {

				if(r.nextBoolean())
					continue;

				// Never treat your own faction as an enemy.
				if(f.id == faction.getId() && !f.name.equals("Aggressive")) {
					continue;
				}

				f.addHostile(realFaction.id);
				faction.addHostile(f.id);
			}

			for(Faction f : CustomNPCsAPI.getFactionsNeutralByDefault()) {

				if(r.nextBoolean())
					continue;

				// Never treat your own faction as an enemy.
				if(f.id == faction.getId() && !f.name.equals("Aggressive")){
					continue;
				}

				f.addHostile(realFaction.id);
				faction.addHostile(f.id);
			}
		}

		return true;
	}

	/**
	 * Returns false if the world already has a faction or its properties cannot be resolved. An
	 * existing race faction is reused; otherwise one is created as in the other overload. The
	 * faction is then recorded on the world.
	 */
	public static boolean createFaction(NpcRace race, World w, DevelopmentStage stage) {

		if(PerWorldData.hasFaction(w))
			return false;

		DimensionProperties props = null;

		try{

			// Any exception while resolving properties is logged with its stack trace and ends the
			// call with false.
			props = DimensionManager.getEffectiveDimId(w, new BlockPos(0, 0, 0));
		}catch(Exception e){

			CoreAPI.sendConsoleEntry("For some reason trying to spawn a faction on dimid: " + w.field_73011_w.getDimension(), ConsoleMessageType.WARNING);

			e.printStackTrace();
			return false;
		}

		if(props == null){
			CoreAPI.sendConsoleEntry("For some reason trying to spawn a faction on dimid: " + w.field_73011_w.getDimension(), ConsoleMessageType.FINE);

			return false;
		}

		IFaction faction = null;

		Faction realFaction = null;

		if(CustomNPCsAPI.getFaction(race.getDisplayName()) == null){

			faction = NpcAPI.Instance().getFactions().create(race.getDisplayName(), race.getColor().getNumber());

			faction.setAttackedByMobs(true);

			realFaction = FactionController.instance.getFaction(faction.getId());

			realFaction.defaultPoints = NpcRace.getStartingReputation(race, stage);

			realFaction.friendlyPoints = stage.getForFriendly();
			realFaction.neutralPoints = stage.getForNeutral();

			Random r = new Random();

			if(realFaction.defaultPoints < realFaction.neutralPoints) {
				for(Faction f : CustomNPCsAPI.getFactionsFriendlyByDefault()) {

					if(r.nextBoolean())
						continue;

					// Never treat your own faction as an enemy.
					if(f.id == faction.getId() && !f.name.equals("Aggressive")){
						continue;
					}

					// Adds each hostility only if it is not already present, so repeated links are
					// not added again.
					if(!f.hostileToFaction(realFaction.id))
						f.addHostile(realFaction.id);

					if(!faction.hostileToFaction(f.id))
						faction.addHostile(f.id);
				}

				for(Faction f : CustomNPCsAPI.getFactionsHostileByDefault()) {

					if(r.nextBoolean())
						continue;

					// Never treat your own faction as an enemy.
					if(f.id == faction.getId() && !f.name.equals("Aggressive")){
						continue;
					}

					if(!f.hostileToFaction(realFaction.id))
						f.addHostile(realFaction.id);


					if(!faction.hostileToFaction(f.id))
						faction.addHostile(f.id);
				}

				for(Faction f : CustomNPCsAPI.getFactionsNeutralByDefault()) {

					if(r.nextBoolean())
						continue;

					// Never treat your own faction as an enemy.
					if(f.id == faction.getId() && !f.name.equals("Aggressive")){
						continue;
					}


					if(!f.hostileToFaction(realFaction.id))
						f.addHostile(realFaction.id);


					if(!faction.hostileToFaction(f.id))
						faction.addHostile(f.id);
				}
			}
		}else {
			// The existing faction keeps its thresholds and hostilities; only its settlement data
			// is updated below.
			faction = CustomNPCsAPI.getFaction(race.getDisplayName());

			realFaction = FactionController.instance.getFaction(faction.getId());
		}

		// The faction record also stores the race display name and stage level, alongside the
		// per-world copies set next.
		realFaction.addSettledWorld(w.field_73011_w.getDimension());
		realFaction.setRace(race.getDisplayName());
		realFaction.setStage(stage.getLevel());

		PerWorldData.setDevelopmentStage(stage, w);
		PerWorldData.setRace(race, w);
		PerWorldData.setFaction(faction, w);

		CoreAPI.sendConsoleEntry("Successfully created faction: " + faction.getName() + " of race: "
				+ race.getDisplayName() + " with development level: " + stage.name() + " on : " + props.getName(), ConsoleMessageType.FINE);

		return true;
	}

	/**
	 * Looks up by World rather than by dimension id.
	 */
	public static IFaction getFaction(World w) {
		return PerWorldData.getFaction(w);
	}
	/**
	 * Looks up by faction name in the controller.
	 */
	public static IFaction getFaction(String name) {
		return FactionController.instance.getFactionFromName(name);
	}

	/**
	 * Assigns the NPC to the given faction's id; a null faction throws at getId.
	 */
	public static void transform(ICustomNpc npc, String cloneName, NpcType type, DevelopmentStage stage, IFaction faction, boolean isUpdate, boolean lockedNpc) {
		npc.setFaction(faction.getId());

	}


}
