/*
 * Keeps a per-dimension map of string keys to string values and saves it as an NBT list of key and
 * val compounds in a file named after the dimension id, under the worlds folder of the data
 * directory. Each static accessor goes through get, which builds a new instance whose constructor
 * reads that file, so nothing is cached between calls. Each write through addOrUpdate saves the
 * whole map at once. Visit and doom times, spawn, flags, race, faction and development stage are
 * stored as text and parsed when read, with parse failures turned into defaults.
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

public class PerWorldData {

	/**
	 * Holds every stored value as text; typed getters parse it and setters turn values into text
	 * with String.valueOf before storing.
	 */
	protected HashMap<String, String> data = new HashMap<String, String>();
	/**
	 * Dimension id that picks the file used by both readFromNBT and writeToNBT.
	 */
	protected int worldId;
	
	public PerWorldData(int worldId) {
		this.worldId = worldId;
		
		// The map starts empty and is filled here, so an instance for a dimension with no saved
		// file simply has no keys.
		readFromNBT(worldId);
	}

	public static void addOrUpdate(int id, String key, String value) {
		get(id).addOrUpdate(key, value);
	}
	
	public static void addOrUpdate(World world, String key, String value) {
		get(world.field_73011_w.getDimension()).addOrUpdate(key, value);
	}
	
	public static String getFor(int id, String key) {
		return get(id).getFor(key);
	}
	
	public static String getFor(World world, String key) {
		return get(world.field_73011_w.getDimension()).getFor(key);
	}
	
	public static boolean hasDataFor(int id, String key) {
		return get(id).hasDataFor(key);
	}
	
	public static boolean hasDataFor(World world, String key) {
		return get(world.field_73011_w.getDimension()).hasDataFor(key);
	}
	
	/**
	 * Replaces the value when the key exists and inserts it otherwise, then saves the whole map.
	 * Callers that set several keys, such as setSpawn, cause one file write per key.
	 */
	public void addOrUpdate(String key, String value) {
		if(this.data.containsKey(key)) {
			this.data.replace(key, value);
		}
		
		if(!this.data.containsKey(key)) {
			this.data.put(key, value);
		}
			
		this.writeToNBT(this.worldId);
	}
	
	/**
	 * Visitors are kept as one semicolon-joined string of UUIDs, and a UUID already in the list is
	 * not added again.
	 */
	public void addNewVisitor(UUID player) {
		if(this.getVisitors().contains(player)) return;
		
		String visitors = this.data.get("visitors");
		// When no list exists yet, concatenating with a null value gives "null;<uuid>".
		// getVisitors drops the "null" segment because it does not parse as a UUID.
		visitors += ";" + player.toString();

		this.addOrUpdate("visitors", visitors);
	}
	
	public static void addNewVisitor(World world, UUID player) {
		if(player == null) return;
		
		get(world.field_73011_w.getDimension()).addNewVisitor(player);
	}
	
	public static void addNewVisitor(int dim, UUID player) {
		if(player == null)return;
		
		get(dim).addNewVisitor(player);
	}
	
	public static ArrayList<UUID> getVisitors(World world) {
		return get(world.field_73011_w.getDimension()).getVisitors();
	}

	public static ArrayList<UUID> getVisitors(int dim) {
		return get(dim).getVisitors();
	}

	public boolean hasBeenVisited() {
		return this.getLastVisit() != -1;
	}
	
	
	/*
	 *  The Dimension shouldn't be purged if 30 days have not passed
	 */
	public static boolean shouldBePurged(int dim) {
		// Protected dimensions and the fixed exclusions in canBePurged are never purged, whatever
		// their visit or doom times.
		if(!canBePurged(dim)) {
			return false;
		}
		
		// Once a dimension is doomed, its stored deadline decides on its own and the 30-day visit
		// window is not checked.
		if(get(dim).isDoomed()) {
			return System.currentTimeMillis() >= get(dim).getDoomedTime(); 
		} 
		
		// 2592000000 ms is 30 days. A dimension with no lastVisit gives -1, so now minus -1 is far
		// past the window and the dimension counts as due.
		if(System.currentTimeMillis() - get(dim).getLastVisit() < 2592000000L) {
			return false;
		}
		
		return true;
	}
	
	public static long getTimeTilPurge(World world) {
		if(!canBePurged(world)) {
			return Long.MAX_VALUE;
		}
		
		// Remaining time is the window minus the time since the last visit. For example, a visit
		// 10 days ago (864000000 ms) leaves 1728000000 ms, which is 20 days. The result goes
		// negative once the window has passed.
		return 2592000000L - (System.currentTimeMillis() - get(world.field_73011_w.getDimension()).getLastVisit());
	}
	
	public static long getTimeTilPurge(int dim) {
		// Any exception while loading or parsing falls through to Long.MAX_VALUE, which callers
		// see the same way as a dimension that can never be purged.
		try {
		if(!canBePurged(dim)) return Long.MAX_VALUE;
		
		if(get(dim).isDoomed()) {
			// For doomed dimensions the countdown runs to the stored deadline instead of to the
			// end of the visit window.
			return get(dim).getDoomedTime() - System.currentTimeMillis();
		}
		
		return 2592000000L - (System.currentTimeMillis() - get(dim).getLastVisit());
		}catch(Exception e) {
			
		}
		return Long.MAX_VALUE;
	}
	
	/*
	 *  The Dimension should not be purged if 30 days have not passed
	 */
	public static boolean shouldBePurged(World world) {
		// Unlike the int overload, this check does not look at the doom flag or deadline. It only
		// checks purge eligibility and the 30-day window.
		if(!canBePurged(world)) return false;
		
		if(System.currentTimeMillis() - get(world).getLastVisit() < 2592000000L) {
			return false;
		}
		
		return true;
	}
	
	public static boolean canBePurged(World world) {
		if(!canBePurged(world.field_73011_w.getDimension())) return false;
		
		return true;
	}
	
	/**
	 * Dimensions -2 and 0 are always excluded here, and through it by the World overload.
	 */
	public static boolean canBePurged(int dimension) {
		if(isProtected(dimension)) return false;
		
		if(dimension == -2 || dimension == 0) return false;
		
		return true;
	}
	
	public ArrayList<UUID> getVisitors() {
		ArrayList<UUID> visitorUuids = new ArrayList<>();
				
		String visitors = this.data.get("visitors");
		if(visitors == null || visitors == "null") return visitorUuids;
		
		// Each segment is parsed on its own, and segments that are not valid UUIDs are skipped
		// silently. An empty or odd list therefore gives fewer entries rather than an error.
		String[] visitors_split = visitors.split(";");
		if(visitors_split == null || visitors_split.length == 0) return visitorUuids;
		for(String s : visitors_split) {
			try {
				UUID id = UUID.fromString(s);
				visitorUuids.add(id);
			}catch(Exception e) {}
		}
		
		return visitorUuids;
	}
	
	public static boolean hasBeenVisited(int dim) {
		return get(dim).hasBeenVisited();
	}
	
	public static boolean hasBeenVisited(World world) {
		return get(world.field_73011_w.getDimension()).hasBeenVisited();
	}
	
	public static void updateLastVisit(int dim) {
		get(dim).updateLastVisit();
	}
	
	public static void updateLastVisit(World world) {
		get(world.field_73011_w.getDimension()).updateLastVisit();
	}
	
	public long getDoomedTime() {
		try {
			// A missing key gives -1 and unparsable text gives -2 with a warning, so callers can
			// tell "never set" apart from "corrupt".
			if(this.data.get("doomedTime") == null) return -1l;
			
			return Long.valueOf(this.data.get("doomedTime"));
		}catch(Exception e) {
			CoreAPI.sendConsoleEntry("Error returning doomedTime: " +e.getMessage(), ConsoleMessageType.WARNING);
		}
		
		return -2l;
	}
	
	public void setDoomedTime(Long actualTimeToDie) {
		this.addOrUpdate("doomedTime", String.valueOf(actualTimeToDie));
	}
	
	public void updateLastVisit() {
		this.addOrUpdate("lastVisit", String.valueOf(System.currentTimeMillis()));
	}
	
	public static long getLastVisit(World world) {
		return get(world.field_73011_w.getDimension()).getLastVisit();
	}
	
	public static long getLastVisit(int dimension) {
		return get(dimension).getLastVisit();
	}
	
	public long getLastVisit() {
		try {
		// Same convention as getDoomedTime: -1 means never visited (hasBeenVisited relies on
		// this), and -2 means the stored text is not a number.
		if(this.data.get("lastVisit") == null) return -1l;
		
		return Long.valueOf(this.data.get("lastVisit"));
		}catch(Exception e) {
			CoreAPI.sendConsoleEntry("Error returning lastVisit: " +e.getMessage(), ConsoleMessageType.WARNING);
		}
		return -2l;
	}
	
	public String getFor(String key) {
		if(this.data.containsKey(key))
			return this.data.get(key);
		
		return null;
	}
	
	public boolean hasDataFor(String key) {
		return this.data.containsKey(key);
	}
	
	public static boolean hasGeneratedRings(int dimensionId) {
		try {
			// A failure to load is reported as already generated, so the matching setter in that
			// case skips writing.
			return get(dimensionId).hasGeneratedRings();
		}catch(Exception e) {
			return true;
		}
	}
	
	public static boolean hasGeneratedGate(int dimensionId) {
		try {
			return get(dimensionId).hasGeneratedGate();
		}catch(Exception e) {
			return true;
		}
	}
	
	public static BlockPos getSpawnCoords(int dimid) {
		return get(dimid).getSpawn();
	}
	
	public BlockPos getSpawn() {
		// All three coordinates must be present, otherwise null is returned. Integer.valueOf
		// throws NumberFormatException if any of them is not an integer.
		if(data.containsKey("spawnX") && data.containsKey("spawnY") && data.containsKey("spawnZ")) {
			return new BlockPos(Integer.valueOf(data.get("spawnX")), Integer.valueOf(data.get("spawnY")), Integer.valueOf(data.get("spawnZ")));
		}
		
		return null;
	}
	
	public static boolean setSpawnCoords(int dimid, BlockPos pos) {
		try {
			get(dimid).setSpawn(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	
	public void setSpawn(int x, int y, int z) {
		this.addOrUpdate("spawnX", String.valueOf(x));
		this.addOrUpdate("spawnY", String.valueOf(y));
		this.addOrUpdate("spawnZ", String.valueOf(z));
	}
	
	public static void setGeneratedRings(int dimensionId) {
		// Guarded so the flag is only written once. A dimension that fails to load also counts as
		// generated here, so nothing is written.
		if(hasGeneratedRings(dimensionId)) return;
		
		get(dimensionId).setGeneratedRings();
	}
	
	public static void setGeneratedGate(int dimensionId) {
		if(hasGeneratedGate(dimensionId)) return;
		
		get(dimensionId).setGeneratedGate();
	}
	
	public boolean hasGeneratedRings() {
		// Only the exact text "true" counts. Any other stored text, or a missing key, reads as not
		// generated.
		return this.data.containsKey("ringsGenerated") && this.data.get("ringsGenerated").equals("true");
	}
	
	public boolean hasGeneratedGate() {
		return this.data.containsKey("gateGenerated") && this.data.get("gateGenerated").equals("true");
	}
	
	public boolean isDoomed() {
		try {
			// Boolean.valueOf gives false for a missing key or for any text other than "true",
			// ignoring case.
			return Boolean.valueOf(this.data.get("doomed"));
		}catch(Exception e) {
			return false;
		}
	}
	
	public void setDoomed(Boolean val) {
		this.addOrUpdate("doomed", String.valueOf(val));
	}
	
	public String getDescription() {
		try {
			// The stored text goes through CoreAPI.toDisplayCase, and if that call throws, the
			// fixed fallback text is returned.
			return CoreAPI.toDisplayCase(this.data.get("descr"));
		}catch(Exception e) {}
		return "No description set";
	}
	
	public void setDescription(String description) {
		this.addOrUpdate("descr", description);
	}
	
	public static String getDescription(World world) {
		return get(world.field_73011_w.getDimension()).getDescription();
	}
	
	public static String getNickname(World world) {
		return get(world.field_73011_w.getDimension()).getNickname();
	}
	
	public String getNickname() {
		try {
			return CoreAPI.toDisplayCase(this.data.get("nickname"));
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void setNickname(String nickname) {
		this.addOrUpdate("nickname", nickname);
	}
	
	public void setGeneratedRings() {
		this.addOrUpdate("ringsGenerated", "true");
	}
	
	public void setGeneratedGate() {
		this.addOrUpdate("gateGenerated", "true");
	}
	
	public static PerWorldData get(int id) {
		// Builds a fresh instance on every call and reads the file each time. Changes made through
		// one instance are visible to later calls only because addOrUpdate saves right away.
		return new PerWorldData(id);
	}
	
	public static PerWorldData get(World world) {
		return new PerWorldData(world.field_73011_w.getDimension());
	}
	
	public void readFromNBT(Integer id) {
		// The path is built the same way as in getFile, so reads and writes use the same file.
		File location = new File(CoreAPI.getDataDir() + File.separator + "worlds"+File.separator+"pwd-" + id + ".dat");
		if(!location.exists()) return;
		
		NBTTagCompound nbt = CoreAPI.readNBTFromFile(location.getAbsolutePath());
		if(nbt == null) {
			CoreAPI.sendConsoleEntry("Data is null!", ConsoleMessageType.DEBUG);
			return;
		}
		
		// The list holds one compound per key and value pair.
		NBTTagList data = nbt.func_150295_c("data", Constants.NBT.TAG_COMPOUND);
		if(data == null) {
			CoreAPI.sendConsoleEntry("TagList is null!", ConsoleMessageType.DEBUG);
			return;
		}
		
		for(int i = 0; i < data.func_74745_c(); ++i) {
			NBTTagCompound tag = data.func_150305_b(i);
			String key = tag.func_74779_i("key");
			String val = tag.func_74779_i("val");
			
			// Keys read from the file overwrite any value already in the map, so the file is the
			// source for each key it contains.
			if(this.data.containsKey(key)) {
				this.data.replace(key, val);
			} else {
				this.data.put(key, val);
			}
		}
	}
	
	public static File getFile(int id) {
		return new File(CoreAPI.getDataDir() + File.separator + "worlds"+File.separator+"pwd-" + id + ".dat");
	}
	
	public void writeToNBT(Integer id) {
		CoreAPI.sendConsoleEntry("Saving : " + this.getClass().getName(), ConsoleMessageType.INFO);
		
		File location = getFile(id);
		// The parent folders are created before the first save of a dimension, so the write can
		// create the file.
		if(!location.exists()) {
			location.getParentFile().mkdirs();
		}
				
		NBTTagCompound nbt = new NBTTagCompound();
		NBTTagList data = new NBTTagList();
		
		// The whole map is written again on every save. Keys are never removed from the file, only
		// overwritten.
		for(String key : this.data.keySet()) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74778_a("key", key);
			tag.func_74778_a("val", this.data.get(key));
			
			data.func_74742_a(tag);
		}
		
		nbt.func_74782_a("data", data);
		
		CoreAPI.writeNBTToFile(location.getAbsolutePath(), nbt);
	}
	
	public static void setRace(NpcRace race, int id) {
		// The race is stored by its enum constant name so getRace can turn it back with valueOf.
		addOrUpdate(id, "race", race.name());
	}
	
	public static void setRace(NpcRace race, World world) {
		addOrUpdate(world, "race", race.name());
	}
	
	public static boolean hasRace(World world) {
		return getRace(world) != null;
	}
	
	public static NpcRace getRace(int id) {
		try {
			// Looks up the World for the id first and then reads the dimension from it. If that
			// lookup, the key or the enum name fails, the result is null.
			return NpcRace.valueOf(getFor(CoreAPI.getWorldForDimension(id), "race"));
		}catch(Exception e) {
			return null;
		}
	}
	
	public static NpcRace getRace(World world) {
		try {
			return NpcRace.valueOf(getFor(world, "race"));
		}catch(Exception e) {
			return null;
		}
	}
	
	public static void setFaction(IFaction faction, int id) {
		addOrUpdate(id, "faction", String.valueOf(faction.getId()));
	}
	
	public static void setFaction(IFaction faction, World world) {
		addOrUpdate(world, "faction", String.valueOf(faction.getId()));
	}
	
	public static boolean hasFaction(World world) {
		return getFaction(world) != null;
	}
	
	public static IFaction getFaction(int id) {
		try {
			// The stored faction id is parsed and looked up in the faction controller. A missing
			// key or bad text gives null through the catch.
			return FactionController.instance.get(Integer.valueOf(getFor(CoreAPI.getWorldForDimension(id), "faction")));
		} catch(Exception e) {
			return null;
		}
	}
	
	public static IFaction getFaction(World world) {
		try {
			return FactionController.instance.get(Integer.valueOf(getFor(world, "faction")));
		} catch(Exception e) {
			return null;
		}
	}
	
	public static void setDevelopmentStage(DevelopmentStage stage, int id) {
		// Stores the stage's numeric level rather than its name, so getDevelopmentStage reads it
		// back with forLevel.
		addOrUpdate(id, "developmentStage", String.valueOf(stage.getLevel()));
	}
	
	public static void setDevelopmentStage(DevelopmentStage stage, World world) {
		addOrUpdate(world, "developmentStage", String.valueOf(stage.getLevel()));
	}
	
	public static void setIsProtected(boolean value, int id) {
		addOrUpdate(id, "isProtected", String.valueOf(value));
	}
	
	public static void setIsProtected(boolean value, World world) {
		addOrUpdate(world, "isProtected", String.valueOf(value));
	}
	
	public static void setIsCreative(boolean value, int id) {
		addOrUpdate(id, "isCreative", String.valueOf(value));
	}
	
	public static void setIsCreative(boolean value, World world) {
		addOrUpdate(world, "isCreative", String.valueOf(value));
	}
	
	public static boolean isCreative(int id) {
		try {
			return Boolean.valueOf(getFor(id, "isCreative"));
		}catch(Exception e) {
			// On any failure the flag is also written back as false, so the next read finds a
			// stored value.
			setIsCreative(false, id);
			return false;
		}
	}
	
	public static boolean isCreative(World world) {
		try {
			return Boolean.valueOf(getFor(world, "isCreative"));
		}catch(Exception e) {
			setIsCreative(false, world);
			return false;
		}
	}
	
	public static void setIsControlled(boolean value, int id) {
		addOrUpdate(id, "isControlled", String.valueOf(value));
	}
	
	public static void setIsControlled(boolean value, World world) {
		addOrUpdate(world, "isControlled", String.valueOf(value));
	}
	
	public static boolean isControlled(int id) {
		try {
			return Boolean.valueOf(getFor(id, "isControlled"));
		}catch(Exception e) {
			setIsControlled(false, id);
			return false;
		}
	}
	
	public static boolean isControlled(World world) {
		try {
			return Boolean.valueOf(getFor(world, "isControlled"));
		}catch(Exception e) {
			setIsControlled(false, world);
			return false;
		}
	}
	
	public static boolean isProtected(int id) {
		try {
			return Boolean.valueOf(getFor(id, "isProtected"));
		}catch(Exception e) {
			setIsProtected(false, id);
			return false;
		}
	}
	
	public static boolean isProtected(World world) {
		try {
			return Boolean.valueOf(getFor(world, "isProtected"));
		}catch(Exception e) {
			setIsProtected(false, world);
			return false;
		}
	}
	
	public static boolean isDeveloped(int id) {
		return getDevelopmentStage(id) != DevelopmentStage.None;
	}
	
	public static boolean isDeveloped(World world) {
		return getDevelopmentStage(world) != DevelopmentStage.None;
	}
	
	public static boolean isUnvisited(int id) {
		// "Unvisited" here means no developmentStage key has ever been stored, whatever the visit
		// records say.
		return !hasDataFor(id, "developmentStage");
	}
	
	public static boolean isUninhabited(int id) {
		// Uninhabited needs a stored stage that resolves to None. Unparsable stage text also
		// resolves to None through getDevelopmentStage.
		return hasDataFor(id, "developmentStage") && !isDeveloped(id);
	}
	
	public static boolean isUninhabited(World world) {
		return hasDataFor(world, "developmentStage") && !isDeveloped(world);
	}
	
	public static DevelopmentStage getDevelopmentStage(int id) {
		try {
			// A missing key passes null to Integer.valueOf, which throws, so both missing and
			// non-numeric stages return None.
			return DevelopmentStage.forLevel(Integer.valueOf(getFor(id, "developmentStage")));
		}catch(Exception e) {
			return DevelopmentStage.None;
		}
	}
	
	public static DevelopmentStage getDevelopmentStage(World world) {
		try {
			return DevelopmentStage.forLevel(Integer.valueOf(getFor(world, "developmentStage")));
		}catch(Exception e) {
			return DevelopmentStage.None;
		}
	}
}
