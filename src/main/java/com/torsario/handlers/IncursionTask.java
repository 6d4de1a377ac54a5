/*
 * Runs a repeating incursion cycle: every 601st call to tick advances a small state machine. The
 * machine picks a random stargate address from dimension 0's network, dials from that gate to a
 * random world of the same galaxy, and waits until both gates report each other as connected. It
 * then spawns one soldier of the source world's race at the destination gate, and once the source
 * gate closes it despawns that soldier and starts over. All state sits in static fields shared by
 * these methods, so only one incursion runs at a time, and each phase step happens on its own
 * update.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.data.PerWorldData;

import gcewing.sg.tileentity.SGBaseTE;
import gcewing.sg.util.SGAddressing;
import gcewing.sg.util.SGState;

import java.util.ArrayList;
import java.util.Random;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import noppes.npcs.api.entity.ICustomNpc;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class IncursionTask 
{
	/**
	 * Counts calls to tick between updates; it runs from 0 to 600, so with the == check an update
	 * fires on every 601st call.
	 */
	static int tickCounter = 0;
	/**
	 * Current step of the cycle; performDial moves it to Dialling only when the connect call
	 * succeeds, otherwise it stays Dial and the next update dials again.
	 */
	static Phase phase = Phase.Dial;
	/**
	 * Gate that dials out; its world supplies the race and development stage of the spawned
	 * soldier.
	 */
	static SGBaseTE sourceGate = null;
	/**
	 * Gate being dialled; the soldier appears at it and players within 32 of its position are
	 * warned.
	 */
	static SGBaseTE destinationGate = null;
	/**
	 * NPCs spawned during the current incursion, kept so Cleanup can despawn them.
	 */
	static ArrayList<ICustomNpc> npcs = new ArrayList<ICustomNpc>();
	/**
	 * Set once the soldier has been spawned, so later Established updates only watch for the
	 * disconnect instead of spawning again.
	 */
	static boolean spawned = false;
	
	public static void tick()
	{
		// Example: starting from 0, calls 1 to 600 raise the counter to 600, and call 601 runs the
		// update and resets it.
		if(tickCounter == 600)
		{
			// Passes the field's current value; the phase methods write the field directly, so any
			// change takes effect on the following update.
			performUpdate(phase);
			tickCounter = 0;
		}
		else
			tickCounter += 1;
	}
	
	/**
	 * Steps in cycle order Dial, Dialling, Established, Disconnect, Cleanup, after which resetTask
	 * returns to Dial; Dialling can also jump straight to Cleanup.
	 */
	private enum Phase
	{
		Dial,
		Dialling,
		Established,
		Disconnect,
		Cleanup;
	}
	
	/**
	 * Reports whether either gate of the current incursion sits in the given world by comparing
	 * getDimension() values; a gate left set by an aborted dial still counts until the next dial
	 * or reset.
	 */
	public static boolean isWorldUsedByIncursion(World w)
	{
		if(sourceGate != null && sourceGate.func_145831_w().field_73011_w.getDimension() == w.field_73011_w.getDimension())
			return true;
		if(destinationGate != null && destinationGate.func_145831_w().field_73011_w.getDimension() == w.field_73011_w.getDimension())
			return true;
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public static void performDial()
	{
		// Clears the previous attempt first, so an early return below leaves at most the gates
		// found so far, with the phase still Dial for a retry.
		destinationGate = null;
		sourceGate = null;
		spawned = false;
		try
		{
			ArrayList<String> list = StargateMCMap.getAddressList();
			
			if(list == null || list.isEmpty())
			{
				CoreAPI.sendConsoleEntry("Incursion error, gate network is empty, should not happen!", ConsoleMessageType.SEVERE);
				return;
			}
			
			Random r = new Random();
			// Any listed address may be drawn; if its gate fails a check below, the attempt aborts
			// rather than drawing again.
			String randomAddress = list.get(r.nextInt(list.size()));
			
			// The address is resolved with dimension 0's world passed to the lookup, the same as
			// for the destination below.
			sourceGate = SGAddressing.findAddressedStargate(randomAddress,CoreAPI.getWorldForDimension(0));
			
			if(sourceGate == null)
			{
				CoreAPI.sendConsoleEntry("Incursion error, source has no gate, should not happen!", ConsoleMessageType.SEVERE);
				return;
			}
			
			// Looks up the source's dimension properties from its dimension and gate position;
			// their id then fetches the world checked for inhabitants.
			DimensionProperties sourceProps = DimensionManager.getEffectiveDimId(sourceGate.func_145831_w().field_73011_w.getDimension(), sourceGate.func_174877_v());
			
			if(sourceProps == null)
			{
				CoreAPI.sendConsoleEntry("Incursion error, source dimension properties couldnt be found in galaxy, should not happen!", ConsoleMessageType.SEVERE);
				return;
			}
			
			if(PerWorldData.isUninhabited(CoreAPI.getWorldForDimension(sourceProps.getId())))
			{
				CoreAPI.sendConsoleEntry("Incursion error, source world: " + sourceProps.getName() + " has no inhabitants!", ConsoleMessageType.SEVERE);
				return;
			}
			
			// The two characters at indexes 7 and 8 of the drawn address select the galaxy; an
			// address shorter than 9 characters, or a galaxy with no dimensions (nextInt(0)),
			// throws and ends in the catch below.
			ArrayList<DimensionProperties> addressesInGalaxy = DimensionManager.getInstance().getDimensionsForGalaxy(randomAddress.substring(7, 9));
			DimensionProperties destProps = addressesInGalaxy.get(r.nextInt(addressesInGalaxy.size()));
			
			
			
			if(destProps == null)
			{
				CoreAPI.sendConsoleEntry("Incursion error, destination couldnt be found in galaxy, should not happen!", ConsoleMessageType.SEVERE);
				return;
			}
			
			// The destination's name serves as the address both to find its gate and to dial it.
			destinationGate = SGAddressing.findAddressedStargate(destProps.getName(),CoreAPI.getWorldForDimension(0));
			
			if(destinationGate == null)
			{
				CoreAPI.sendConsoleEntry("Incursion error, destination has no gate, should not happen!", ConsoleMessageType.SEVERE);
				return;
			}
			
			if(PerWorldData.isUninhabited(CoreAPI.getWorldForDimension(sourceProps.getId())))
			{
				CoreAPI.sendConsoleEntry("Incursion error, source world: " + sourceProps.getName() + " has no inhabitants!", ConsoleMessageType.SEVERE);
				return;
			}
			
			
			if(sourceGate == null || destinationGate == null || !sourceGate.isMerged || !destinationGate.isMerged)
			{
				CoreAPI.sendConsoleEntry("Incursion error, gates are not merged or available!", ConsoleMessageType.SEVERE);
				return;
			}
			

			boolean canSend = false;
			boolean canReceive = false;
			
			// A source gate with no linked controller stops the attempt before any player is
			// warned or any dial is made.
			if(sourceGate.getLinkedControllerTE() != null)
			{
				canSend = true;
			}
			
			if(destinationGate.getLinkedControllerTE() != null)
			{
				canReceive = true;
			}
			
			if(!canSend)
			{
				CoreAPI.sendConsoleEntry("Incursion error, source world: " + sourceProps.getName() + " has no DHD!", ConsoleMessageType.SEVERE);
				return;
			}
			
		
			// Players near the destination are warned before dialling, so they get the message
			// even when the connect call below fails.
			NpcRace race = PerWorldData.getRace(sourceGate.func_145831_w());
			
			for(EntityPlayer player : CoreAPI.getPlayersNear(destinationGate.getSoundWorld(), destinationGate.func_174877_v(), 32))
			{
				CoreAPI.sendInfo(player, "A " + race.getDisplayName()  + " incursion is starting...");
			}
			
			// connect returns null on success and an error text otherwise; only success moves the
			// phase on to Dialling.
			String error = sourceGate.connect(destProps.getName(), null, false, false);
			
			if(error == null)
			{
				CoreAPI.sendConsoleEntry("Successfully dialled : " + destProps.getName() 
				+ " from : " + sourceProps.getName() + " for incursion", ConsoleMessageType.INFO);
				phase = Phase.Dialling;
			}
			else
			{
				CoreAPI.sendConsoleEntry("Failed to dial from : " + sourceProps.getName() 
				+ " to " + destProps.getName() + " , error:  " + error, ConsoleMessageType.WARNING);
			}
			
		}
		catch(Exception e)
		{
			// Any exception during the attempt is logged and swallowed, leaving the phase at Dial
			// so the next update tries again.
			CoreAPI.sendConsoleEntry("Failed to perform incursion, error : " + e.getMessage(), ConsoleMessageType.WARNING);
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs one step for the given phase; each step may set the phase field, which selects the step
	 * for the next update.
	 */
	private static void performUpdate(Phase phase)
	{
		switch(phase)
		{
			case Cleanup:
			{
				//Despawn npcs
				despawnNpcs();
				
				//Reset task
				resetTask();
				break;
			}
			case Disconnect:
			{
				//Wait for timer
				waitForTimer();
				break;
			}
			case Dial:
			{
				//Perform incursion
				performDial();
				break;
			}
			case Dialling:
			{
				//Wait for two gates to open
				checkGates();
				break;
			}
			case Established:
			{
				//Spawn npcs
				spawnNpcs();
				break;
			}
			default:
				break;
		}
		
	}
	
	/**
	 * Returns every shared field to its starting state; a new list replaces the old one, so the
	 * despawned NPCs are no longer referenced.
	 */
	private static void resetTask() 
	{
		phase = Phase.Dial;
		spawned = false;
		npcs = new ArrayList<ICustomNpc>();
		destinationGate = null;
		sourceGate = null;
	}

	private static void waitForTimer() 
	{
		//No timer yet, move straight on to cleanup
		phase = Phase.Cleanup;
	}

	/**
	 * Must run before resetTask in Cleanup because it reads both the npcs list and
	 * destinationGate, which the reset drops.
	 */
	private static void despawnNpcs() 
	{
		//Just despawn all the npcs spawned for cleanliness
		
		for(ICustomNpc npc : npcs)
		{
			// A null entry cannot report its position, so the destination gate's position is
			// logged instead and the entry is skipped.
			if(npc == null)
			{
				CoreAPI.sendConsoleEntry("Deleting NPC at : " + 
						destinationGate.func_174877_v().func_177984_a().toString() + " for incursion failed!", ConsoleMessageType.INFO);
				continue;
			}
			
			CoreAPI.sendConsoleEntry("Deleting NPC at : " + 
			npc.getPos().getMCBlockPos().toString() + " for incursion!", ConsoleMessageType.INFO);
			npc.say("Well, I'm done!");
			npc.despawn();
		}
	}

	/**
	 * On the first Established update it spawns the soldier; on later ones it moves to Disconnect
	 * once the source gate is Disconnecting or Idle, so the soldier stays for at least one update
	 * interval.
	 */
	private static void spawnNpcs() 
	{
		if(!spawned)
		{
		
			//Spawn a soldier of the source race above the destination gate
		
			NpcRace race = PerWorldData.getRace(sourceGate.func_145831_w());
			DevelopmentStage stage = PerWorldData.getDevelopmentStage(sourceGate.func_145831_w());
		
			// Spawned in the destination world at func_177984_a of the gate position, with the
			// race and stage read from the source world just above.
			ICustomNpc npc = NpcHandler.spawnNpcAt(destinationGate.func_145831_w(), destinationGate.func_174877_v().func_177984_a(), NpcType.Soldier.name(), race, stage, false);
			npc.say("Well, what do we have here!");
			npcs.add(npc);
		
			spawned = true;
		}
		else //Check if gates have disconnected
		{
			if(sourceGate.state.equals(SGState.Disconnecting) || 
					sourceGate.state.equals(SGState.Idle))
			{
				CoreAPI.sendConsoleEntry("Gates have disconnected following incursion....", ConsoleMessageType.INFO);
				phase = Phase.Disconnect;
			}
		}
	}

	/**
	 * Both directions are checked so that the phase only advances when the two gates are connected
	 * to each other, not merely connected to some gate. Once the source gate has closed the task
	 * moves on to cleanup; otherwise it keeps waiting and logs on every update.
	 */
	private static void checkGates() 
	{
		if(sourceGate.state.equals(SGState.Connected) 
			&& 
			destinationGate.state.equals(SGState.Connected) 
		  &&
		    destinationGate.getConnectedStargateTE().equals(sourceGate) 
		  	&&
		    sourceGate.getConnectedStargateTE().equals(destinationGate))
		{
			phase = Phase.Established;
			CoreAPI.sendConsoleEntry("Gates have established connection for incursion....", ConsoleMessageType.INFO);
		}
		else if(sourceGate.state.equals(SGState.Disconnecting) ||
				sourceGate.state.equals(SGState.Idle))
		{
			// The wormhole closed before it was established: this incursion ends, the next dials again.
			CoreAPI.sendConsoleEntry("Gates have disconnected before the incursion was established....", ConsoleMessageType.INFO);
			phase = Phase.Cleanup;
		}
		else
		{
			CoreAPI.sendConsoleEntry("Waiting for gates to establish for incursion....", ConsoleMessageType.INFO);
		}
	}
}
