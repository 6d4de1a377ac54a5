/*
 * Wraps an event handler so it subscribes itself to event buses when registered and unsubscribes
 * when deregistered. The ListenerBus value given at construction picks the buses. Both covers the
 * FML and MinecraftForge buses, and TerrainGen, OreGen and CustomNPCs each map to one bus.
 */
package com.torsario.listener;

import com.torsario.abstracts.Registerable;
import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;

import noppes.npcs.api.NpcAPI;

public class Listener extends Registerable<String,Listener> {
	
	/**
	 * Set once in the constructor; this class never reassigns it.
	 */
	private ListenerBus bus;

	public Listener(String identifier, ListenerBus bus) {
		super(identifier);
		this.bus = bus;
	}

	@Override
	public void onRegister() {
		// Both is checked in two branches, so such a listener joins the FML bus and the main Forge
		// bus.
		if(getBus().equals(ListenerBus.FML) || getBus().equals(ListenerBus.Both)) {
			FMLCommonHandler.instance().bus().register(this);
		}
		if(getBus().equals(ListenerBus.MCF) || getBus().equals(ListenerBus.Both)) {
			MinecraftForge.EVENT_BUS.register(this);
		}
		if(getBus().equals(ListenerBus.TerrainGen)) {
			MinecraftForge.TERRAIN_GEN_BUS.register(this);
		}
		if(getBus().equals(ListenerBus.OreGen)) {
			MinecraftForge.ORE_GEN_BUS.register(this);
		}
		// If NpcAPI is unavailable, the listener joins no bus and only a warning is logged.
		if(getBus().equals(ListenerBus.CustomNPCs) && NpcAPI.IsAvailable()) {
			NpcAPI.Instance().events().register(this);
		} else if(getBus().equals(ListenerBus.CustomNPCs)) {
			CoreAPI.sendConsoleEntry("Failed to register: "+this.getIdentifier()+", NPCsAPI is not available.", ConsoleMessageType.WARNING);
		}
	}

	@Override
	public void onDeregister() {
		// Mirrors onRegister branch by branch, so each bus joined there is left here.
		if(getBus().equals(ListenerBus.FML) || getBus().equals(ListenerBus.Both)) {
			FMLCommonHandler.instance().bus().unregister(this);
		}
		if(getBus().equals(ListenerBus.MCF) || getBus().equals(ListenerBus.Both)) {
			MinecraftForge.EVENT_BUS.unregister(this);
		}
		if(getBus().equals(ListenerBus.TerrainGen)) {
			MinecraftForge.TERRAIN_GEN_BUS.unregister(this);
		}
		if(getBus().equals(ListenerBus.OreGen)) {
			MinecraftForge.ORE_GEN_BUS.unregister(this);
		}
		// This repeats the availability check but logs no warning here.
		if(getBus().equals(ListenerBus.CustomNPCs) && NpcAPI.IsAvailable()) {
			NpcAPI.Instance().events().unregister(this);
		}
	}

	public ListenerBus getBus() {
		return bus;
	}

}
