/*
 * Stores per-dimension string key/value data in an NBT file named after the dimension id under the
 * data directory's worlds folder, and adds typed helpers on top for visitors, last visit time,
 * purge timing, spawn point, gate flag, race, faction, development stage and protection. Every
 * static helper reaches the data through get, which builds a fresh instance whose constructor
 * reads the file, so nothing is shared in memory between calls. Each instance write rewrites the
 * whole file from its map. World overloads resolve to a dimension id through getDimension and then
 * behave like the int overloads.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.FactionController;

public class ExtraWorldData {


	/**
	 * Every value is kept as a string, so numbers, booleans and UUID lists are parsed back by the
	 * typed getters. The keys used here are visitors, lastVisit, spawnX/Y/Z, gateGenerated, race,
	 * faction, developmentStage and isProtected.
	 */
	protected HashMap<String, String> data = new HashMap<String, String>();
	
	
	/**
	 * Selects worlds/<worldId>.dat for both loading and saving.
	 */
	protected int worldId;

	
	
	public ExtraWorldData(int worldId) {
		this.worldId = worldId;
		// Loading here means an instance holds the file's contents as of its creation; writes made
		// later through other instances are not seen by it.
		readFromNBT(worldId);
	}
	
	/**
	 * With an int argument this static overload is chosen over the instance addOrUpdate(Integer,
	 * ...), because an exact primitive match is picked before boxing is considered.
	 */
	public static void addOrUpdate(int id, String key, String value)
	{	 
		get(id).addOrUpdate(key, value);
	}
	
	public static void addOrUpdate(World world, String key, String value)
	{	
		
		get(world.field_73011_w.getDimension()).addOrUpdate(key, value);
	}
	
	public static String getFor(int id, String key)
	{
		return get(id).getFor(key);
	}
	
	public static String getFor(World world, String key)
	{
		return get(world.field_73011_w.getDimension()).getFor(key);
	}
	
	public static boolean hasDataFor(World world, String key)
	{
		return get(world.field_73011_w.getDimension()).hasDataFor(key);
	}
	
	/**
	 * Adds:updates to the extra data entry for this world id
	 * @param key
	 * @param value
	 */
	public void addOrUpdate(String key, String value)
	{
		
		// The replace-then-put pair stores the value whether or not the key already existed, and
		// the whole map is then saved in one write.
		if(data.containsKey(key))
			data.replace(key, value);
		
		if(!data.containsKey(key))
			data.put(key, value);
		
		
		writeToNBT(worldId);
	}
	
	public void addNewVisitor(UUID player)
	{
		// A UUID already in the list is ignored, so each visitor is stored once.
		if(getVisitors().contains(player))
			return;
		
		String visitors = data.get("visitors");
		// Visitors are kept as one semicolon-joined string. When no list exists yet, the
		// concatenation starts from the text null, which getVisitors later drops as an unparseable
		// entry.
		visitors += ";" + player.toString();
		
		addOrUpdate("visitors",visitors);
	}
	
	public static void addNewVisitor(World world, UUID player)
	{
		if(player == null)
			return;
		get(world.field_73011_w.getDimension()).addNewVisitor(player);
	}
	
	public static void addNewVisitor(int dim, UUID player)
	{
		if(player == null)
			return;
		get(dim).addNewVisitor(player);
	}
	
	public static ArrayList<UUID> getVisitors(World world)
	{
		return get(world.field_73011_w.getDimension()).getVisitors();
	}
	
	public static ArrayList<UUID> getVisitors(int dim)
	{
		return get(dim).getVisitors();
	}
		
	public boolean hasBeenVisited()
	{
		return getLastVisit() != -1;
	}
	
	
	public static boolean shouldBePurged(int dim)
	{
		// Purgeable dimensions come due once 90 days have passed since lastVisit. A dimension that
		// was never visited has lastVisit -1, so it is due at once.
		if(!canBePurged(dim))
			return false;
		
		// 90 days in milliseconds
		if((System.currentTimeMillis() - get(dim).getLastVisit() < 90 * 24 * 60 * 60 * 1000L))
			return false;
		
		return true;
	}
	
	public static long getTimeTilPurge(World world)
	{
		if(!canBePurged(world))
			return Long.MAX_VALUE;
		
		// A positive result is the time remaining. For example, a last visit 10 days ago leaves 80
		// days, which is 6,912,000,000 ms. A dimension that was never visited gives a negative
		// value because lastVisit is -1.
		return 90 * 24 * 60 * 60 * 1000L - (System.currentTimeMillis() - get(world.field_73011_w.getDimension()).getLastVisit());
	}
	
	public static long getTimeTilPurge(int dim)
	{
		// Any failure while loading is reported as never purging.
		try {
			if(!canBePurged(dim))
				return Long.MAX_VALUE;
			
			return 90 * 24 * 60 * 60 * 1000L - (System.currentTimeMillis() - get(dim).getLastVisit());
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
		
	}
	
	
	public static boolean shouldBePurged(World world)
	{
		if(!canBePurged(world))
			return false;
		
		// The L suffix keeps the product long, because 7,776,000,000 ms is beyond int range.
		if((System.currentTimeMillis() - get(world).getLastVisit() < 90 * 24 * 60 * 60 * 1000L))
			return false;
		
		return true;
	}

	/**
	 * As the int overload: the protection flag, and dimensions -2 and 0 never.
	 */
	public static boolean canBePurged(World world)
	{
		if(!canBePurged(world.field_73011_w.getDimension()))
			return false;
		
		return true;
	}
	public static boolean canBePurged(int dimension)
	{
		if(isProtected(dimension))
			return false;
		
		if(dimension == -2 || dimension == 0)
			return false;
		
		return true;
	}
	
	public ArrayList<UUID> getVisitors(){
		ArrayList<UUID> visitorUuids = new ArrayList<UUID>();
		String visitors= data.get("visitors");
		
		if(visitors == null || visitors == "null")
			return visitorUuids;

		
		// Empty pieces and any text that is not a UUID are skipped silently by the catch below.
		String[] visitors_split = visitors.split(";");
		
		if(visitors_split == null || visitors_split.length == 0)
			return visitorUuids;
		
		for(String s : visitors_split)
			try {
				UUID id = UUID.fromString(s);
				visitorUuids.add(id);
			} catch (Exception e) {}
		return visitorUuids;
	}

	public static boolean hasBeenVisited(int dim)
	{
		return get(dim).hasBeenVisited();
	}
	
	public static boolean hasBeenVisited(World world)
	{
		return get(world.field_73011_w.getDimension()).hasBeenVisited();
	}

	public static void updateLastVisit(int dim){
		get(dim).updateLastVisit();
	}
	
	public static void updateLastVisit(World world){
		get(world.field_73011_w.getDimension()).updateLastVisit();
	}
	
	public void updateLastVisit() {
		addOrUpdate("lastVisit", String.valueOf(System.currentTimeMillis()));
	}
	
	public static long getLastVisit(World world){		
		return get(world.field_73011_w.getDimension()).getLastVisit();
	}
	
	public static long getLastVisit(int dimension){		
		return get(dimension).getLastVisit();
	}
	
	public long getLastVisit() {
		// A missing key passes null to Long.valueOf, which throws, so both missing and malformed
		// values give -1. hasBeenVisited treats -1 as never visited.
		try { return Long.valueOf(data.get("lastVisit")); } catch (Exception e) { return -1; }
	}
	
	public boolean hasDataFor(String key)
	{
		return data.containsKey(key);
	}
	
	
	
	
	public static boolean hasGeneratedGate(int dimensionId)
	{
		try {
			return get(dimensionId).hasGeneratedGate();			
		} catch (Exception e) {
			// A failed lookup counts as already generated, so setGeneratedGate then writes
			// nothing.
			return true;
		}
	}
	
	
	public static BlockPos getSpawnCoords(int dimid)
	{
		return get(dimid).getSpawn();
	}
	
	public BlockPos getSpawn()
	{
		// All three coordinates must be present. A non-numeric one still throws
		// NumberFormatException from Integer.valueOf.
		if(!data.containsKey("spawnX") || !data.containsKey("spawnY") || !data.containsKey("spawnZ"))
			return null;		
		return new BlockPos(Integer.valueOf(data.get("spawnX")),Integer.valueOf(data.get("spawnY")),Integer.valueOf(data.get("spawnZ")));
	}
	
	public static boolean setSpawnCoords(int dimid, BlockPos pos)
	{
		// Any exception, such as from a null pos, is reported as false rather than thrown.
		try {
			get(dimid).setSpawn(pos.func_177958_n(),pos.func_177956_o(),pos.func_177952_p());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public void setSpawn(int x, int y, int z)
	{
		// Uses put directly and saves once afterwards, so the three coordinates reach the file in
		// a single write.
		data.put("spawnX", String.valueOf(x));
		data.put("spawnY", String.valueOf(y));
		data.put("spawnZ", String.valueOf(z));
		
		writeToNBT(worldId);
	}
	
	public static void setGeneratedGate(int dimensionId)
	{
		// The check and the set each load the file through their own instance.
		if(hasGeneratedGate(dimensionId))
			return;
		
		get(dimensionId).setGeneratedGate();
	}
	
	public boolean hasGeneratedGate()
	{
		// Only the exact text true counts, because equals is case-sensitive.
		return data.containsKey("gateGenerated") && data.get("gateGenerated").equals("true");
	}
	
	public void setGeneratedGate()
	{
		 addOrUpdate("gateGenerated","true");
	}
	
	/**
	 * Adds:updates to the extra data entry for this world id
	 * @param id unused, the data is saved under this instance's world id
	 * @param key
	 * @param value
	 */
	public void addOrUpdate(Integer id, String key, String value)
	{
		if(data.containsKey(key))
			data.replace(key, value);
		
		if(!data.containsKey(key))
			data.put(key, value);
		
		writeToNBT(worldId);
	}
	
	public String getFor(String key)
	{
		if(data.containsKey(key))return data.get(key);
		else return null;
	}
	
	
	public static ExtraWorldData get(int id)
	{		
		// Each call reads the file anew, so one instance's changes reach later get calls only
		// after that instance has written.
		return new ExtraWorldData(id);
	}
	
	public static ExtraWorldData get(World world)
	{		
		return new ExtraWorldData(world.field_73011_w.getDimension());
	}
	
	/**
	 * Load world data file
	 */
	public void readFromNBT(Integer id)
	{
		CoreAPI.sendConsoleEntry("Loading : " + this.getClass().getName(), ConsoleMessageType.INFO);
		
		File location = new File(CoreAPI.getDataDir() + File.separator + "worlds" + File.separator + id + ".dat");
		if(!location.exists())
			return;
		
		
		NBTTagCompound nbt = CoreAPI.readNBTFromFile(location.getAbsolutePath());
		// An unreadable file is logged and, like a missing one, leaves the map empty.
		if(nbt == null) {
			CoreAPI.sendConsoleEntry("Data is null!", ConsoleMessageType.DEBUG);
			return;
		}
		// TAG_COMPOUND selects a list of compound tags, one per key/value pair as written by
		// writeToNBT.
		NBTTagList data = nbt.func_150295_c("data", Constants.NBT.TAG_COMPOUND);
		
		if(data == null)
			CoreAPI.sendConsoleEntry("TagList is null!", ConsoleMessageType.DEBUG);
		
		
		// Entries go through containsKey, replace and put, so if the file holds the same key
		// twice, the later entry wins.
		for(int i = 0; i < data.func_74745_c(); i++) {
            NBTTagCompound tag = data.func_150305_b(i);
            
            String key = tag.func_74779_i("key");
            String val = tag.func_74779_i("val");
            
            
            
            if (this.data.containsKey(key))
            	this.data.replace(key, val);            
            else            
           	this.data.put(key, val);
            
           
        }	
	}
	public void writeToNBT(Integer id)
	{
		CoreAPI.sendConsoleEntry("Saving : " + this.getClass().getName(), ConsoleMessageType.INFO);
		
		File location = new File(CoreAPI.getDataDir() + File.separator + "worlds" + File.separator + id + ".dat");
		
		// The worlds folder is created on the first save so the file can be written.
		if (!location.exists())
			location.getParentFile().mkdirs();
		
       
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList data = new NBTTagList();
        
        // The list is rebuilt from the full map, so the file is replaced by this instance's map as
        // a whole, not merged with what is on disk.
        for(String key : this.data.keySet())
        {
        	NBTTagCompound tag = new NBTTagCompound();
        	tag.func_74778_a("key", key);
        	tag.func_74778_a("val", this.data.get(key));
        	data.func_74742_a(tag);
        }
       
        
        nbt.func_74782_a("data", data);
       
        
        CoreAPI.writeNBTToFile(location.getAbsolutePath(), nbt);
	}
	public static void setRace(NpcRace race, World world) 
	{
		// Stores the enum constant's name so that getRace can restore it with valueOf.
		addOrUpdate(world, "race", race.name());
	}
	
	public static boolean hasRace(World world){
		return getRace(world) != null;
	}
	
	public static NpcRace getRace(World world) 
	{
		// A missing key gives valueOf a null and an unknown name throws; both cases are caught and
		// reported as no race.
		try {return NpcRace.valueOf(getFor(world, "race")); } catch (Exception e) {return null;}
	}
	
	public static void setFaction(IFaction faction, World world)
	{
		// The faction is stored by numeric id and looked up again through FactionController on
		// read.
		addOrUpdate(world, "faction",String.valueOf(faction.getId()));
	}
	
	public static boolean hasFaction(World world){
		return getFaction(world) != null;
	}
	
	public static IFaction getFaction(World world)
	{
		// A missing or non-numeric id fails in Integer.valueOf and yields null.
		try{return FactionController.instance.get(Integer.valueOf(getFor(world, "faction")));}catch (Exception e){return null;}
	}
	
	public static void setDevelopmentStage(DevelopmentStage stage, World world)
	{
		// Stores the stage's level number, which getDevelopmentStage maps back with forLevel.
		addOrUpdate(world, "developmentStage",String.valueOf(stage.getLevel()));		
	}
	
	public static void setIsProtected(boolean value, int id) {
		// With an int id this resolves to the static addOrUpdate(int, ...), which loads and saves
		// that dimension's file.
		addOrUpdate(id, "isProtected", String.valueOf(value));
	}
	
	public static void setIsProtected(boolean value, World world) {
		addOrUpdate(world, "isProtected", String.valueOf(value));
	}
	
	public static boolean isProtected(int id)
	{
		// Boolean.valueOf returns false for null or for any text other than true (ignoring case),
		// so an unset flag means unprotected.
		try{return Boolean.valueOf(getFor(id, "isProtected"));}catch (Exception e){return false;}
	}
	
	public static boolean isProtected(World world)
	{
		try{return Boolean.valueOf(getFor(world, "isProtected"));}catch (Exception e){return false;}
	}
	
	
	public static boolean isDeveloped(World world)
	{
		// A missing or unparsable stage falls back to None, so such a world counts as undeveloped.
		return getDevelopmentStage(world) != DevelopmentStage.None;		
	}
	public static DevelopmentStage getDevelopmentStage(World world)
	{
		try{return DevelopmentStage.forLevel(Integer.valueOf(getFor(world, "developmentStage")));}catch (Exception e){return DevelopmentStage.None;}
	}
}
