/*
 * Unloads dimensions left without players and periodically unloads chunks of loaded worlds. The
 * static map timeSincePlayerVisited holds the shared state: both tick handlers set a dimension's
 * entry to the current time when it has no players and remove it when players return. The server
 * tick unloads any dimension flagged for over 90 seconds. The world tick counts ticks per
 * dimension and hands the world to WorldChunkUnloader every 4800 ticks.
 */
package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.handlers.IncursionTask;
import com.torsario.handlers.WorldChunkUnloader;
import com.torsario.listener.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ChunkUnloadListener extends Listener {

	/**
	 * An entry exists only while a dimension is flagged empty; its value is the wall-clock millis
	 * from the moment it was flagged.
	 */
	public static HashMap<Integer, Long> timeSincePlayerVisited = new HashMap<Integer, Long>();
	
	/**
	 * Parallel with count: each index pairs a dimension ID with its tick counter.
	 */
	public List<Integer> dim = new ArrayList<Integer>();
	private List<Integer> count = new ArrayList<Integer>();
	private List<String> configIDs = new ArrayList<String>();
	private int id;
	private int index;
	private int tick;

	public ChunkUnloadListener() {
		super("ChunkUnloadListener", ListenerBus.Both);
	}
	
	@SubscribeEvent
	public void onWorldTick(TickEvent.ServerTickEvent event) {
		// Only IncursionTask is limited to the END phase; everything below runs in both phases.
		if(event.phase == TickEvent.Phase.END) IncursionTask.tick();
		for(int dimension : DimensionManager.getIDs()) {
			// The unload loop below checks 0 and -2 again because the world tick handler can flag
			// them too.
			if(dimension == 0) continue;
			if (dimension == -2) continue;

			World w = CoreAPI.getWorldForDimension(dimension);
			
			if(IncursionTask.isWorldUsedByIncursion(w))
				continue;

			if(w.field_73010_i.size() == 0 && !timeSincePlayerVisited.containsKey(w.field_73011_w.getDimension())) {
				CoreAPI.sendConsoleEntry("Adding inactive flag to : " + w.field_73011_w.getDimension() + " as no players are present on the world.", ConsoleMessageType.FINE);
				timeSincePlayerVisited.put(w.field_73011_w.getDimension(), System.currentTimeMillis());
			}

			if(w.field_73010_i.size() > 0 && timeSincePlayerVisited.containsKey(w.field_73011_w.getDimension())) {
				CoreAPI.sendConsoleEntry("Removing inactive flag from : " + w.field_73011_w.getDimension() + " as players are present on the world.", ConsoleMessageType.FINE);
				timeSincePlayerVisited.remove(w.field_73011_w.getDimension());
			}
		}

		ArrayList<Integer> unloaded = new ArrayList<Integer>();
		
		// Flags are removed only after this loop, from the unloaded list.
		HashSet<Integer> clone = new HashSet<Integer>(timeSincePlayerVisited.keySet());

		for (int dimensionID : clone) {
			
			if(dimensionID == 0) continue;
			if(dimensionID == -2) continue;

			// Example: a dimension flagged at 1000 ms is unloaded on the first tick after 91000
			// ms, since exactly 90000 ms elapsed fails the strict test.
			Long timeEmpty = System.currentTimeMillis() - timeSincePlayerVisited.get(dimensionID);

			// Unload dimensions that have been empty for more than 90 seconds
			if(timeEmpty > 90000) {

				// DimensionManager.getWorld returns null for a dimension that is no longer loaded;
				// its flag is then only dropped.
				WorldServer worldServer = DimensionManager.getWorld(dimensionID);
				if(worldServer == null) { unloaded.add(dimensionID); continue; }

				worldServer.func_72863_F();
				DimensionManager.getProviderType(dimensionID);
				// If this call throws MinecraftException the failure is logged, but the finally
				// block still posts the unload event and drops the world, so the dimension is
				// unloaded anyway.
				try {
					worldServer.func_73044_a(true, null);
				} catch (MinecraftException exception) {
					CoreAPI.sendConsoleEntry("Caught an exception while saving all chunks for : " + dimensionID, ConsoleMessageType.WARNING);
					exception.printStackTrace();
				} finally {
					CoreAPI.sendConsoleEntry("Unloading dimension: " + dimensionID + " as it is inactive.", ConsoleMessageType.FINE);
					MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(worldServer));
					worldServer.func_73041_k();
					DimensionManager.setWorld(dimensionID, null, worldServer.func_73046_m());
				}
				unloaded.add(dimensionID);
			}
		}
		
		for(Integer id : unloaded)
			timeSincePlayerVisited.remove(id);
		
	}
	
	/**
	 * Clears a dimension's empty flag, so its 90-second countdown starts again the next time it is
	 * seen without players.
	 */
	public static void resetCountDownFor(int dimensionID) {
		if(timeSincePlayerVisited.containsKey(dimensionID))
			timeSincePlayerVisited.remove(dimensionID);
	}
	
	@SubscribeEvent
	public void onWorldTick(TickEvent.WorldTickEvent event)
	{
		// Counted once per game tick: the end phase is skipped.
		if(event.phase != TickEvent.Phase.START) return;
		if(event.world.field_73010_i.size() == 0 && !timeSincePlayerVisited.containsKey(event.world.field_73011_w.getDimension())) {
			CoreAPI.sendConsoleEntry("Adding inactive flag to : " + event.world.field_73011_w.getDimension() + " as no players are present on the world.", ConsoleMessageType.FINE);
			timeSincePlayerVisited.put(event.world.field_73011_w.getDimension(), System.currentTimeMillis());
		}
		if(event.world.field_73010_i.size() > 0 && timeSincePlayerVisited.containsKey(event.world.field_73011_w.getDimension())) {
			CoreAPI.sendConsoleEntry("Removing inactive flag from : " + event.world.field_73011_w.getDimension() + " as players are present on the world.", ConsoleMessageType.FINE);
			timeSincePlayerVisited.remove(event.world.field_73011_w.getDimension());
		}
		// A dimension seen for the first time starts at 1. When the counter reaches 4800 (4*60*20
		// START ticks, four minutes at 20 ticks per second) it resets to 0 and chunks are
		// unloaded, so the first unload falls on the 4800th tick and later ones come every 4800
		// ticks.
		id = event.world.field_73011_w.getDimension();

		if(dim.contains(id)) {
			index = dim.indexOf(id);
			tick = count.get(index) + 1;

			// Unload chunks every 4 minutes of world ticks
			if(tick >= 4*60*20) {
				
				count.set(index, 0);

				WorldChunkUnloader worldChunkUnloader = new WorldChunkUnloader(event.world);
				worldChunkUnloader.unloadChunks();
				
			} else count.set(index, tick);
			
		} else {
			dim.add(id);
			count.add(1);
		}
	}
	
}
