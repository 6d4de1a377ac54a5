/*
 * Keeps the server's named spawn points in one saved-data object held by the overworld, and offers
 * static lookups that filter them by player permission, orbit or station, and by stellar distance
 * to a dimension. Each static helper goes through get(), so every call reads the same live map
 * rather than a copy. Each change made through addOrUpdateFor or removeFor marks the data dirty so
 * the game writes it out, and the load and save overrides turn the map into a list of compound
 * tags and back again.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.SpawnType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.Constants;

import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;

//This class is filled with static methods to allow for ease of use.  
//The data itself is stored on the overworld.
public class SpawnData extends WorldSavedData {
	/**
	 * Spawns keyed by their own name, so two spawns can never share a name: adding a second one
	 * with the same name replaces the first.
	 */
	protected Map<String, Spawn> spawns;
	
	public SpawnData(String name) {
		super(name);
		spawns = new HashMap<String, Spawn>();
	}
	
	//Returns our WorldSavedData object, stored on the overworld (dimension 0)
	public static SpawnData get() {
		World world = CoreAPI.getWorldForDimension(0);
		return CoreAPI.getWorldData(world, SpawnData.class, "torsario-spawn_data");
	}
	
	//Static shortcuts for common lookups
	public static Spawn getSpawnByName(String name) {
		return get().getSpawn(name);
	}
	
	public static boolean hasSpawn(String name) {
		// Because map keys are unique, getNumFor only ever returns 0 or 1, so this is a plain
		// presence test.
		return get().getNumFor(name) != 0;
	}
	
	public static int getNumberOfSpawns(String name) {
		return get().getNumFor(name);
	}
	
	public static boolean canSpawnInOrbit(DimensionProperties props, EntityPlayer player) {
		for(Spawn s : getSpawns()) {
			if(s.isInOrbitOf(props) && s.canSpawnPlayer(player)) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean hasSpawnInOrbit(DimensionProperties props) {
		for(Spawn s : getSpawns()) {
			if(s.isInOrbitOf(props)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns an empty list for a null player; otherwise each stored spawn whose canSpawnPlayer
	 * accepts the player, in the map's iteration order.
	 */
	public static ArrayList<Spawn> getSpawnsForPlayer(EntityPlayer entity) {
		ArrayList<Spawn> spawns = new ArrayList<Spawn>();
		
		if(entity != null && entity instanceof EntityPlayer) {
			for(Spawn s : get().spawns.values()) {
				if(s.canSpawnPlayer(entity)) {
					spawns.add(s);
				}
			}
		}
		
		return spawns;
	}
	
	/**
	 * Builds a comma-separated list of the dimension names of the player's spawns that have a
	 * gate, e.g. two matching spawns in dimensions A and B give "A, B". It skips spawns with no
	 * dimension properties, gives an empty string when none match, and repeats a name if two
	 * spawns share a dimension.
	 */
	public static String getAddressesForPlayer(EntityPlayer player) {
		String addresses = "";
		for(Spawn s : getSpawnsForPlayer(player)) {
			if(s.getDimProps() != null && StargateMCMap.hasGate(s.getDimProps().getName())) {
				if(addresses.equals("")) {
					addresses = addresses + s.getDimProps().getName();
				}
				else {
					addresses = addresses + ", " + s.getDimProps().getName();
				}
			}
		}
		
		return addresses;
	}
	
	/**
	 * Linear scan for the smallest stellar distance, with -1 meaning nothing has been picked yet.
	 * A strict greater-than keeps the earlier spawn on ties: distances 5, 3, 3 pick the second
	 * spawn. An empty collection returns null.
	 */
	public static Spawn getNearestSpawn(Collection<Spawn> spawns, DimensionProperties props) {
		Spawn nearest = null;
		double distance = -1;
		
		for(Spawn s : spawns) {
			double dist = s.stellarDistanceFrom(props);
			CoreAPI.sendConsoleEntry("Considering spawn: " + s.getName() + " with distance: " + dist, ConsoleMessageType.FINE);
			if(distance == -1 || distance > dist) {
				CoreAPI.sendConsoleEntry("Selecting spawn: " + s.getName() + " with distance: " + dist, ConsoleMessageType.FINE);
				nearest = s;
				distance = dist;
			}
		}
		
		return nearest;
	}
	
	public static Spawn getNearestSpawnForPlayer(EntityPlayer entity, DimensionProperties deathLocation) {
		Collection<Spawn> spawns = getSpawnsForPlayer(entity);
		Spawn s = getNearestSpawn(spawns, deathLocation);
		
		if(s != null) {
			CoreAPI.sendConsoleEntry("Returning spawn: " + s.getName(), ConsoleMessageType.FINE);
		}
		return s;
	}
	
	//Returns whether the space station containing pos holds a protected station spawn.
	public static boolean isProtectedInSpace(BlockPos pos) {
		// Positions outside any space station can never be protected here.
		ISpaceObject spaceObject = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(pos);
		if(spaceObject == null) return false;
		

		for(Spawn spawn : get().spawns.values()) {
			// Only Station-type spawns are checked; every other type is skipped.
			if(spaceObject != null && !spawn.getType().equals(SpawnType.Station)) {
				continue;
			}
		    ISpaceObject spawnObject = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(spawn.getSpawnLocation());
		    // Stations are compared by id, and the first station spawn found inside the same
		    // station decides the result, protected or not.
		    if(spawnObject != null && spawnObject.getId() == spaceObject.getId()) {
		    	return spawn.isProtected();
		    }
		    
		}
		
		return false;
	}
	
	public static Collection<Spawn> getSpawns() {
		return get().spawns.values();
	}
	
	/**
	 * Returns null both for an unknown name and for a name mapped to null.
	 */
	public Spawn getSpawn(String name) {
		if(!spawns.containsKey(name))
			return null;
		
		if(spawns.get(name) == null)
			return null;
		
		try {
			return spawns.get(name);
		} catch(Exception e) {
			System.out.println("Removing invalid spawn from SpawnData for name : " + name);
			spawns.remove(name);
			this.func_76185_a();
			return null;
		}

	}
	
	public int getNumFor(String name) {
		if(spawns.containsKey(name))
			return 1;
		
		return 0;
	}
	
	public void removeFor(Spawn entry) {
		if(spawns.containsKey(entry.getName())) {
			spawns.remove(entry.getName());
			// Marks the data dirty so the removal is written out on the next world save.
			this.func_76185_a();
		}
	}
	
	public static void addOrUpdateEntry(Spawn entry) {
		get().addOrUpdateFor(entry);
	}
	
	public void addOrUpdateFor(Spawn entry) {
		// Both branches end with the entry stored under its own name, whether or not that name was
		// already present.
		if(spawns.containsKey(entry.getName())) {
			spawns.replace(entry.getName(), entry);
		}
		else {			
			spawns.put(entry.getName(), entry);
		}
		
		// Marks the data as changed so the new or updated entry is saved.
		this.func_76185_a();
	}
	
	//Loads the spawns saved during the last session.
	@Override
	public void func_76184_a(NBTTagCompound nbt) {
		CoreAPI.sendConsoleEntry("Loading : " + this.getClass().getName(), ConsoleMessageType.INFO);
		
		// Reads the "spawns" list that the save method writes, taking only its compound tags.
		NBTTagList spawnData = nbt.func_150295_c("spawns", Constants.NBT.TAG_COMPOUND);
		if(spawnData != null) {
			System.out.println("Found spawns NBT with : " + spawnData.func_74745_c() + " tags.");
		}
		// Each compound tag becomes one spawn. Names repeated in the saved list collapse to the
		// last entry loaded; a tag Spawn.fromNBT cannot read is skipped.
		for (int i = 0; i < spawnData.func_74745_c(); i++)
        {
			NBTTagCompound tag = spawnData.func_150305_b(i);
			
            Spawn entry = Spawn.fromNBT(tag);
            
            if (entry != null)
                this.addOrUpdateFor(entry);
        }
	}

	//Writes all spawns to the nbt tag.
	@Override
	public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
		// Each spawn becomes one compound tag in a list under "spawns", the same key the load
		// method reads.
		CoreAPI.sendConsoleEntry("Saving : " + this.getClass().getName(), ConsoleMessageType.INFO);
		
		NBTTagList spawnTags = new NBTTagList();
		
		for (String name : spawns.keySet())
        {
            Spawn entry = spawns.get(name);
            spawnTags.func_74742_a(entry.toNBT());
        }

		System.out.println("Saving " + spawnTags.func_74745_c() + " to SpawnData.");

        nbt.func_74782_a("spawns", spawnTags);
        
		return nbt;
	}
}
