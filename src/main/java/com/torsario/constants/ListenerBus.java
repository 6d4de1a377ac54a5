package com.torsario.constants;

/**
 * Which event bus a Listener registers on. Both means the FML and the MinecraftForge buses.
 */
public enum ListenerBus {
	FML,
	MCF,
	/**
	 * Both is not a bus of its own; a listener using it registers twice.
	 */
	Both,
	TerrainGen,
	OreGen,
	CustomNPCs;
}
