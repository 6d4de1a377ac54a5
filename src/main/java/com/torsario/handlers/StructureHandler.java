/*
 * Loads structure templates stored as .nbt files in the data directory's structures folder into a
 * static cache, and places them in worlds as steered by string tags that data blocks inside each
 * template carry. attemptToSpawnAt drives a placement in stages. shouldSpawnAt first filters the
 * dimension by those tags, then the race and faction state of the world is settled. searchForPlace
 * and checkForPlaceByType then pick a column whose terrain suits the spawn type. Finally the
 * template is written, the ground around it softened, chance blocks removed, a Location recorded
 * and NPCs spawned. handleDataBlocksFor runs last: it clears the markers and configures gates,
 * DHDs, ZPM holders, transport rings and inventories found next to them. The three static maps are
 * filled together by getTemplatesFromFolder on first use, and the tag readers rebuild the tag map
 * from the template on every call.
 */
package com.torsario.handlers;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.Galaxy;
import com.torsario.constants.ItemType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.constants.RegionHelper;
import com.torsario.constants.SpawnPos;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;

import gcewing.sg.SGCraft;
import gcewing.sg.features.ic2.zpm.interfacecart.ZpmInterfaceCartTE;
import gcewing.sg.features.ic2.zpm.modulehub.ZpmHubTE;
import gcewing.sg.features.zpm.console.ZpmConsoleTE;
import gcewing.sg.tileentity.DHDTE;
import gcewing.sg.tileentity.SGBaseTE;
import gcewing.sg.util.SGAddressing;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mod.gcewing.sg.util.StargateMCMap;
import mod.gcewing.sg.worldgen.StargateGenerator;

import mrjake.aunis.block.AunisBlocks;
import mrjake.aunis.tileentity.TRControllerTile;
import mrjake.aunis.tileentity.TransportRingsTile;
import mrjake.aunis.util.LinkingHelper;
import mrjake.aunis.util.RingMap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.data.Faction;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * All members are static, so every caller shares the same template cache.
 */
public class StructureHandler {
	
	/**
	 * Cache of every loaded template, keyed by file name without .nbt and with spaces as
	 * underscores. getTemplatesFromFolder treats a non-empty map as already loaded and replaces
	 * this reference when it loads; removeTemplate and addTemplate edit it in place.
	 */
	private static HashMap<String,Template> templates = new HashMap<String,Template>();
	/**
	 * Subset of the cache whose templates carry an sgbase tag; getTemplatesFromFolder puts into
	 * this map directly rather than building a fresh one.
	 */
	private static HashMap<String,Template> templatesWithGate = new HashMap<String,Template>();
	/**
	 * Subset whose templates carry a rings tag but no sgbase tag, because getTemplatesFromFolder
	 * tests for a gate first and reaches rings only in its else branch.
	 */
	private static HashMap<String,Template> templatesWithRings = new HashMap<String,Template>();
	
	/**
	 * Deletes a template's file and drops it from all three maps. Returns true only when the name
	 * is a known template, its file exists and the delete succeeds; a null name, an unknown name
	 * or a failed delete leaves the maps untouched and returns false.
	 */
	public static boolean removeTemplate(String template) {
		if (template != null)
			if (getTemplates().contains(template)) {
				File file = getFileFor(template);
				File published = new File("/services/deploy/public/structures"+File.separator+template.replace(" ","_")+".nbt");
				if (file.exists()) {
					if (file.delete()) {						
						// The published copy is looked up under the underscore form of the name
						// and is deleted only after the main file is gone.
						if (published.exists())
							published.delete();
						// Removing from the cache makes getTemplates stop listing the name without
						// rescanning the folder.
						if (templates.containsKey(template))
							templates.remove(template);
						if (templatesWithGate.containsKey(template))
							templatesWithGate.remove(template);
						if (templatesWithRings.containsKey(template))
							templatesWithRings.remove(template);
						return true;
					}
				}
			}
		return false;
	}
	
	/**
	 * Adds an in-memory template to the main cache only, keeping any existing entry of the same
	 * name; it is not sorted into the gate or rings maps. Since getTemplatesFromFolder returns any
	 * non-empty cache as already loaded, calling this before the first load keeps the folder from
	 * being read.
	 */
	public static void addTemplate(Template template, String name) {
		if (!templates.containsKey(name))
			templates.put(name,  template);
	}
	
	/**
	 * Picks a uniformly random ring template name; with no ring templates nextInt(0) throws
	 * IllegalArgumentException. The list and the size come from the same map, so the index is in
	 * range.
	 */
	public static String getRandomTemplateWithRings() {
		return getTemplateNamesWithRings().get(new Random().nextInt(getTemplatesWithRings().size()));
	}
	
	/**
	 * Same as the rings version but over gate templates; an empty gate map also makes nextInt
	 * throw.
	 */
	public static String getRandomTemplateWithGate() {
		return getTemplateNamesWithGate().get(new Random().nextInt(getTemplateNamesWithGate().size()));
	}
	
	/**
	 * Copies the key set into a new list so callers can index it and change it without touching
	 * the map; order follows HashMap iteration.
	 */
	public static ArrayList<String> getTemplateNamesWithRings(){
		ArrayList<String> mainList = new ArrayList<String>();
		mainList.addAll(getTemplatesWithRings().keySet());
		return mainList;
	}
	
	public static ArrayList<String> getTemplateNamesWithGate(){
		ArrayList<String> mainList = new ArrayList<String>();
		mainList.addAll(getTemplatesWithGate().keySet());
		return mainList;
	}
	
	/**
	 * Random over the whole cache, loading the folder if needed; throws when no template is
	 * loaded.
	 */
	public static String getRandomTemplate() {
		return getTemplates().get(new Random().nextInt(getTemplates().size()));
	}
	
	/**
	 * Returns a fresh list of the cached names on each call, so an index is only meaningful within
	 * the list it came from.
	 */
	public static ArrayList<String> getTemplates(){
		ArrayList<String> mainList = new ArrayList<String>();
		mainList.addAll(getTemplatesFromFolder().keySet());
		return mainList;
	}
	
	/**
	 * Returns the text between the first and second colon, so "chance:30" gives "30" and "a:b:c"
	 * gives "b"; a tag with no colon gives "Unknown". A tag ending at its colon, such as
	 * "chance:", splits into one element because String.split drops trailing empty strings, and
	 * index 1 then throws ArrayIndexOutOfBoundsException.
	 */
	private static String stripValue(String s) {
		if (s.contains(":"))
			return s.split(":")[1];
		return "Unknown";
	}
	
	/**
	 * Returns the text before the first colon, or the whole string when there is none.
	 */
	private static String stripTag(String s) {
		return s.split(":")[0];
	}
	
	/**
	 * Builds placement settings with the given rotation and asks the template for its
	 * position-to-tag map at pos. Every tag reader goes through here, so positions are already
	 * shifted to pos and rotated; each call builds a new map.
	 */
	public static Map<BlockPos,String> getRawTags(Template template, BlockPos pos, Rotation rotation){
		PlacementSettings settings = new PlacementSettings().func_186226_b(false).func_186220_a(rotation);
		return template.func_186258_a(pos, settings);
	}
	
	/**
	 * Reads race tags at the origin without rotation; only the tag strings matter here, not where
	 * they sit.
	 */
	public static ArrayList<NpcRace> getRandomForTemplate(Template t){
		return getRacesSpawnedFor(t, new BlockPos(0,0,0), Rotation.NONE);
	}
	
