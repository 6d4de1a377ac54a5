/*
 * Creates, names and refreshes custom NPCs built from saved clone templates. getAllCloneData scans
 * the clone folders once into a static cache, and each spawnNpcAt overload takes a template from
 * it. The overloads then pick race, stage and faction, place the NPC and hand it to transform. On
 * a fresh spawn, transform writes race, stage, type, version, timestamp and lock flag onto the
 * entity before running the chain of per-aspect transforms. update later reads those same entity
 * fields back and reruns transform in update mode, so it depends on a spawn having stamped them
 * first. The remaining helpers build and convert the "@"-separated distinguished names that
 * identify NPCs and places.
 */
package com.torsario.handlers;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.ItemType;
import com.torsario.constants.NpcBase;
import com.torsario.constants.NpcPersistent;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.ServerCloneController;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.util.NBTJsonUtil;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * All members are static; the only state held here is the clone cache, shared by every caller.
 */
public class NpcHandler {
/**
 * Maps clone name to template tag and is filled by getAllCloneData; an empty map counts as not yet
 * loaded, so the next request rescans the folders.
 */
private static HashMap<String, NBTTagCompound> cloneData = new HashMap<>();
/**
 * Always uses the home coordinates, never a location name: an NPC named Guard homed at 100,64,200
 * on a dimension named Earth gives "Guard@Earth@100-64-200". The dimension is resolved from the
 * current position, not the home, and a null lookup puts "invalidLocation" in its place.
 */
public static String getSpecificDistinguishedName(ICustomNpc npc){
	DimensionProperties props = DimensionManager.getEffectiveDimId(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos());
	return npc.getName()+"@"+((props!=null)?props.getName():"invalidLocation")+"@"+npc.getHomeX()+"-"+npc.getHomeY()+"-"+npc.getHomeZ();

}
/**
 * Prefers "name@location" when getLocationDistinguishedName finds exactly one location for the
 * position. Otherwise it falls back to the same name@dimension@x-y-z form as
 * getSpecificDistinguishedName.
 */
public static String getDistinguishedName(ICustomNpc npc){
	DimensionProperties props = DimensionManager.getEffectiveDimId(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos());
	if(getLocationDistinguishedName(npc) != null){
		return npc.getName()+"@"+getLocationDistinguishedName(npc);
	}
	return npc.getName()+"@"+((props!=null)?props.getName():"invalidLocation")+"@"+npc.getHomeX()+"-"+npc.getHomeY()+"-"+npc.getHomeZ();
}
/**
 * Returns null for an unresolvable dimension and for gas giants, asteroids, stars and stations. It
 * also returns null when zero or several locations can protect the position, so a name is given
 * only when it is unambiguous.
 */
public static String getLocationDistinguishedName(ICustomNpc npc){
	DimensionProperties props = DimensionManager.getEffectiveDimId(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos());
	if(props == null || props.isGasGiant() || props.isAsteroid() || props.isStar() || props.isStation()){
		return null;
	}
	ArrayList<Location> locations = LocationData.getLocationsAbleToProtectPosition(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos());
	if(locations.size() != 1){
		return null;
	}
	return locations.get(0).getName();
}
/**
 * Returns everything before the first "@", the NPC's plain name; a string with no "@" comes back
 * whole.
 */
public static String getSimpleName(String name){
	return name.split("@")[0];
}
/**
 * Reverses getEnglishForDistinguishedName. Without all three markers it handles the three-part
 * form, so "Shop on Earth near 1-2-3" becomes "Shop@Earth@1-2-3".
 */
public static String getDistinguishedFromEnglishName(String name) {
	if(name.contains(" at ") && name.contains(" near ") && name.contains(" on ")) {
		// English form is "poi near loc at pos on world"; distinguished form is poi@loc@world@pos
		String[] array = name.replace(" on ", "@").replace(" near ","@").replace(" at ", "@").split("@");
		return array[0]+"@"+array[1]+"@"+array[3]+"@"+array[2];
	}
	return name.replace(" on ", "@").replace(" near ","@");
}
public static String getEnglishForDistinguishedName(String name) {
	// Three parts are poi@world@pos and four are poi@loc@world@pos; any other count gives an error
	// string that states the count.
	switch (name.split("@").length) {
	case 3:
		String world = name.split("@")[1];
		String poiName = name.split("@")[0];
		String pos = name.split("@")[2];
		return poiName+" on "+world+" near "+pos;
	case 4:
		String poiName2 = name.split("@")[0];
		String loc = name.split("@")[1];
		String world2 = name.split("@")[2];
		String pos2 = name.split("@")[3];
		return poiName2+" near "+loc+" at "+pos2+" on "+world2;
	default:
		return "ERROR, DN:"+name+" is : "+name.split("@").length+" long!";
	}
}
/**
 * Spawns with an explicit race and stage rather than the world's. A faction named after the race's
 * display name is created first if none exists, so the later getFaction calls find one. A missing
 * template is only logged; the NPC still spawns and is shaped by transform alone.
 */
public static ICustomNpc spawnNpcAt(World w, BlockPos pos, String cloneName, NpcRace race, DevelopmentStage stage, boolean locked) {
	CoreAPI.sendConsoleEntry("Attempting to spawn NPC for: "+cloneName+","+race.getDisplayName()+","+stage.name(), ConsoleMessageType.DEBUG);
	NBTTagCompound cpd = getAllCloneData().get(cloneName);
	ICustomNpc npc = NpcAPI.Instance().createNPC(w);
	if(FactionHandler.getFaction(race.getDisplayName()) == null){
		FactionHandler.createFaction(race, stage);
	}
	if (cpd != null) {
		CoreAPI.sendConsoleEntry("Loading clone data from : " + cloneName + "...", ConsoleMessageType.DEBUG);
		EntityCustomNpc actual = ((EntityCustomNpc) npc.getMCEntity());
		// Template data is read before position, home and transform, so those later steps override
		// whatever the template held.
		actual.readSpawnData(cpd);
	}else{
		CoreAPI.sendConsoleEntry("Attempting to npc from clone: " + cloneName + " failed, data does not exist!", ConsoleMessageType.DEBUG);
	}
	// Position and home are both set from pos, so the NPC's home is its spawn point.
	npc.setPosition(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	npc.setHome(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	CoreAPI.sendConsoleEntry("Attempting to spawn NPC for faction: "+FactionHandler.getFaction(race.getDisplayName()).getName(), ConsoleMessageType.DEBUG);
	transform(race, stage, npc, cloneName, FactionHandler.getFaction(race.getDisplayName()), false, locked);
	npc.spawn();
	return npc;
}
/**
 * Race and stage default to the spawn world's, but a location with a homeworld other than -1 takes
 * them from that world when it is loaded. A location without a faction, or no location in a world
 * without a faction, ends the call before the NPC is positioned or spawned. The NPC is transformed
 * as a fresh, unlocked spawn.
 */
public static void spawnNpcAt(World w, BlockPos pos, String cloneName, Location loc, boolean protectedStructure) {
	NBTTagCompound cpd = getAllCloneData().get(cloneName);
	NpcRace race = PerWorldData.getRace(w);
	DevelopmentStage stage = PerWorldData.getDevelopmentStage(w);
	if(loc != null && loc.getHomeworld() != -1){
		World homeworld = CoreAPI.getWorldForDimension(loc.getHomeworld());
		if(homeworld != null){
			stage = PerWorldData.getDevelopmentStage(homeworld);
			race = PerWorldData.getRace(homeworld);
		}else{
			CoreAPI.sendConsoleEntry("Failed to translate to location base homeworld race.", ConsoleMessageType.WARNING);
		}
	}
	ICustomNpc npc = NpcAPI.Instance().createNPC(w);
	if (cpd != null) {
		CoreAPI.sendConsoleEntry("Loading clone data from : " + cloneName + "...", ConsoleMessageType.DEBUG);
		EntityCustomNpc actual = ((EntityCustomNpc) npc.getMCEntity());
		actual.readSpawnData(cpd);
	}else{
		CoreAPI.sendConsoleEntry("Attempting to npc from clone: " + cloneName + " failed, data does not exist!", ConsoleMessageType.DEBUG);
	}
	// The faction comes from the location when one is given, otherwise from the world's stored
	// faction.
	IFaction faction = null;
	if(loc != null && !loc.hasFaction()){
		return;
	}
	if(loc == null) {
		if(PerWorldData.hasFaction(w)) {
			faction = PerWorldData.getFaction(w);
		}
	}
	if(loc != null && loc.hasFaction()) {
		faction = loc.getFaction();
	}
	if(faction  == null) {
		CoreAPI.sendConsoleEntry("This shouldnt be possible. Faction is NULL!", ConsoleMessageType.WARNING);
		return;
	}
	npc.setPosition(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	npc.setHome(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	transform(race, stage, npc, cloneName, faction, false, false);
	// Runs on top of transform, whose own persistent step covers only protected positions, so
	// protectedStructure makes the NPC persistent wherever it stands.
	if(protectedStructure){
		NpcPersistent.transform(npc, false, false);
	}
	npc.spawn();
	// The location name is set after spawn, and only when a location was given.
	if(loc != null){
		EntityNPCInterface actualNpc = ((EntityNPCInterface) npc.getMCEntity());
		actualNpc.setLocation(loc.getName());
	}
}
/**
 * Chooses race, stage and faction the same way as the overload above, but skips the extra
 * persistence step and the location tag.
 */
public static void spawnNpcAt(World w, BlockPos pos, String cloneName, Location loc) {
	NBTTagCompound cpd = getAllCloneData().get(cloneName);
	NpcRace race = PerWorldData.getRace(w);
	DevelopmentStage stage = PerWorldData.getDevelopmentStage(w);
	if(loc != null && loc.getHomeworld() != -1){
		World homeworld = CoreAPI.getWorldForDimension(loc.getHomeworld());
		if(homeworld != null){
			stage = PerWorldData.getDevelopmentStage(homeworld);
			race = PerWorldData.getRace(homeworld);
		}else{
			CoreAPI.sendConsoleEntry("Failed to translate to location base homeworld race.", ConsoleMessageType.WARNING);
		}
	}
	ICustomNpc npc = NpcAPI.Instance().createNPC(w);
	if (cpd != null) {
		CoreAPI.sendConsoleEntry("Loading clone data from : " + cloneName + "...", ConsoleMessageType.DEBUG);
		EntityCustomNpc actual = ((EntityCustomNpc) npc.getMCEntity());
		actual.readSpawnData(cpd);
	}else{
		CoreAPI.sendConsoleEntry("Attempting to npc from clone: " + cloneName + " failed, data does not exist!", ConsoleMessageType.DEBUG);
	}
	IFaction faction = null;
	if(loc != null && !loc.hasFaction()){
		return;
	}
	if(loc == null) {
		if(PerWorldData.hasFaction(w)) {
			faction = PerWorldData.getFaction(w);
		}
	}
	if(loc != null && loc.hasFaction()) {
		faction = loc.getFaction();
	}
	if(faction  == null) {
		CoreAPI.sendConsoleEntry("This shouldnt be possible. Faction is NULL!", ConsoleMessageType.WARNING);
		return;
	}
	npc.setPosition(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	npc.setHome(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
	transform(race, stage, npc, cloneName, faction, false, false);
	npc.spawn();
}
/**
 * Only slots 0 to 8 are accepted; any other slot is logged and nothing is added, while chance is
 * passed on unchanged.
 */
public static void addLootItem(ICustomNpc npc, int slot, ItemStack stack, int chance) {
	if(slot >=0 && slot <=8) {
	npc.getInventory().setDropItem(slot, NpcAPI.Instance().getIItemStack(stack), chance);
	}else {
		CoreAPI.sendConsoleEntry("Something tried to add a drop item at slot: "+slot+" to NPC.. cancelling!", ConsoleMessageType.WARNING);
	}
}
/**
 * Returns the cached map when it holds anything; otherwise it reads each subfolder of the clone
 * directory under the game folder. Every file there is one template, named by its file name minus
 * ".json". A template the clone controller does not yet have in tab 1 is added and saved there
 * from the file. Either way the map entry is the controller's copy from tab 1, whatever folder the
 * file sat in.
 */
public static HashMap<String, NBTTagCompound> getAllCloneData() {
	if (!cloneData.isEmpty()) {
		return cloneData;
	}
	HashMap<String, NBTTagCompound> clones = new HashMap<>();
	File dir = new File(CoreAPI.getMcDir()+"/PEPN5L0PL/customnpcs/clones");
	if (dir.exists() && dir.isDirectory() && dir.canRead()) {
		for (File tab : dir.listFiles()) {
			// A plain file beside the tabs is no tab and holds no clones.
			if (!tab.isDirectory())
				continue;
			for (File cloneFile : tab.listFiles()) {
				try {
					if (ServerCloneController.Instance.getCloneData(null, cloneFile.getName().replace(".json", ""), 1) == null) {
						ServerCloneController.Instance.addClone(NBTJsonUtil.LoadFile(cloneFile), cloneFile.getName().replace(".json", ""), 1);

						ServerCloneController.Instance.saveClone(1, cloneFile.getName().replace(".json", ""),
								NBTJsonUtil.LoadFile(cloneFile));
						CoreAPI.sendConsoleEntry("Loaded new clone: " + cloneFile.getName().replace(".json", ""), ConsoleMessageType.FINE);
					} else {
						CoreAPI.sendConsoleEntry("Loading existing clone: " + cloneFile.getAbsolutePath(), ConsoleMessageType.FINE);
					}
					clones.put(cloneFile.getName().replace(".json", ""),
							ServerCloneController.Instance.getCloneData(null, cloneFile.getName().replace(".json", ""), 1));
				} catch (Exception e) {
					CoreAPI.sendConsoleEntry("Error loading clone: " + cloneFile.getAbsolutePath(), ConsoleMessageType.WARNING);
					// A failing file is skipped; the scan goes on with the rest.
					continue;
				}
			}
		}
		// The result is cached only when the directory was readable; an unreadable directory
		// returns an empty map and leaves the cache empty for a later retry.
		cloneData = clones;
		return clones;
	}
	CoreAPI.sendConsoleEntry("Failed to read: " + dir.getAbsolutePath(), ConsoleMessageType.WARNING);
	return clones;
}
/**
 * Works only on EntityCustomNpc entities; any failure, including a failed cast, is logged and
 * leaves the model as it was.
 */
public static void setModelClass(ICustomNpc npc, Class c){
	try{
		EntityCustomNpc actualNpc = ((EntityCustomNpc) npc.getMCEntity());
		actualNpc.modelData.setEntityClass(c);
	}catch(Exception e){
		CoreAPI.sendConsoleEntry("Failed to assign model to npc!", ConsoleMessageType.DEBUG);
		e.printStackTrace();
	}
}
/**
 * Marks a broken NPC visibly, with a red tint and the error text as its name.
 */
public static void throwErrorNpc(ICustomNpc npc, String error) {
	npc.getDisplay().setTint(Color.RED.getRGB());
	npc.getDisplay().setName(error);
	npc.getDisplay().setShowName(0);
}
/**
 * Automatic refresh, subject to the skip rule of the overload below.
 */
public static void update(ICustomNpc npc){
	update(npc, false);
}
/**
 * Unless manual, NPCs already at the mod's version and updated within the last day are skipped.
 */
public static void update(ICustomNpc npc, boolean manual){
	// one day
	Long msSinceUpdate = 86400000L;
	EntityNPCInterface actualNpc = ((EntityNPCInterface) npc.getMCEntity());
	// An NPC at the current version last updated 25 hours ago is past the one-day window and is
	// refreshed; one updated 2 hours ago is skipped.
	if(!manual && (actualNpc.getVersion().equals(TorsaRioMod.version) && (actualNpc.getLastUpdate() >= System.currentTimeMillis()-msSinceUpdate))){
		CoreAPI.sendConsoleEntry("Skipping update of : "+npc.getName()
				+" at: "+npc.getPos().getMCBlockPos().toString()
				+" on dimension: "+npc.getWorld().getDimension().getId()
				+" as they are already version: "+TorsaRioMod.version+" and have been updated recently...", ConsoleMessageType.DEBUG);
		return;
	}
	// The stamps are written before race, stage and type are checked. An NPC that fails a check
	// below is therefore still marked as updated, and automatic runs skip it for the next day.
	actualNpc.setVersion(TorsaRioMod.version);
	actualNpc.setLastUpdate(System.currentTimeMillis());
	NpcRace race = null;
	DevelopmentStage stage = null;
	String cloneName = "undefined";
	try{
		// Race, stage and type are read back from the fields transform wrote at spawn; an
		// unparsable value ends the update with a debug message.
		race = NpcRace.valueOf(actualNpc.getRace());
	}catch(Exception e){
		CoreAPI.sendConsoleEntry("Skipping update of : "+npc.getName()
				+" at: "+npc.getPos().getMCBlockPos().toString()
				+" on dimension: "+npc.getWorld().getDimension().getId()
				+" as their race is not valid: "+actualNpc.getRace(), ConsoleMessageType.DEBUG);
		return;
	}
	try{
		stage = DevelopmentStage.forLevel(actualNpc.getStage());
	}catch(Exception e){
		CoreAPI.sendConsoleEntry("Skipping update of : "+npc.getName()
				+" at: "+npc.getPos().getMCBlockPos().toString()
				+" on dimension: "+npc.getWorld().getDimension().getId()
				+" as their stage is not valid: "+actualNpc.getStage(), ConsoleMessageType.DEBUG);
		return;
	}
	try{
		cloneName = actualNpc.getType();
		// A "Trader_" type keeps its full name as the clone name once its suffix is confirmed as
		// an ItemType constant. Any other type must be an NpcType constant, whose constant name
		// becomes the clone name.
		if(cloneName.startsWith("Trader_")){
			ItemType.valueOf(cloneName.replace("Trader_",""));
		}else{
			cloneName = NpcType.valueOf(actualNpc.getType()).name();
		}
	}catch(Exception e){
		CoreAPI.sendConsoleEntry("Skipping update of : "+npc.getName()
				+" at: "+npc.getPos().getMCBlockPos().toString()
				+" on dimension: "+npc.getWorld().getDimension().getId()
				+" as their type is not valid: "+actualNpc.getType(), ConsoleMessageType.DEBUG);
		return;
	}
	// Reruns the chain in update mode with the NPC's current faction and its stored lock flag, so
	// the spawn-only stamps are left alone.
	transform(race, stage, npc, cloneName,npc.getFaction(), true, actualNpc.isLockedFromUpdates());
	CoreAPI.sendConsoleEntry(npc.getName()
			+" at: "+npc.getPos().getMCBlockPos().toString()
			+" on dimension: "+npc.getWorld().getDimension().getId()
			+" has been updated to : "+TorsaRioMod.version
			+" as of: "+System.currentTimeMillis(), ConsoleMessageType.DEBUG);
	if(cloneName.startsWith("Trader_")){
		npc.say("New stock here, come and check it out!");
	}else{
		// Only non-trader types reach this branch, and the line spoken depends on the type.
		NpcType type = NpcType.valueOf(actualNpc.getType());
		switch(type){
			case Banker:
				npc.say("Okay, holiday is over... I'm back to work... new and improved..."); break;
			case Trader:
				npc.say("New stock here, come and check it out!"); break;
			case Soldier:
				npc.say("Okay, new orders have come down...."); break;
			case Civilian:
				npc.say("Holidays are over already?!"); break;
			case Common_Boss:
				npc.say("These soldiers better get their shit into gear!"); break;
			case Uncommon_Boss:
				npc.say("Alright, new gear.. this should be good..."); break;
			case Rare_Boss:
				npc.say("These soldiers better get their shit into gear!"); break;
			case Legendary_Boss:
				npc.say("Alright, being in charge is hard..."); break;
			default:
				npc.say("NPC has been refreshed, but "+type.name()+" doesnt have a line set for this event!");
		}
	}
}
/**
 * Runs every per-aspect transform on one NPC. On a fresh spawn (isUpdate false) it first stamps
 * race, stage, type, version, time and lock onto the entity, which update relies on later. The
 * order is base, type, type class, race, stage, faction, role and reward.
 */
public static void transform(NpcRace race, DevelopmentStage stage, ICustomNpc npc, String cloneName,IFaction faction,boolean isUpdate,boolean lockedNpc){
	EntityNPCInterface actualNpc = ((EntityNPCInterface) npc.getMCEntity());
	if(!isUpdate){
		actualNpc.setRace(race.name());
		actualNpc.setStage(stage.getLevel());
		actualNpc.setType(cloneName);
		actualNpc.setVersion(TorsaRioMod.version);
		actualNpc.setLastUpdate(System.currentTimeMillis());
		actualNpc.setLockedFromUpdates(lockedNpc);
	}
	NpcBase.transform(npc, cloneName,isUpdate, lockedNpc);
	// The NpcType is derived from the clone name and passed to every later step.
	NpcType type = NpcType.forCloneName(cloneName);
	NpcType.transform(npc, type, race, stage, isUpdate, lockedNpc);
	type.getClazz().transform(npc, cloneName,isUpdate, lockedNpc);
	race.transform(stage, npc, cloneName, type, isUpdate, lockedNpc);
	stage.transform(race, npc, cloneName, type, isUpdate, lockedNpc);
	FactionHandler.transform(npc, cloneName, type, stage, faction,isUpdate, lockedNpc);
	NpcRoleHandler.transform(race, stage, npc, cloneName, type, isUpdate, lockedNpc);
	NpcRewardHandler.transform(race, stage,npc, cloneName, type, faction, isUpdate, lockedNpc);
	// Protected positions get persistence and interactions. The persistent flag itself is set only
	// on fresh spawns, while its transform reruns on updates too.
	if (LocationData.isPositionProtected(npc.getWorld().getMCWorld(), npc.getPos().getMCBlockPos())){
		if(!isUpdate){
			actualNpc.setPersistentNPC(true);
		}
		NpcPersistent.transform(npc,isUpdate,lockedNpc);
		// A failure while adding interactions is logged and does not stop the rest of transform.
		try{InteractionHandler.transform(npc, race, type, stage, faction, isUpdate, lockedNpc);}catch(Exception e){CoreAPI.sendConsoleEntry("Error adding interaction, exception: "+e.getMessage(), ConsoleMessageType.WARNING);e.printStackTrace();}
	}
	// Health is restored to its maximum only when the NPC is alive and not attacking, so a refresh
	// does not heal one mid-fight.
	if(!npc.isAttacking() && npc.isAlive()) {
		npc.setHealth(npc.getMaxHealth());
		
	}
}
}