	/**
	 * Collects the galaxies of every race the template spawns for, skipping duplicates with a
	 * contains check, so the order is first-seen.
	 */
	public static ArrayList<Galaxy> getGalaxiesSpawnedFor(Template template, BlockPos pos, Rotation rotation){
		ArrayList<Galaxy> galaxies = new ArrayList<Galaxy>();
		for (NpcRace race : getRacesSpawnedFor(template, pos, rotation)) {
			for (Galaxy g : race.getGalaxies()) {
				if (galaxies.contains(g)) continue;
				galaxies.add(g);
			}
		}
		return galaxies;
	}
	
	
	/**
	 * Parses every races: tag as a comma list. GOAULD and JAFFA expand to eight races and TAURI to
	 * six; any other name goes through NpcRace.valueOf after upper-casing, and a name valueOf
	 * rejects is logged and skipped. Duplicates are kept, so races:RA,GOAULD holds RA twice. With
	 * no usable race the result is every NpcRace except HUMAN.
	 */
	public static ArrayList<NpcRace> getRacesSpawnedFor(Template template, BlockPos pos, Rotation rotation){
		ArrayList<NpcRace> races = new ArrayList<NpcRace>();		
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("races:")) {
				String[] raceNames = stripValue(s).split(",");				
				for (String r : raceNames) {
					// These comparisons are exact and case-sensitive, unlike the valueOf branch,
					// so a lowercase goauld goes to valueOf instead of the expansion.
					if (r.equals("GOAULD") || r.equals("JAFFA")) {
						CoreAPI.sendConsoleEntry("Temporarily adding all 3 tauri factions while data blocks remain outdated on template...", ConsoleMessageType.DEBUG);
						races.add(NpcRace.RA);
						races.add(NpcRace.APOPHIS);
						races.add(NpcRace.ANUBIS);
						races.add(NpcRace.CRONUS);
						races.add(NpcRace.BAAL);
						races.add(NpcRace.LORD_YU);
						races.add(NpcRace.FREE_JAFFA);
						races.add(NpcRace.TOKRA);
					}
					else if (r.equals("TAURI")) {
						CoreAPI.sendConsoleEntry("Temporarily adding all 3 tauri factions while data blocks remain outdated on template...", ConsoleMessageType.DEBUG);
						races.add(NpcRace.STARGATE_COMMAND);
						races.add(NpcRace.ATLANTIS_EXPEDITION);
						races.add(NpcRace.DESTINY_EXPEDITION);
						races.add(NpcRace.CREW_OF_APOLLO);
						races.add(NpcRace.CREW_OF_DAEDALUS);
						races.add(NpcRace.CREW_OF_ODYSSEY);
					}
					else
						try {
							races.add(NpcRace.valueOf(r.toUpperCase()));
						} catch (Exception e) {
							CoreAPI.sendConsoleEntry("Error parsing value: "+r+" from races tag: "+s, ConsoleMessageType.WARNING);
							e.printStackTrace();
						}
				}
			}
		}
		if (races.isEmpty()) {
			races.addAll(Arrays.asList(NpcRace.values()));
			races.remove(NpcRace.HUMAN);
		}
		return races;
	}
	
	
	
	/**
	 * For each chance: tag, rolls 1 to 100 and removes the block below the tag when the tag's
	 * value is greater than the roll. chance:30 removes it on rolls 1 to 29, about 29 times in
	 * 100; chance:0 and chance:1 never remove, and chance:101 or more always does. A non-numeric
	 * value throws NumberFormatException out of the method.
	 */
	public static void removeChancePositions(Template template, BlockPos pos, Rotation rotation, World w) {
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("chance:")) {
				int chance = Integer.valueOf(stripValue(s));
				if (chance > (new Random().nextInt(100) + 1))
					w.func_175698_g(position.func_177977_b());
			}
		}
	}
	
	/**
	 * Spawns NPCs for a placed structure from its tags. Each npcSpawns: tag names one or more NPCs
	 * separated by commas; one is chosen at random, the marker block is cleared and the NPC spawns
	 * on the marker's position. Each dhd tag adds guards around the block below it, each on its
	 * own 50 percent roll, with loc and prot passed through to NpcHandler.
	 */
	public static void spawnRandomNpcs(Template template, BlockPos pos, Rotation rotation, World w, Location loc, boolean prot) {
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("npcSpawns:")) {
				String[] cloneNames = stripValue(s).split(",");
				if (cloneNames == null || cloneNames.length == 0) continue;
				int rnd = (new Random().nextInt(cloneNames.length));
				w.func_175698_g(position);
				NpcHandler.spawnNpcAt(w, position, cloneNames[rnd], loc, prot);
			}
			// Tested independently of npcSpawns: and by prefix, so any tag starting with dhd
			// brings guards.
			if (s.startsWith("dhd")) {
				// Controlled worlds get up to six guards, three soldiers, two uncommon bosses and
				// one rare boss, about three on average; other worlds get up to four soldiers,
				// about two on average. Positions are offsets from the block below the DHD marker.
				if (PerWorldData.isControlled(w)) {
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177968_d().func_177968_d(), NpcType.Soldier.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177978_c().func_177978_c(), NpcType.Soldier.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177978_c().func_177974_f(), NpcType.Soldier.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177978_c().func_177976_e(), NpcType.Uncommon_Boss.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177968_d().func_177974_f(), NpcType.Uncommon_Boss.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177968_d().func_177976_e(), NpcType.Rare_Boss.name(), loc, prot);
				}
				else {
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177978_c().func_177974_f(), NpcType.Soldier.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177978_c().func_177976_e(), NpcType.Soldier.name(), loc, prot);
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177968_d().func_177974_f(), NpcType.Soldier.name(), loc, prot);	
					if ((CoreAPI.getRandom().nextBoolean()))
						NpcHandler.spawnNpcAt(w, position.func_177977_b().func_177968_d().func_177976_e(), NpcType.Soldier.name(), loc, prot);
				}
			}
		}		
	}
	
	/**
	 * Checks a template's data blocks after placement and returns one message per problem, or an
	 * empty list when all pass. Gate, DHD, ZPM and ring markers must sit over the matching tile,
	 * and inventoryfill markers over an IInventory with valid item types. Every other tag must
	 * either equal a listed no-argument flag or start with a listed prefix.
	 */
	public static ArrayList<String> validateDataBlocksFor(World w, Map<BlockPos, String> dataPositions, Rotation rot, EnumFacing facing, boolean prot, DevelopmentStage stage, NpcRace race) {
		ArrayList<String> reasons = new ArrayList<String>();
		// Flags that take no value. Validation needs an exact match here, while the flag readers
		// accept any tag starting with the flag name, so softenTerrain2 passes the reader yet is
		// reported as invalid.
		ArrayList<String> validNoArguments = new ArrayList<String>();
		validNoArguments.add("protectedonly-up1");
		validNoArguments.add("protectedonly-up2");
		validNoArguments.add("protectedonly-down1");
		validNoArguments.add("protectedonly-down2");
		validNoArguments.add("isntProtected");
		validNoArguments.add("softenTerrain");
		validNoArguments.add("createsFaction");
		validNoArguments.add("requiresHabitableZone");
		validNoArguments.add("requiresNearStar");
		validNoArguments.add("requiresFarFromStar");
		validNoArguments.add("requiresFaction");
		validNoArguments.add("requiresAtmosphere");
		validNoArguments.add("respawn");
		validNoArguments.add("allowDamageAboveGroundOrWater");
		validNoArguments.add("notDamagedByUnderground");
		validNoArguments.add("notDamagedByNoAtmo");
		validNoArguments.add("damagedByAtmo");
		validNoArguments.add("notDamagedByWater");
		validNoArguments.add("requiresPlanet");
		validNoArguments.add("requiresMoon");
		validNoArguments.add("requiresRings");
		validNoArguments.add("requiresNoRings");
		validNoArguments.add("requiresNoAtmosphere");
		validNoArguments.add("requiresNoFaction");
		// Prefixes of tags that carry a value after the colon; only the prefix is checked, so the
		// value itself is not validated here.
		ArrayList<String> validWildcard = new ArrayList<String>();
		validWildcard.add("chance:");
		validWildcard.add("npcSpawns:");
		validWildcard.add("races:");
		validWildcard.add("races:");
		validWildcard.add("spawnPositions:");
		validWildcard.add("biomes:");
		validWildcard.add("developmentStage:");
		validWildcard.add("surfaceVariance:");
		validWildcard.add("offset:");
		validWildcard.add("displayName:");
		for (BlockPos position : dataPositions.keySet()) {
			String data = dataPositions.get(position);
			switch(data){
			case "sgbase":
				// The cast is what tests the tile: a ClassCastException, or any other exception,
				// records the reason.
				try {
					SGBaseTE te = (SGBaseTE) w.func_175625_s(position.func_177977_b());
				}
				catch (Exception e) {
					reasons.add("sgbase : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" but no stargate base block is below it.");
				}
				break;
			case "dhd":
				try {
					DHDTE dhdte = (DHDTE) w.func_175625_s(position.func_177977_b());
				}
				catch (Exception e) {
					reasons.add("dhd : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" but no dhd block is below it.");
				}
				break;
			// Any of the three ZPM holder tile types below the marker passes; the break inside the
			// if skips the reason line.
			case "zpm":
				BlockPos zpmPos = position.func_177977_b();
				TileEntity zpmTile = w.func_175625_s(zpmPos);
				if (zpmTile != null) {
					if (zpmTile instanceof ZpmConsoleTE 
							|| zpmTile instanceof ZpmHubTE 
							|| zpmTile instanceof ZpmInterfaceCartTE) {
						break;
					} 
				}
				reasons.add("zpm : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" but no zpm holder block is below it.");
				break;
			// Ring markers sit two blocks above the platform, matching where handleDataBlocksFor
			// looks for the ring tile.
			case "rings":
				BlockPos ringsPos = position.func_177977_b().func_177977_b();
				TileEntity ringsTile = w.func_175625_s(ringsPos);
				if (ringsTile != null ) {
					if (ringsTile instanceof TransportRingsTile) 
						break;
				}
				reasons.add("rings : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" but no ring platform block is 2 blocks below it.");
				break;
			case "protectedonly-up1":
				// No special activities are logged.
				break;
			case "protectedonly-up2":
				// No special activities are logged.
				break;
			case "protectedonly-down1":
				// No special activities are logged.
				break;
			case "protectedonly-down2":
				// No special activities are logged.
				break;
			// inventoryfill is matched by prefix before the flag lists are consulted, so both
			// inventoryfill and inventoryfill:A,B are handled in this branch.
			default:
				if (data.startsWith("inventoryfill")) {
					TileEntity tile = w.func_175625_s(position.func_177977_b());
					if (tile == null || !(tile instanceof IInventory)) {
						reasons.add("inventoryfill : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" but no compatible inventory is below it!");
					}
					// A bare inventoryfill skips type checks; getItemTypeWildcards later treats it
					// as every item type.
					if (data.startsWith("inventoryfill") && !data.equals("inventoryfill")) {
						String[] typeWildcards = stripValue(data).split(",");    
				        for (String s2 : typeWildcards)
				        	try {
				        		if (ItemType.valueOf(s2) == null)
				        			reasons.add("inventoryfill : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" has invalid item type: "+s2);
				        	} catch (Exception e) {
				        		reasons.add("inventoryfill : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" had item type : "+s2+" which would trigger an exception : "+e.getMessage()+" when generating.");
				        	}
					}
				}
				else {
					// A tag counts as valid if it equals a no-argument flag or starts with a
					// wildcard prefix.
					boolean isNoArgumentTag = false;
					boolean isWildcardTag = false;
					for (String s : validNoArguments) {
						if (s.equals(data)) { 
							isNoArgumentTag = true; 
						}
					}
					for (String s : validWildcard) {
						if (data.startsWith(s)) {
							isWildcardTag = true;
						}
					}
					if (!isNoArgumentTag && !isWildcardTag) {
						reasons.add(""+data+" : data block used at "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+" is invalid.");
					}											
				}
				break;
			}
		}
		return reasons;
	}
	
	/**
	 * Collects SpawnPos values from all spawnPositions: tags, each a comma list of enum names
	 * matched case-sensitively by valueOf; unknown names are logged and skipped. With none found,
	 * the default covers on solid surface, on liquid bottom, near-surface underground and deep
	 * underground. A template without the tag therefore still allows the fixed ONSOLIDSURFACE in
	 * attemptToSpawnAt.
	 */
	public static Collection<SpawnPos> getSpawnPositions(Template template, BlockPos pos, Rotation rotation){		
		ArrayList<SpawnPos> positions = new ArrayList<SpawnPos>();		
		for (String s : getRawTags(template, pos, rotation).values()) {
			if (s.startsWith("spawnPositions:")) {
				String[] spawnPosNames = stripValue(s).split(",");
				for (String sp : spawnPosNames) {
					try {
						positions.add(SpawnPos.valueOf(sp));
					} catch (Exception e) {
						CoreAPI.sendConsoleEntry("Attempted to handle invalid spawn position: "+sp+"!", ConsoleMessageType.DEBUG);
						e.printStackTrace();
					}
				}
			}
		}					
		if (positions.isEmpty()) {
			positions.add(SpawnPos.ONSOLIDSURFACE);
			positions.add(SpawnPos.ONLIQUIDBOTTOM);
			positions.add(SpawnPos.NEARSURFACEUNDERGROUND);
			positions.add(SpawnPos.DEEPUNDERGROUND);
		}		
		return positions;
	}
	
	/**
	 * Returns the comma list of the first biomes: tag found, or null when there is none;
	 * canSpawnInBiome reads null as no biome limit. With several biomes: tags, map iteration order
	 * decides which is used.
	 */
	public static Collection<String> getBiomeNameWildcards(Template template, BlockPos pos, Rotation rotation){
		for (String s : getRawTags(template, pos, rotation).values()) {
			if (s.startsWith("biomes:")) {
				String[] biomeWildcards = stripValue(s).split(",");    
				return Arrays.asList(biomeWildcards);
			}
		}
		return null;
	}
	
	/**
	 * Takes an inventoryfill tag string rather than a template. inventoryfill:A,B yields types A
	 * and B, each matched by ItemType.valueOf; names it rejects are logged and dropped. A bare
	 * inventoryfill, a tag with no colon or a list with no valid name gives every ItemType.
	 */
	public static List<ItemType> getItemTypeWildcards(String s) {
        ArrayList<ItemType> types = new ArrayList<ItemType>();
		if (s.startsWith("inventoryfill") && !s.equals("inventoryfill")) {
			String[] typeWildcards = stripValue(s).split(",");    
	        for (String s2 : typeWildcards)
	        	try {
	        		if (ItemType.valueOf(s2) != null)
	        			types.add(ItemType.valueOf(s2));
	        		else
	        			CoreAPI.sendConsoleEntry("Error handling item type: "+s2, ConsoleMessageType.WARNING);
	        	} catch (Exception e) {
	        		CoreAPI.sendConsoleEntry("Error handling: "+s2+", exception: "+e.getMessage(), ConsoleMessageType.WARNING);
	        		e.printStackTrace();
	        	}
	    }
		// Arrays.asList returns a fixed-size list, so callers cannot add to or remove from the
		// all-types result.
		if (types.isEmpty())
			return Arrays.asList(ItemType.values());
		else
			return types;
	}
	
	/**
	 * Reads the first developmentStage: tag as a number and maps it through
	 * DevelopmentStage.forLevel. Returns null without the tag, which attemptToSpawnAt replaces
	 * with a random stage; a non-numeric value throws NumberFormatException.
	 */
	public static DevelopmentStage getDevelopmentStage(Template template, BlockPos pos, Rotation rotation){
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("developmentStage:")) {
				int level = Integer.valueOf(stripValue(s));
				return DevelopmentStage.forLevel(level);
			}
		}
		return null;
	}
	
	/**
	 * Prefix match on isntProtected; attemptToSpawnAt uses it to turn off protection for a
	 * structure spawned for a faction.
	 */
	public static boolean isntProtected(Template template, BlockPos pos, Rotation rotation){
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("isntProtected"))
				return true;
		}		
		return false;
	}
	
	/**
	 * Largest surface variance the terrain check tolerates, from the first surfaceVariance: tag,
	 * default 1. The ONSOLIDSURFACE check rejects variance at or above the tolerance, so the
	 * default accepts only variance 0.
	 */
	public static int getVarianceTolerance(Template template, BlockPos pos, Rotation rotation){
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("surfaceVariance:")) {
				return Integer.valueOf(stripValue(s));
			}
		}		
		return 1;
	}
	
	/**
	 * True when a tag starts with softenTerrain; attemptToSpawnAt then blends the ground around a
	 * solid-surface placement.
	 */
	public static boolean softenTerrain(Template template, BlockPos pos, Rotation rotation){
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("softenTerrain"))
				return true;
		}		
		return false;
	}
	
	/**
	 * Vertical shift from the first offset: tag, or -1 without it. attemptToSpawnAt moves the
	 * spawn through func_177979_c by the magnitude of a negative value and through func_177981_b
	 * by a positive one, so only offset:0 gives no shift.
	 */
	public static int getOffset(Template template, BlockPos pos, Rotation rotation){
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("offset:")) {
				return Integer.valueOf(stripValue(s));
			}
		}
		return -1;
	}
	
	/**
	 * Label for the structure's Location: the text of the first displayName: tag, or else the
	 * template name passed through CoreAPI.toDisplayCase.
	 */
	public static String getDisplayName(Template template, BlockPos pos, Rotation rotation, String name){
		Map<BlockPos,String> tags = getRawTags(template, pos, rotation);
		for (BlockPos position : tags.keySet()) {
			String s = tags.get(position);
			if (s.startsWith("displayName:")) {
				return stripValue(s);
			}
		}
		return CoreAPI.toDisplayCase(name);
	}		
	
	/**
	 * Each flag reader from here on scans the tag strings by prefix, returns true on the first
	 * match and false when none matches. Each call rebuilds the tag map, so checking many flags
	 * re-reads the template each time.
	 */
	public static boolean createsFaction(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("createsFaction"))
				return true;
		}
		return false;
	}
	
	/**
	 * getTemplatesFromFolder uses this prefix test to file templates into the rings map.
	 */
	public static boolean hasRings(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("rings"))
				return true;
		}
		return false;
	}
	
	/**
	 * shouldSpawnAt and attemptToSpawnAt refuse a template with this tag when the dimension
	 * already has a gate in StargateMCMap.
	 */
	public static boolean hasStargate(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("sgbase"))
				return true;
		}
		return false;
	}
	
	/**
	 * Honoured by shouldSpawnAt only for orbitalDist strictly between 50 and 150.
	 */
	public static boolean requiresHabitableZone(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresHabitableZone"))
				return true;
		}
		return false;
	}
	
	/**
	 * shouldSpawnAt rejects a template with this flag when orbitalDist is above 50.
	 */
	public static boolean requiresNearStar(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresNearStar"))
				return true;
		}
		return false;
	}
	
	/**
	 * shouldSpawnAt rejects a template with this flag when orbitalDist is below 150.
	 */
	public static boolean requiresFarFromStar(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresFarFromStar"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresFaction(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresFaction"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresAtmosphere(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresAtmosphere"))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the position of the first tag starting with respawn, shifted to pos, or null;
	 * attemptToSpawnAt uses it as the Location's spawn point.
	 */
	public static BlockPos getSpawnLocation(Template template, BlockPos pos, Rotation rotation) {
		for (BlockPos position : getRawTags(template, pos, rotation).keySet()) {
			String value = getRawTags(template, pos, rotation).get(position);
			if (value.startsWith("respawn"))
				return position;
		}
		return null;
	}
	
	public static boolean allowDamageAboveGroundOrWater(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("allowDamageAboveGroundOrWater"))
				return true;
		}
		return false;
	}
	
	public static boolean notDamagedByUnderground(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("notDamagedByUnderground"))
				return true;
		}
		return false;
	}
	
	public static boolean notDamagedByNoAtmo(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("notDamagedByNoAtmo"))
				return true;
		}
		return false;
	}
	
	public static boolean damagedByAtmo(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("damagedByAtmo"))
				return true;
		}
		return false;
	}
	
	public static boolean notDamagedByWater(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("notDamagedByWater"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresPlanet(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresPlanet"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresMoon(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresMoon"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresRings(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresRings"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresNoRings(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresNoRings"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresNoAtmosphere(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresNoAtmosphere"))
				return true;
		}
		return false;
	}
	
	public static boolean requiresNoFaction(Template template, BlockPos pos, Rotation rotation) {
		for (String s : getRawTags(template,pos,rotation).values()) {
			if (s.startsWith("requiresNoFaction"))
				return true;
		}
		return false;
	}
	
	/**
	 * No biomes: tag means any biome; otherwise the test is a case-insensitive substring match, so
	 * biomes:desert matches a biome named desert_hills.
	 */
	public static boolean canSpawnInBiome(Template template, BlockPos pos, Rotation rotation, String biomeName) {
		if (getBiomeNameWildcards(template,pos,rotation) == null)
			return true;
		for (String wildcard : getBiomeNameWildcards(template, pos, rotation))
			if (biomeName.toUpperCase().contains(wildcard.toUpperCase()))
				return true;		
		return false;			
	}
	
	/**
	 * Tests one column for a template and spawn type, returning where to place it or null. x and z
	 * are snapped to the chunk's corner, so every point in a chunk gives the same answer: posX -5
	 * falls in chunk -1, giving x -16. y comes from chunk.func_76611_b(8,8), and values above 240
	 * are rejected. For surface types, the region under the template is measured for water and
	 * variance, then biome and spawn type decide.
	 */
	@SuppressWarnings("deprecation")
	private static BlockPos checkForPlaceByType(Template template, World world, int posX, int posZ, Rotation r, SpawnPos positionType, int variance) {
		int chunkX = (posX >> 4);
		int chunkZ = posZ >> 4;		
        Chunk chunk = world.func_72964_e(chunkX, chunkZ);
		int y = chunk.func_76611_b(8,8);		
		if (y > 240)
			return null;
		// The four corner samples sit at plus and minus the template radii; a template 15 wide and
		// 21 long samples at x plus or minus 7 and z plus or minus 10.
		BlockPos pos = new BlockPos((chunkX*16),y,(chunkZ*16));
		BlockPos pos1 = new BlockPos((chunkX*16) - getRadiusX(template),y,(chunkZ*16) - getRadiusZ(template));
		BlockPos pos2 = new BlockPos((chunkX*16) + getRadiusX(template),y,(chunkZ*16) + getRadiusZ(template));
		BlockPos pos3 = new BlockPos((chunkX*16) + getRadiusX(template),y,(chunkZ*16) - getRadiusZ(template));
		BlockPos pos4 = new BlockPos((chunkX*16) - getRadiusX(template),y,(chunkZ*16) + getRadiusZ(template));
        // averageLevel, varianceInPos and minSurfaceLevel feed only the debug log below.
        int averageLevel = CoreAPI.getAverageSurfaceLevel(pos,pos1,pos2,pos3,pos4);
        int varianceInPos = CoreAPI.getMinMaxSurfaceLevel(pos,pos1,pos2,pos3,pos4);
        int minSurfaceLevel = CoreAPI.getMinSurfaceLevel(pos,pos1,pos2,pos3,pos4);
        int water = 0;
        float waterPC = 0;
        int varianceInPosition = 0;
        int Ylevel = pos.func_177956_o();
        // box starts one below y at the snapped corner and spans twice each radius; region stats
        // are read from it.
        StructureBoundingBox box = new StructureBoundingBox(pos.func_177958_n(),pos.func_177956_o()-1,pos.func_177952_p(),pos.func_177958_n()+(getRadiusX(template)*2), pos.func_177956_o()+(getRadiusY(template)*2)+1, pos.func_177952_p()+(getRadiusZ(template)*2));
        // The conflict box widens that region by 32 on every side, and each overlapping Location
        // is logged.
        StructureBoundingBox structureConflictBox = new StructureBoundingBox(pos.func_177958_n()-32,pos.func_177956_o()-32,pos.func_177952_p()-32,pos.func_177958_n()+(getRadiusX(template)*2)+32, pos.func_177956_o()+(getRadiusY(template)*2)+32, pos.func_177952_p()+(getRadiusZ(template)*2)+32);
        for (Location loc : LocationData.getLocations(world)) {
        	if (loc.getNearbyBoundingBox().func_78884_a(structureConflictBox)) {
        		CoreAPI.sendConsoleEntry("Failing spawn at : "+pos.toString()+" as it conflicts with: "+loc.getName()+" at: "+loc.getPos().toString(), ConsoleMessageType.DEBUG);
        	}
        }
        // Only the two surface types gather region stats; for the others waterPC and
        // varianceInPosition stay 0 and Ylevel stays y.
        if (positionType.equals(SpawnPos.ONSOLIDSURFACE) 
        		|| SpawnPos.ONLIQUIDSURFACE.equals(positionType)) {
        	Long gatherTime = System.currentTimeMillis();
        	RegionHelper.RegionStats stats = RegionHelper.getRegionStatsWithVariance(world, box);
        	CoreAPI.sendConsoleEntry("Region stats: "+stats.toString(), ConsoleMessageType.DEBUG);
	        	water = stats.water;
	        	if (stats.water > 0)
	        		waterPC = (float) stats.water / stats.area;
	        	Ylevel = stats.mean;
	        	varianceInPosition = stats.variance;
	        CoreAPI.sendConsoleEntry("Gathered region stats in : "+(System.currentTimeMillis()-gatherTime)+" ms.", ConsoleMessageType.DEBUG);
        }
        CoreAPI.sendConsoleEntry("Average level is : "+averageLevel+", min: "+minSurfaceLevel+", variance: "+varianceInPosition+", cheat variance is: "+varianceInPos, ConsoleMessageType.DEBUG);
        CoreAPI.sendConsoleEntry("Y Value is: "+y+", top solidor liquid block is: "+world.func_175672_r(pos), ConsoleMessageType.DEBUG);
        Chunk chunkBiome = world.func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        String biomeName = chunkBiome.func_177411_a(pos, world.func_72959_q()).getRegistryName().func_110623_a();
		// The biome is read at the snapped corner, and the given rotation is used for the tag
		// lookup.
		if (!canSpawnInBiome(template,pos,r,biomeName)) {
			CoreAPI.sendConsoleEntry("Cannot spawn in biome : "+biomeName+" at : "+pos.func_177958_n()+","+pos.func_177952_p()+", in chunk: "+(pos.func_177958_n() >>4)+","+(pos.func_177952_p() >>4), ConsoleMessageType.FINE);
			return null;
		}
        
        BlockPos topSolid = CoreAPI.getTopSolidBlockPosition(world, pos);
        CoreAPI.sendConsoleEntry("Spawning at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", with type: "+positionType.name(), ConsoleMessageType.DEBUG);
        switch(positionType) {
        	// INAIR checks nothing beyond the height limit and biome, and returns the corner moved
        	// 40 through func_177981_b.
        	case INAIR:
        		return pos.func_177981_b(40);
        	// Any water rejects a solid surface, as does variance at or above the tolerance. A
        	// pass returns one below the height that func_175672_r reports.
        	case ONSOLIDSURFACE:
        		if ((waterPC) > 0) {
        			CoreAPI.sendConsoleEntry("Cannot spawn at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", due to liquid!", ConsoleMessageType.DEBUG);
        			return null;
        		} 
        		else if ((varianceInPosition) >= variance) {
        			CoreAPI.sendConsoleEntry("Cannot spawn at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", due to terrain: "+varianceInPosition+" variance, "+variance+" tolerated!", ConsoleMessageType.DEBUG);
        			return null;
        		} 
        		else {
        			CoreAPI.sendConsoleEntry("Spawning at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+"!", ConsoleMessageType.DEBUG);
        			return new BlockPos(pos.func_177958_n(),world.func_175672_r(pos).func_177956_o()-1,pos.func_177952_p());
        		} 
        	// Needs at least half the region to be water. Here variance strictly above the
        	// tolerance rejects, unlike the solid case, and the region's mean height becomes y.
        	case ONLIQUIDSURFACE:
        		if (waterPC < 0.5) {
        			CoreAPI.sendConsoleEntry("Cannot spawn at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", due to lack of liquid!", ConsoleMessageType.DEBUG);
        			return null;
        		} 
        		else if (varianceInPosition > variance) {
        			CoreAPI.sendConsoleEntry("Cannot spawn at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", due to terrain: "+varianceInPosition+" variance, "+variance+" tolerated!", ConsoleMessageType.DEBUG);
        			return null;
        		} 
        		else {
        			CoreAPI.sendConsoleEntry("Spawning at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+"!", ConsoleMessageType.DEBUG);
        			return new BlockPos(pos.func_177958_n(), Ylevel, pos.func_177952_p());
        		}
        	// Both liquid types need liquid at the corner and the block below it, plus a surface
        	// liquid depth of at least half the template height, e.g. depth 5 for a template 10
        	// tall.
        	case BELOWLIQUIDSURFACE:
        		if (!CoreAPI.isLiquidAt(world, pos.func_177977_b()) || !CoreAPI.isLiquidAt(world, pos)) {
        			CoreAPI.sendConsoleEntry("Cannot spawn at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", due to solid surfaces!", ConsoleMessageType.DEBUG);
        			return null;
        		} 
        		else if ((CoreAPI.getSurfaceLiquidDepth(world, pos)) < getHeight(template)/2) {
        			CoreAPI.sendConsoleEntry("Cant spawn below liquid surface, not deep enough!", ConsoleMessageType.DEBUG);
        			return null;
        		}
        		else {
        			return pos.func_177979_c(8);
        		}
        	case ONLIQUIDBOTTOM:
        		if (!CoreAPI.isLiquidAt(world, pos.func_177977_b()) || !CoreAPI.isLiquidAt(world, pos)) {
        			CoreAPI.sendConsoleEntry("Cannot spawn at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+pos.func_177952_p()+", due to solid surfaces!", ConsoleMessageType.DEBUG);
        			return null;
        		} 
        		else if ((CoreAPI.getSurfaceLiquidDepth(world, pos) < getHeight(template)/2)) {
        			CoreAPI.sendConsoleEntry("Cant spawn on liquid bottom, not deep enough!", ConsoleMessageType.DEBUG);
        			return null;
        		}
        		else {
        			return CoreAPI.getTopSolidBlockPosition(world, pos);
        		}
        	// Underground types sit below the top solid block by the template height plus 15 or
        	// 40, floored at y 30 or 10. A top of 70 and height of 10 give 45 near the surface and
        	// 20 deep.
        	case NEARSURFACEUNDERGROUND:
        		return new BlockPos(topSolid.func_177958_n(), Math.max(topSolid.func_177956_o()-getHeight(template)-15, 30), topSolid.func_177952_p());
        	case DEEPUNDERGROUND:
        		return new BlockPos(topSolid.func_177958_n(), Math.max(topSolid.func_177956_o()-getHeight(template)-40, 10), topSolid.func_177952_p()); 
        	// Any SpawnPos without a case above is logged and yields null.
        	default:
        		CoreAPI.sendConsoleEntry("Unable to locate position for : "+positionType.name()+" near : "+pos.toString(), ConsoleMessageType.DEBUG);
        		return null;
        }		                              
	}
	
	/**
	 * Chunk-coordinate form: converts the chunk position to its block corner at y 0.
	 */
	public static BlockPos searchForPlace(Template template, int chunkX, int chunkZ, World w, Random rand, int tries, int radius, Rotation r, SpawnPos type, int variance) {
		return searchForPlace(template, new BlockPos((chunkX*16),0,(chunkZ*16)), w, rand, tries, radius, r, type, variance);
	}
	
	/**
	 * Random search for a spot: each try offsets pos by nextInt(radius) minus nextInt(radius) on
	 * each axis and hands the column to checkForPlaceByType. radius 8 gives offsets -7 to 7. The
	 * loop runs at least once even with tries 0, stops at the first non-null result and returns
	 * null when every try fails. radius must be positive, since nextInt(0) throws.
	 */
	public static BlockPos searchForPlace(Template template, BlockPos pos, World w, Random rand, int tries, int radius, Rotation r, SpawnPos type, int surfaceVariance) {
		BlockPos found = null;
		int attempts = 0;
		do {
			int x = pos.func_177958_n() + rand.nextInt(radius) + (rand.nextInt(radius) * -1);
			int z = pos.func_177952_p() + rand.nextInt(radius) + (rand.nextInt(radius) * -1);
			found = checkForPlaceByType(template, w, x, z, r, type, surfaceVariance);
			attempts += 1;
		}
		while (found == null && attempts < tries );
		if (found == null)
			return null;
		else
			return found;		
	}
	
	/**
	 * Checks in order: the faction flags against the world, dimension properties, an existing
	 * gate, moon or planet, rings, distance from the star, atmosphere, galaxy and biome. Returns
	 * false at the first failure and true when all pass. When inform is set, each step is reported
	 * to that player, so the last message before a failure names the failing check.
	 */
	public static boolean shouldSpawnAt(Template template, BlockPos pos, Rotation rotation, World w, EntityPlayer inform) {
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresNoFaction...");
		if (StructureHandler.requiresNoFaction(template, pos, rotation)) {
			if (PerWorldData.hasFaction(w))
				return false;
		}
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresFaction...");
		if (StructureHandler.requiresFaction(template, pos, rotation) && !PerWorldData.hasFaction(w))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Obtaining DimensionProperties...");
		// No dimension properties means the spot is refused outright.
		DimensionProperties properties = DimensionManager.getEffectiveDimId(w, pos);
		if (properties == null)
			return false;		
        if (inform != null) CoreAPI.sendChat(inform, "Checking hasStargate...");
        if (StructureHandler.hasStargate(template, pos, rotation) && StargateMCMap.hasGate(properties.getName()))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresMoon...");
		if (!properties.isMoon() && StructureHandler.requiresMoon(template, pos, rotation))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresPlanet...");
		if (properties.isMoon()  && StructureHandler.requiresPlanet(template, pos, rotation))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresRings...");
		if (!properties.hasRings() && StructureHandler.requiresRings(template, pos, rotation))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresNoRings...");
		if (properties.hasRings() && StructureHandler.requiresNoRings(template, pos, rotation))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresFarFromStar...");
		// orbitalDist sets three bands: below 150 fails requiresFarFromStar, above 50 fails
		// requiresNearStar, and requiresHabitableZone needs strictly between 50 and 150. So
		// orbitalDist 100 suits a habitable-zone template, 40 a near-star one and 160 a far one.
		if (properties.orbitalDist < 150 && StructureHandler.requiresFarFromStar(template, pos, rotation))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Checking requiresHabitableZone...");
		// A habitable-zone template outside 50 to 150 skips the remaining checks and falls through
		// to the final false.
		if ((properties.orbitalDist > 50 && properties.orbitalDist < 150) || !StructureHandler.requiresHabitableZone(template, pos, rotation)) {
			if (inform != null) CoreAPI.sendChat(inform, "Checking requiresNearStar...");
			if (properties.orbitalDist > 50 && StructureHandler.requiresNearStar(template, pos, rotation))
				return false;
			if (inform != null) CoreAPI.sendChat(inform, "Checking requiresNoAtmosphere...");
			if (properties.hasAtmosphere() && StructureHandler.requiresNoAtmosphere(template, pos, rotation))
				return false;
			if (inform != null) CoreAPI.sendChat(inform, "Checking requiresAtmosphere...");
			if (!properties.hasAtmosphere() && StructureHandler.requiresAtmosphere(template, pos, rotation))
				return false;
			if (inform != null) CoreAPI.sendChat(inform, "Checking Galaxy...");
			// The galaxy comes from the dimension id and position, and the template's races must
			// cover it; without a races: tag every race but HUMAN counts.
			Galaxy galaxy = Galaxy.forDimensionId(w.field_73011_w.getDimension(), pos);
			if (!getGalaxiesSpawnedFor(template, pos, rotation).contains(galaxy)) {
				if (inform != null) CoreAPI.sendChat(inform, "Not spawning structure as it doesnt spawn in "+galaxy.name());
				return false;
			}
			Chunk chunkBiome = w.func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
		    String biomeName = chunkBiome.func_177411_a(pos, w.func_72959_q()).getRegistryName().func_110623_a();		    
			if (!StructureHandler.canSpawnInBiome(template, pos, Rotation.NONE, biomeName)) {
				if (inform != null) CoreAPI.sendChat(inform, "Cannot spawn in biome : "+biomeName+" at : "+pos.func_177958_n()+","+pos.func_177952_p()+", in chunk: "+(pos.func_177958_n() >>4)+","+(pos.func_177952_p() >>4));
				return false;
			}
			if (inform != null) CoreAPI.sendChat(inform, "shouldSpawnAt succeeded!");
			return true;
		}
		return false;
	}
	
	/**
	 * Acts on the data blocks of a just-placed template. Each marker block is cleared, then its
	 * tag decides what happens. sgbase and dhd note the block below; zpm usually clears its
	 * holder; rings records the platform two below; protectedonly tags clear a nearby block when
	 * unprotected; inventoryfill fills the inventory below. The gate, DHD and ring platforms are
	 * configured after the loop, once the gate position is known for the DHD link.
	 */
	public static void handleDataBlocksFor(World w, Map<BlockPos, String> dataPositions, Rotation rot, EnumFacing facing, boolean prot, DevelopmentStage stage, NpcRace race) {
		// With several sgbase or dhd markers, only the last one visited in map iteration order is
		// configured.
		BlockPos stargate = null;
		BlockPos dhd = null;
		HashMap<BlockPos,String> rings = new HashMap<BlockPos,String>();
				
		for (BlockPos position : dataPositions.keySet()) {
			String data = dataPositions.get(position);
			// Clearing happens before the switch, so unknown tags also lose their marker block;
			// removeChancePositions uses the same call to remove blocks.
			w.func_175698_g(position);			
			switch(data){
			case "sgbase":
				stargate = position.func_177977_b();
				CoreAPI.sendConsoleEntry("Detected gate at: "+stargate.func_177958_n()+","+stargate.func_177956_o()+","+stargate.func_177952_p()+", on : "+w.field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
				break;
			case "dhd":
				dhd = position.func_177977_b();
				CoreAPI.sendConsoleEntry("Detected dhd at: "+dhd.func_177958_n()+","+dhd.func_177956_o()+","+dhd.func_177952_p()+", on : "+w.field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
				break;
			case "zpm":
				// Yeah we detect it here, but 90% of the time we delete the block and dont do anything. 
				BlockPos zpmPos = position.func_177977_b();
				CoreAPI.sendConsoleEntry("Detected ZPM block at: "+zpmPos.func_177958_n()+","+zpmPos.func_177956_o()+","+zpmPos.func_177952_p()+", on : "+w.field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
				// The tile is read before the roll, so processZPMTile receives the holder's tile
				// while the holder still stands.
				TileEntity zpmTile = w.func_175625_s(zpmPos);
				if (new Random().nextFloat() > 0.1) {
					w.func_175698_g(zpmPos);
				}
				else {
					StargateGenerator.processZPMTile(zpmTile);
				}
				break;
			// Keyed by the platform position, two below the marker, where validateDataBlocksFor
			// also expects the ring tile.
			case "rings":
				rings.put(position.func_177977_b().func_177977_b(),  stripValue(data));
				CoreAPI.sendConsoleEntry("Detected rings at: "+position.func_177958_n()+","+position.func_177956_o()+","+position.func_177952_p()+", on : "+w.field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
				break;
			// Protected structures keep all four blocks. Unprotected ones lose the block one or
			// two steps from the marker: via func_177984_a for the up tags and via the below step
			// for the down tags.
			case "protectedonly-up1":
				if (!prot)
					w.func_175698_g(position.func_177984_a());
				break;
			case "protectedonly-up2":
				if (!prot)
					w.func_175698_g(position.func_177984_a().func_177984_a());
				break;
			case "protectedonly-down1":
				if (!prot)
					w.func_175698_g(position.func_177977_b());
				break;
			case "protectedonly-down2":
				if (!prot)
					w.func_175698_g(position.func_177977_b().func_177977_b());
				break;
			default:
				// A missing or non-inventory tile skips only this tag; continue moves to the next
				// data block.
				if (data.startsWith("inventoryfill")) {
					TileEntity tile = w.func_175625_s(position.func_177977_b());
					if (tile == null || !(tile instanceof IInventory)) {
						continue;
					}
					else {
						// Item types come from the tag, so inventoryfill:A,B restricts to A and B.
						// Stage and race come from the faction the structure spawned for and may
						// be null.
						int result = RoleTraderHandler.addItemsToInventory((IInventory) tile, stage, race, StructureHandler.getItemTypeWildcards(data));
						CoreAPI.sendConsoleEntry("Added "+result+" items to inventory at : "+tile.func_174877_v().toString(), ConsoleMessageType.INFO);
					}
				}
				else
					CoreAPI.sendConsoleEntry("Unknown data block: "+data+" found!", ConsoleMessageType.WARNING);
				break;
			}	
		}		
		// Gate setup: the home address suffix picks gateType, and the type picks ring speed. ML
		// gives type 2 at speed 6.0; PL, IL and OL give type 1 at 2.0; 1D and HO give type 0 at
		// 1.5. An address with none of these suffixes, or an addressing error, keeps the gate's
		// existing type.
		if (stargate != null) {			
			SGBaseTE gateTile = (SGBaseTE) w.func_175625_s(stargate);
			if (gateTile != null) {
				gateTile.transientDamage = true;
				gateTile.canPlayerBreakGate = true;
				gateTile.secondsToStayOpen = 38;
				try {
					gateTile.homeAddress = gateTile.getHomeAddress();
				} catch (SGAddressing.AddressingError e1) {
					e1.printStackTrace();
				}
				if (gateTile.homeAddress != null && gateTile.homeAddress.endsWith("ML")) {
					gateTile.gateType = 2;
				}
				if (gateTile.homeAddress != null && gateTile.homeAddress.endsWith("PL")) {
					gateTile.gateType = 1;
				}
				if (gateTile.homeAddress != null && gateTile.homeAddress.endsWith("1D")) {
					gateTile.gateType = 0;
				}
				if (gateTile.homeAddress != null && gateTile.homeAddress.endsWith("HO")) {
					gateTile.gateType = 0;
				}
				if (gateTile.homeAddress != null && (gateTile.homeAddress.endsWith("IL") || gateTile.homeAddress.endsWith("OL"))) {
					gateTile.gateType = 1;
				}
				// Types other than 0, 1 and 2 leave ringRotationSpeed unchanged.
				if (gateTile.gateType == 2) {
					gateTile.ringRotationSpeed = 6.0;
				}
				else if (gateTile.gateType == 1) {
					gateTile.ringRotationSpeed = 2.0;
				}
				if (gateTile.gateType == 0) {
					gateTile.ringRotationSpeed = 1.5;
				}
				// About nine gates in ten get the chevron upgrade.
				if (new Random().nextFloat() > 0.1)
					gateTile.hasChevronUpgrade = true;
				else 
					gateTile.hasChevronUpgrade = false;
				gateTile.wasGenerated = true;
				gateTile.fixMerge();
			}
		}
		if (dhd != null) {
			DHDTE dhdTile = (DHDTE) w.func_175625_s(dhd);
			if (dhdTile != null) {
				// nextInt(32) gives 0 to 31 naquadah; on 0, slot 0 is left as it was.
				int numberOfNaquadah = new Random().nextInt(32);
				if (numberOfNaquadah > 0) {
					ItemStack naquadahPieces = new ItemStack(SGCraft.naquadah, numberOfNaquadah);
					dhdTile.getInventory().func_70299_a(0, naquadahPieces);
				}
				// The DHD links to the gate from the same structure when there is one; otherwise
				// any existing link is cleared.
				if (stargate != null)
					dhdTile.linkToStargateForced(stargate);
				else
					dhdTile.clearLinkToStargate();
			}
		}
		ArrayList<String> moddedGates = new ArrayList<String>();
		int count = 0;
		// Each ring platform is reset: buffer randomised, old address removed from RingMap, rings
		// and ringsMap emptied, address set to null and frequency to -1. It is then paired both
		// ways with the closest unlinked controller that LinkingHelper finds within search extent
		// 10,5,10.
		for (BlockPos pos : rings.keySet()) {
			TransportRingsTile ringTile = (TransportRingsTile) w.func_175625_s(pos);
			if (ringTile != null) {
				if (ringTile instanceof TransportRingsTile) {
					ringTile.setBufferRandom();
					RingMap.removeOldAddress(ringTile, ringTile.getAddress());
					ringTile.clearRings();
					ringTile.ringsMap.clear();
					ringTile.setAddress(null);
					ringTile.setFrequency(-1);
					BlockPos closestController = LinkingHelper.findClosestUnlinked(w, pos, new BlockPos(10,5,10) , AunisBlocks.TR_CONTROLLER_BLOCK);
					if (closestController != null) {
						TRControllerTile controllerTile = (TRControllerTile) w.func_175625_s(closestController);
						controllerTile.setLinkedRings(pos);
						ringTile.setLinkedController(closestController);
					}
				}
			}
		}
	}
	
	/**
	 * Returns Rotation.NONE, so callers of this method place templates unrotated.
	 */
	public static Rotation getRandomRotation() {
		return Rotation.NONE;
	}
	
	/**
	 * Picks one of the template's races; falls back to NpcRace.getRandom on an empty list, which
	 * getRacesSpawnedFor returns only when NpcRace has no race besides HUMAN.
	 */
	public static NpcRace getRandomValidRace(Template template, BlockPos pos, World w, Rotation r) {
		ArrayList<NpcRace> valid = getRacesSpawnedFor(template,pos,r);
		if (valid.isEmpty())
			return NpcRace.getRandom();
		return valid.get(new Random().nextInt(valid.size()));
	}
	
	/**
	 * World-generation hook: picks a random template and, on half of calls by r, tries up to 10
	 * spots within 8 of the chunk corner. The template is drawn before the coin flip, so an empty
	 * cache makes nextInt throw on every call.
	 */
	public static void performConditionalGeneration(World w, int chunkX, int chunkZ, Random r) {
		String template = getTemplates().get(new Random().nextInt(getTemplates().size()));
		if (r.nextBoolean()) {
			attemptToSpawnAt(template, new BlockPos((chunkX*16),0,(chunkZ*16)), w, 8, 10);
		}
	}
	
	/**
	 * Casts a ray 100 blocks each horizontal way from pos offset 0,5,5 through func_177982_a, and
	 * keeps the facing with the largest func_177951_i value to its hit. A ray that hits nothing
	 * takes the facing and sets max to 100000; each later miss takes it again, so with no hits the
	 * last horizontal facing is returned.
	 */
	private static EnumFacing findOptimalRotation(World world, BlockPos pos) {
		BlockPos start = pos.func_177982_a(0, 5, 5);
		int max = -1;
		EnumFacing maxFacing = EnumFacing.EAST;
		for (EnumFacing facing : EnumFacing.field_176754_o) { // Facings.HORIZONTAL
			RayTraceResult rayTraceResult
					= world.func_72933_a(
					new Vec3d(start),
					new Vec3d(start.func_177967_a(facing, 100))
			);
			if (rayTraceResult != null && rayTraceResult.field_72313_a == RayTraceResult.Type.BLOCK) {
				int distance = (int) rayTraceResult.func_178782_a().func_177951_i(start);
				if (distance > max) {
					max = distance;
					maxFacing = facing;
				}
			} else {
				max = 100000;
				maxFacing = facing;
			}
		}
		return maxFacing;
	}
	
	/**
	 * Measures water and variance over the box that settings return from func_186213_g.
	 */
	public static RegionHelper.RegionStats getRegionStats(PlacementSettings settings, World world) {
	    return RegionHelper.getRegionStatsWithVariance(world, settings.func_186213_g());
	}
	
	/**
	 * Gate placement with one random gate template, refused for dimension ids below -8000. Passes
	 * no faction, homeworld -1 and no player, and throws when no gate template is loaded.
	 */
	public static boolean attemptToSpawnGateAt(BlockPos pos, World w, int radius, int attempts) {
		if (w.field_73011_w.getDimension() < -8000)
			return false;
		String template = getRandomTemplateWithGate();
		return attemptToSpawnAt(template, pos, w, radius, attempts, null, -1, null, false);
	}
	
	/**
	 * Rings placement with a random ring template and the same defaults.
	 */
	public static boolean attemptToSpawnRingsAt(BlockPos pos, World w, int radius, int attempts) {
		String template = getRandomTemplateWithRings();
		return attemptToSpawnAt(template, pos, w, radius, attempts);
	}
	
	/**
	 * Convenience overloads fill in faction null, homeworld -1, player null and abandoned false.
	 */
	public static boolean attemptToSpawnAt(String templateName, BlockPos pos, World w, int radius, int attempts) {
		return attemptToSpawnAt(templateName, pos, w, radius, attempts, null, -1, null);
	}
	
	public static boolean attemptToSpawnAt(String templateName, BlockPos pos, World w, int radius, int attempts, EntityPlayer player) {
		return attemptToSpawnAt(templateName, pos, w, radius, attempts, null, -1, player);
	}
	
	public static boolean attemptToSpawnAt(String templateName, BlockPos pos, World w, int radius, int attempts, IFaction spawnedFor, int homeworld) {
		return attemptToSpawnAt(templateName, pos, w, radius, attempts, spawnedFor, homeworld, null);
	}
	
	public static boolean attemptToSpawnAt(String templateName, BlockPos pos, World w, int radius, int attempts, IFaction spawnedFor, int homeworld, EntityPlayer inform) {
		return attemptToSpawnAt(templateName, pos, w, radius, attempts, spawnedFor, homeworld, inform, false);
	}
	
	
	/**
	 * Full placement of one named template, returning true once it is written. Steps run in order:
	 * name and tag checks, optional faction creation, choosing the spot, settling who inhabits the
	 * world, choosing the owning faction, controlled-world and last gate checks, then writing
	 * blocks, softening, chance removal, the Location record, NPCs and data blocks. attempts -1
	 * uses pos as given. abandoned true skips assigning a faction here.
	 */
	public static boolean attemptToSpawnAt(String templateName, BlockPos pos, World w, int radius, int attempts, IFaction spawnedFor, int homeworld, EntityPlayer inform, boolean abandoned) {
		if (inform != null) CoreAPI.sendChat(inform, "Attempting to spawn : "+templateName+" at : "+pos.toString()+" on world : "+w.field_73011_w.getDimension());
		if (!getTemplates().contains(templateName)) {
			if (inform != null) CoreAPI.sendChat(inform, "Attempted to spawn invalid template: "+templateName);
			return false;
		}
		// getTemplates has just confirmed the name, so this lookup finds a template.
		Template template = getTemplatesFromFolder().get(templateName);
		Rotation r = Rotation.NONE;
		if (!StructureHandler.shouldSpawnAt(template, pos, r, w, inform)) { // Make sure not an invalid spawn.
			if (inform != null) CoreAPI.sendChat(inform, "shouldSpawnAt failed!");
			return false;
		}
		// A createsFaction template founds a faction when the world has none, using the tag's
		// development stage or a random one.
		if (StructureHandler.createsFaction(template,pos,r) && !PerWorldData.hasFaction(w)) {
			DevelopmentStage stage = StructureHandler.getDevelopmentStage(template, pos, r);
			if (stage == null)
				stage = DevelopmentStage.getRandom();   
			FactionHandler.createFaction(StructureHandler.getRandomValidRace(template, pos, w, r), w, stage);
		}
		// The spawn type is fixed to solid surface; a template whose spawnPositions: tag omits it
		// is refused.
		SpawnPos spawnPositionType = SpawnPos.ONSOLIDSURFACE;		
		if (!getSpawnPositions(template,pos,r).contains(spawnPositionType)) {
			if (inform != null) CoreAPI.sendChat(inform, "Position: "+spawnPositionType.name()+" is not valid, skipping spawn!");
			
			return false;
		}
		int varianceTolerance = getVarianceTolerance(template, pos, r);
		BlockPos positionToSpawn = null;
		// attempts -1 also skips checkForPlaceByType, so biome, water and variance are not checked
		// for a forced spot.
		if (attempts == -1) {
			positionToSpawn = pos;
			spawnPositionType = SpawnPos.ONSOLIDSURFACE;
		}
		else {
			positionToSpawn = StructureHandler.searchForPlace(template, pos, w, new Random(), attempts, radius, r, spawnPositionType,varianceTolerance);
			if (positionToSpawn == null) {
				if (inform != null) CoreAPI.sendChat(inform, "Failed to find position to spawn after : "+attempts+" attempts.");
				return false;
			}
			
		}
		int offset = getOffset(template, pos, r);
		if (offset <= -1) 
			positionToSpawn = positionToSpawn.func_177979_c(offset*-1);
		if (offset >= 1) 
			positionToSpawn = positionToSpawn.func_177981_b(offset);
		if (inform != null) CoreAPI.sendChat(inform, "Position to spawn is: "+positionToSpawn.func_177958_n()+","+positionToSpawn.func_177956_o()+","+positionToSpawn.func_177952_p()); 
		PlacementSettings settings = new PlacementSettings().func_186226_b(false).func_186220_a(r);
        if (inform != null) CoreAPI.sendChat(inform, "Obtaining DimensionProperties for pre-spawn checks...");
        DimensionProperties properties = DimensionManager.getEffectiveDimId(w, pos);
        boolean isDamaged = false;
        if (properties == null) return false;
        if (!w.func_175723_af().func_177746_a(positionToSpawn)) { // Borders won't let me add structure here
        	if (inform != null) CoreAPI.sendChat(inform, "Not adding structure outside the world border!");
        	return false;
        }
        // World has no race yet and is not marked uninhabited
        if (!PerWorldData.hasRace(w) && !PerWorldData.isUninhabited(w)) {
        	// Settles a world that has no race and is not marked uninhabited. The dimension gets
        	// stage None and is not controlled when any of these holds: a 30 percent roll, no
        	// atmosphere, too hot or snowball temperature, or a gate recorded as generated but
        	// absent from StargateMCMap. A race is then drawn for the galaxy either way.
        	DimensionProperties selected = DimensionManager.getEffectiveDimId(w.field_73011_w.getDimension(), positionToSpawn);            	            	
            if (selected != null && ((!StargateMCMap.hasGate(selected.getName()) && PerWorldData.hasGeneratedGate(selected.getId())) || CoreAPI.getRandom().nextFloat() <= 0.3 || !selected.hasAtmosphere() || DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.TOOHOT) || DimensionProperties.Temps.getTempFromValue(selected.getAverageTemp()).equals(DimensionProperties.Temps.SNOWBALL))) {                    
            	CoreAPI.messageChannel(selected.getName()+" has been found to be uninhabited...", "faction-alerts");
            	PerWorldData.setDevelopmentStage(DevelopmentStage.None, CoreAPI.getWorldForDimension(selected.getId()));
            	PerWorldData.setIsControlled(false, selected.getId());
            }
            Galaxy g = Galaxy.forDimensionId(w.field_73011_w.getDimension(), positionToSpawn);  
            NpcRace race = NpcRace.getRandomForGalaxyAndWorld(g, w, positionToSpawn);
            Faction fac = null;
            if (race != null) fac = FactionController.instance.getFactionFromName(race.getDisplayName());
            // A race whose display name matches an existing faction settles the world. Race,
            // settled world, minimum stage and faction are stored, and locations at the receiving
            // gate become protected and owned by that faction.
            if (fac != null) {
            	PerWorldData.setRace(race, CoreAPI.getWorldForDimension(selected.getId()));
            	fac.addSettledWorld(selected.getId());
            	PerWorldData.setDevelopmentStage(NpcRace.getMinimumStage(race), CoreAPI.getWorldForDimension(selected.getId()));
            	PerWorldData.setFaction(fac, CoreAPI.getWorldForDimension(selected.getId()));
            	// Any exception while protecting the gate locations is logged and placement
            	// continues.
            	try {
            		for (Location l : new ArrayList<Location>(LocationData.getLocationsForPosition(selected.getId(), StargateMCMap.getReceivingGate(selected.getName()).func_174877_v()))) {
	            		l.setIsProtected(true);
	            		l.setFaction(FactionController.instance.getFaction(PerWorldData.getRace(selected.getId()).getFaction().getId()));
	            		LocationData.addOrUpdateEntry(l);
            		}
            	} catch (Exception e) {
            		CoreAPI.sendConsoleEntry("Couldnt find gate, not setting it to protected for dim: "+selected.getId(), ConsoleMessageType.INFO);
            		e.printStackTrace();
            	}
            	// One in five settled worlds becomes controlled, tested as nextInt(100) below 20;
            	// an ASCENDED controller also makes the world creative.
            	if (CoreAPI.getRandom().nextInt(100) < 20) {
            		PerWorldData.setIsControlled(true, selected.getId());
            		if (race.equals(NpcRace.ASCENDED))
        				PerWorldData.setIsCreative(true, selected.getId());
            	}
            	if (PerWorldData.isControlled(selected.getId()))
            		CoreAPI.messageChannel(race.getDisplayName()+" have taken control of "+selected.getName(), "faction-alerts");
            	else
            		CoreAPI.messageChannel(race.getDisplayName()+" have begun setting up a presence on "+selected.getName(), "faction-alerts");
            }
            else { // Create a faction for the race
            	// Without a matching faction, the spawn is cancelled when no race was drawn or the
            	// world is controlled; otherwise a new faction is created for the race.
            	if (race == null || PerWorldData.isControlled(selected.getId())) {
            		if (inform != null) CoreAPI.sendChat(inform, "Cancelling structure spawn as this world is controlled by a faction that this structure cant spawn for!");
            		return false;
            	}
            	else
            		FactionHandler.createFaction(race, w, NpcRace.getMinimumStage(race));
            }
        }
        NpcRace raceSpawnedFor = null;
    	DevelopmentStage stageSpawnedFor = null;
        // Chooses the owning faction unless one was passed in. 70 percent of the time it is the
        // world's own faction, when the world's race is among the template's races. Failing that,
        // 80 percent of the time on uncontrolled worlds, it is a random native faction for those
        // races. That faction id is a dimension id, used to look up the faction, race and stage of
        // that world.
        if (!abandoned && !isDamaged) {
	        if (spawnedFor == null && (new Random().nextFloat() < 0.7) && !StructureHandler.getRacesSpawnedFor(template, positionToSpawn, r).isEmpty() && PerWorldData.hasRace(w) && getRacesSpawnedFor(template, positionToSpawn, r).contains(PerWorldData.getRace(w))) {
	        	spawnedFor = PerWorldData.getFaction(w);
	        	homeworld = w.field_73011_w.getDimension();
	        	raceSpawnedFor = PerWorldData.getRace(w);
	        	stageSpawnedFor = PerWorldData.getDevelopmentStage(w);	        	
	        }
	        if (spawnedFor == null && (new Random().nextFloat() > 0.2) && !PerWorldData.isControlled(w)) {
	        	int factionId = FactionHandler.getRandomNativeFaction(StructureHandler.getRacesSpawnedFor(template, positionToSpawn, r), w);
	        	if (factionId != -1) {
	        		spawnedFor = FactionHandler.getFaction(CoreAPI.getWorldForDimension(factionId));
	        		homeworld = factionId;
	        		raceSpawnedFor = PerWorldData.getRace(CoreAPI.getWorldForDimension(factionId));
	        		stageSpawnedFor = PerWorldData.getDevelopmentStage(CoreAPI.getWorldForDimension(factionId));
	        	}
	        }
        }
        // On a controlled world, the structure must belong to the controlling faction or the spawn
        // is cancelled.
        if (PerWorldData.isControlled(w) && spawnedFor != null && PerWorldData.getFaction(w) != null) {
            if (!spawnedFor.equals(PerWorldData.getFaction(w))) {
            	if (inform != null) CoreAPI.sendChat(inform, "Cancelling structure spawn as this world is controlled by a faction that this structure is not spawning for!");
        		return false;
        	}
        }
		if (inform != null) CoreAPI.sendChat(inform, "Checking (last minute) hasStargate...");
        if (StructureHandler.hasStargate(template, pos, r) && StargateMCMap.hasGate(properties.getName()))
			return false;
		if (inform != null) CoreAPI.sendChat(inform, "Adding blocks to world at : "+positionToSpawn.toString());
		if (inform != null) CoreAPI.sendChat(inform, "Height is : "+getHeight(template)+", width: "+getWidth(template)+", length: "+getLength(template)+" with centerPos: "+getCenterPos(template, positionToSpawn).toString());
		// Blocks are written before softening, chance removal and data-block handling.
		template.func_186253_b(w, positionToSpawn, settings); 
		if (spawnPositionType.equals(SpawnPos.ONSOLIDSURFACE) 
				&& softenTerrain(template, positionToSpawn, r)) {
			// The soften box covers the footprint from positionToSpawn to size minus 1 on x and z,
			// so x 100 to 114 for a template 15 wide; soften reads only x and z.
			StructureBoundingBox box = new StructureBoundingBox(positionToSpawn.func_177958_n(),0,positionToSpawn.func_177952_p(),positionToSpawn.func_177958_n()+template.func_186259_a().func_177958_n()-1,0,positionToSpawn.func_177952_p()+template.func_186259_a().func_177952_p()-1);
			soften(box, w);
		}
        // The data-block map is taken with the same settings used for writing, so its positions
        // match the placed blocks.
        Map<BlockPos, String> datablocks = template.func_186258_a(positionToSpawn, settings);
        StructureHandler.removeChancePositions(template, positionToSpawn, r, w);
        SGTemplateHolder holder = getHolderFromName(templateName);
        // prot is true when a faction owns the structure and it lacks isntProtected; a gate
        // structure then gets false on uninhabited worlds and true on any other.
        boolean prot = !isDamaged && spawnedFor != null ? StructureHandler.isntProtected(template, positionToSpawn, r) == false : false;
        if (PerWorldData.isUninhabited(w) && StructureHandler.hasStargate(template, pos, r)) prot = false;
        if (!PerWorldData.isUninhabited(w) && StructureHandler.hasStargate(template, pos, r) && !isDamaged) prot = true;
        if (!isDamaged) {
	        // The Location name joins display name, dimension name and centre as
	        // name@dimension@x,y,z; its radii come from the template size and its block count from
	        // SGTemplateHolder.
	        Location loc = new Location(w.field_73011_w.getDimension(),positionToSpawn, getDisplayName(template, positionToSpawn, r, templateName)+"@"+properties.getName()+"@"+(StructureHandler.getCenterPos(template, positionToSpawn).func_177958_n()+","+StructureHandler.getCenterPos(template, positionToSpawn).func_177956_o()+","+StructureHandler.getCenterPos(template, positionToSpawn).func_177952_p()), prot, getRadiusX(template), getRadiusY(template), getRadiusZ(template), StructureHandler.getSpawnLocation(template, positionToSpawn, r), spawnedFor, homeworld, templateName, holder.getBlockCount());
	        loc.setSpawnLocation(StructureHandler.getSpawnLocation(template, positionToSpawn, r));
			LocationData.addOrUpdateEntry(loc);        
			// NPCs spawn for faction-owned structures and for gate structures on inhabited worlds.
			if (spawnedFor != null || (StructureHandler.hasStargate(template, pos, r) && !PerWorldData.isUninhabited(w)))
				StructureHandler.spawnRandomNpcs(template, positionToSpawn, r, w, loc, prot);
        }
		// Stage and race are null unless the structure was given a faction above.
		StructureHandler.handleDataBlocksFor(w, datablocks, r, null, prot, stageSpawnedFor, raceSpawnedFor);
		if (inform != null) CoreAPI.sendChat(inform, "Spawn successful!");
		return true;
			
	}
	
	/**
	 * Height, width and length are twice the radius, so odd sizes lose one: a template 15 wide
	 * reports width 14.
	 */
	public static int getHeight(Template template) {
		return (getRadiusY(template)*2);
	}
	
	public static int getWidth(Template template) {
		return (getRadiusX(template)*2);
	}
	
	public static int getLength(Template template) {
		return (getRadiusZ(template)*2);
	}
	
	/**
	 * Each radius is half the template's size on that axis, rounded down.
	 */
	public static int getRadiusZ(Template template) {
		return Math.abs(template.func_186259_a().func_177952_p() / 2);
	}
	
	public static int getRadiusY(Template template) {
		return Math.abs(template.func_186259_a().func_177956_o() / 2);
	}
	
	public static int getRadiusX(Template template) {
		return Math.abs(template.func_186259_a().func_177958_n() / 2);
	}
	
	/**
	 * Centre is root plus half of each size, rounded toward zero; size 15,9,21 at 100,64,200 gives
	 * 107,68,210.
	 */
	public static BlockPos getCenterPos(Template template, BlockPos rootPos) {
		return new BlockPos(rootPos.func_177958_n()+((template.func_186259_a().func_177958_n() / 2)),rootPos.func_177956_o()+((template.func_186259_a().func_177956_o() / 2)),rootPos.func_177952_p()+((template.func_186259_a().func_177952_p() / 2)));
	}
	
	/**
	 * Hands the name under the mod id to the overworld TemplateManager's func_186238_c and returns
	 * its result.
	 */
	public static boolean writeTemplate(String name) {
		return getTemplateManager().func_186238_c(CoreAPI.getMinecraftServer(),new ResourceLocation(TorsaRioMod.modid, name));
	}
	
	public static TemplateManager getTemplateManager() {
		// Uses the server world of dimension 0, which CoreAPI must be able to supply.
		WorldServer overworld = CoreAPI.getWorldForDimension(0);
		return overworld.func_184163_y();
	}
	
	/**
	 * An empty gate map triggers a folder load, but that load returns early once the main cache is
	 * filled, so a folder with no gate templates leaves this empty.
	 */
	public static HashMap<String,Template> getTemplatesWithGate() {
		if (templatesWithGate.isEmpty())
			getTemplatesFromFolder();
		return templatesWithGate;
	}
	
	public static HashMap<String,Template> getTemplatesWithRings() {
		if (templatesWithRings.isEmpty())
			getTemplatesFromFolder();
		return templatesWithRings;
	}
	
	/**
	 * Scans the structures folder and caches every readable .nbt template; later calls return the
	 * cache while it is non-empty. A missing folder or no readable files leaves the cache empty,
	 * so each call scans again. Read failures are logged per file and do not stop the scan.
	 */
	public static HashMap<String,Template> getTemplatesFromFolder(){	
		if (!StructureHandler.templates.isEmpty()) return StructureHandler.templates;
		// Built in a local map and stored at the end, while the gate and rings maps are filled in
		// place.
		HashMap<String,Template> templates = new HashMap<String,Template>();
		File file = new File(CoreAPI.getDataDir()+File.separator+"structures");
		if (file.exists() && file.isDirectory()) {
			for (File child : file.listFiles()) {
				if (child.getAbsolutePath().endsWith(".nbt")) {
					try {
						Template t = getFromFile(child);
						if (t != null) {
							CoreAPI.sendConsoleEntry("Loaded template from file: "+child.getName()+" as: "+child.getName().replace(".nbt", "").replace(" ","_"), ConsoleMessageType.DEBUG);
							// The key is the file name without .nbt and with spaces as
							// underscores, so My Base.nbt becomes My_Base, which getFileFor maps
							// back to the file.
							templates.put(child.getName().replace(".nbt", "").replace(" ","_"), t);
							if (StructureHandler.hasStargate(t, new BlockPos(0,0,0), Rotation.NONE))
								templatesWithGate.put(child.getName().replace(".nbt", "").replace(" ","_"), t);
							else if (StructureHandler.hasRings(t, new BlockPos(0,0,0), Rotation.NONE)) {
								templatesWithRings.put(child.getName().replace(".nbt", "").replace(" ","_"), t);
							}
						}		
						else {
							CoreAPI.sendConsoleEntry("Failed to load template from file: "+child.getAbsolutePath(), ConsoleMessageType.WARNING);
						}
					} catch (Exception e) {
						CoreAPI.sendConsoleEntry("Exception loading template from file: "+child.getAbsolutePath(), ConsoleMessageType.WARNING);
						e.printStackTrace();
					}
				}
			}			
		}
		StructureHandler.templates = templates;
		return templates;
	}
	
	/**
	 * The template's file: its name with ".nbt", or else the file whose spaces the name has as
	 * underscores, as getTemplatesFromFolder names them.
	 */
	private static File getFileFor(String name) {
		File file = new File(CoreAPI.getDataDir()+File.separator+"structures"+File.separator+name+".nbt");
		File[] children = file.getParentFile().listFiles();
		for (int i = 0; !file.exists() && children != null && i < children.length; i++)
			if (children[i].getName().replace(" ","_").equals(name+".nbt"))
				file = children[i];
		return file;
	}
	
	/**
	 * Reads the same file into an SGTemplateHolder; returns null when the file is missing or its
	 * NBT cannot be read.
	 */
	public static SGTemplateHolder getHolderFromName(String name) {
		File file = getFileFor(name);
		if (file.exists()) {
			NBTTagCompound cpd = CoreAPI.readNBTFromFile(file.getAbsolutePath());
			if (cpd != null) {
				SGTemplateHolder t = new SGTemplateHolder();
				t.read(cpd);
				return t;
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Loads a Template from an NBT file through func_186256_b; returns null for a missing or
	 * unreadable file.
	 */
	public static Template getFromFile(File file) {
		if (file.exists()) {
			NBTTagCompound cpd = CoreAPI.readNBTFromFile(file.getAbsolutePath());
			if (cpd != null) {
				Template t = new Template();
				t.func_186256_b(cpd);
				return t;
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Cached lookup by key; null for unknown names.
	 */
	public static Template get(String name) {
		return getTemplatesFromFolder().get(name);
	}
	
	/**
	 * Height of the column at x,z from func_175672_r; soften treats 0 as no usable surface.
	 */
	public static int getTopAt(int x, int z, World w) {
		return w.func_175672_r(new BlockPos(x,0,z)).func_177956_o();
	}
	
	/**
	 * Moves the column's top to y by lowering or raising it; equal heights leave it alone.
	 */
	public static void setToLevel(int x, int y, int z, World w) {
		if (getTopAt(x,z,w) < y)
			raiseUpToLevel(x,y,z,w);
		else if (getTopAt(x,z,w) > y)
			bringDownToLevel(x,y,z,w);
	}
	
	/**
	 * Removes blocks from the top down to y plus 1, then puts the old top block's state at y: top
	 * 70 to y 67 removes 70, 69 and 68 and sets 67.
	 */
	public static void bringDownToLevel(int x, int y, int z, World w) {
		int currentLevel = getTopAt(x,z,w);
		IBlockState b = w.func_180495_p(new BlockPos(x,currentLevel,z));
		while (currentLevel > y) {
			CoreAPI.sendConsoleEntry("Lowering down : "+x+","+z+" from: "+currentLevel+" to : "+y, ConsoleMessageType.DEBUG);
			w.func_175698_g(new BlockPos(x,currentLevel,z));
			currentLevel -= 1;
		}
		w.func_180501_a(new BlockPos(x,currentLevel,z), b, 3);
	}
	
	/**
	 * Copies the top block's state into each level from the current top up to y minus 1: top 64 to
	 * y 67 writes 64, 65 and 66.
	 */
	public static void raiseUpToLevel(int x, int y, int z, World w) {
		int currentLevel = getTopAt(x,z,w);
		IBlockState b = w.func_180495_p(new BlockPos(x,getTopAt(x,z,w),z));
		
		while (currentLevel < y) {
			CoreAPI.sendConsoleEntry("Raising up: "+x+","+z+" from: "+currentLevel+" to : "+y+" using : "+b.getClass().getName(), ConsoleMessageType.DEBUG);
			w.func_180501_a(new BlockPos(x,currentLevel,z), b, 3);
			currentLevel +=1;
		}		
	}
	
	/**
	 * Blends the ground in a 15-block ring around the footprint. The ring is cut into four boxes,
	 * each column of which the four-argument overload resets. box1 runs along the low-z side and
	 * includes the low-x corner; box2 along the low-x side; box3 along the high-z side; box4 along
	 * the high-x side.
	 */
	public static void soften(StructureBoundingBox boundingBox, World w) {
		StructureBoundingBox surroundsBox = new StructureBoundingBox(boundingBox.field_78897_a - 15,0,boundingBox.field_78896_c-15,boundingBox.field_78893_d+15,0,boundingBox.field_78892_f+15);
		StructureBoundingBox box1 = new StructureBoundingBox(surroundsBox.field_78897_a,0,surroundsBox.field_78896_c,boundingBox.field_78893_d,0,boundingBox.field_78896_c);
		StructureBoundingBox box2 = new StructureBoundingBox(surroundsBox.field_78897_a,0,boundingBox.field_78896_c,boundingBox.field_78897_a,0,surroundsBox.field_78892_f);
		StructureBoundingBox box3 = new StructureBoundingBox(boundingBox.field_78897_a,0,boundingBox.field_78892_f,surroundsBox.field_78893_d,0,surroundsBox.field_78892_f);
		StructureBoundingBox box4 = new StructureBoundingBox(boundingBox.field_78893_d,0,surroundsBox.field_78896_c,surroundsBox.field_78893_d,0,surroundsBox.field_78892_f);
		CoreAPI.sendConsoleEntry("Processing box1: ", ConsoleMessageType.DEBUG);
		soften(box1,boundingBox,surroundsBox,w);
		CoreAPI.sendConsoleEntry("Processing box2: ", ConsoleMessageType.DEBUG);
		soften(box2,boundingBox,surroundsBox,w);
		CoreAPI.sendConsoleEntry("Processing box3: ", ConsoleMessageType.DEBUG);
		soften(box3,boundingBox,surroundsBox,w);
		CoreAPI.sendConsoleEntry("Processing box4: ", ConsoleMessageType.DEBUG);
		soften(box4,boundingBox,surroundsBox,w);
	}
	
	/**
	 * For each column of part, the inner point is clamped to boundingBox's edge and the outer
	 * point to surroundsBox's edge. The column is then set on a straight line between the heights
	 * of those two points. The loops stop before the part's max x and z.
	 */
	public static void soften(StructureBoundingBox part, StructureBoundingBox boundingBox, StructureBoundingBox surroundsBox, World w) {		
		for (int x = part.field_78897_a; x < part.field_78893_d;x++) {
			for (int z = part.field_78896_c; z < part.field_78892_f; z++) {
				// Columns past an edge clamp to it on that axis; corner columns clamp on both, so
				// their inner and outer points lie diagonally.
				int innerX = x >= boundingBox.field_78893_d ? boundingBox.field_78893_d : x <= boundingBox.field_78897_a ? boundingBox.field_78897_a : x;
				int innerZ = z >= boundingBox.field_78892_f ? boundingBox.field_78892_f : z <= boundingBox.field_78896_c ? boundingBox.field_78896_c : z;
				int outerX = x >= boundingBox.field_78893_d ? surroundsBox.field_78893_d : x <= boundingBox.field_78897_a ? surroundsBox.field_78897_a : x;
				int outerZ = z >= boundingBox.field_78892_f ? surroundsBox.field_78892_f : z <= boundingBox.field_78896_c ? surroundsBox.field_78896_c : z;
				int innerY = getTopAt(innerX,innerZ,w);
				int outerY = getTopAt(outerX,outerZ,w);
				// A height of 0 at either end skips the column.
				if (innerY == 0 || outerY == 0) 
					CoreAPI.sendConsoleEntry("Found top outer block: "+outerY+" and inner block : "+innerY+" for pos: "+x+","+z+" as 0. Skipping.", ConsoleMessageType.DEBUG);
				else {
					// Both branches set difference to outerY minus innerY.
					int difference = 0;
					if (innerY > outerY) {
						difference = (innerY - outerY) * -1;
					}
					if (innerY < outerY) {
						difference = (outerY - innerY);
					}
					double modifier = 0;
					double distanceFromInside = 0;
					double distanceInnerOuter = 0;
					double stepsPerBlock = 0;
					// Example: innerY 70 at the box edge and outerY 64 fifteen blocks out give
					// difference -6 and 0.4 down per block, so a column 5 blocks out gets
					// desiredHeight 68.
					if (difference != 0) {
						distanceInnerOuter = CoreAPI.distance(innerX, 0, innerZ, outerX, 0, outerZ);
						stepsPerBlock = difference / distanceInnerOuter;
						distanceFromInside = CoreAPI.distance(innerX, 0, innerZ, x, 0, z);
						modifier = (stepsPerBlock * distanceFromInside);
					}
					double desiredHeight = innerY + modifier;
					double currentY = getTopAt(x,z,w);
					// A column is reset only when its top differs from the floored target; in both
					// cases CoreAPI.clearUpward clears up to 10 blocks above the target.
					if (currentY == 0)
						CoreAPI.sendConsoleEntry("Found currentY Zero at: "+x+","+z, ConsoleMessageType.DEBUG);
					else if (currentY != Math.floor(desiredHeight)) {
						CoreAPI.sendConsoleEntry("Modifying height at : "+x+","+z+" from : "+currentY+" to : "+desiredHeight+" with a change of : "+stepsPerBlock+" per block, diff: "+difference+" distanceInnerOuter: "+distanceInnerOuter+" distFromInside: "+distanceFromInside+", outerX: "+outerX+", outerZ: "+outerZ+", innerX : "+innerX+", innerZ: "+innerZ, ConsoleMessageType.DEBUG);
						setToLevel(x,(int) Math.floor(desiredHeight),z,w);
						CoreAPI.clearUpward(x, (int) Math.floor(desiredHeight), z, w, 10, 0.0);
					}
					else {						
						CoreAPI.clearUpward(x, (int) Math.floor(desiredHeight), z, w, 10, 0.0);
					}
				}
			}
		}
	}
}
