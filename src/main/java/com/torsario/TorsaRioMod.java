/*
 * Forge lifecycle entry point for the mod: Forge calls the annotated handlers from pre-init
 * through server stopping, and each handler wraps its work in two DEBUG console entries, the
 * second giving the elapsed time via CoreAPI.getEnglishTimeFromMs. Three registries sit in static
 * fields and are built on first request through their getters. Init adds the structure world
 * generator, post-init forces the listener registry into existence, and the server hooks register
 * the base command and record each status change with CoreAPI.logStatus.
 */
package com.torsario;

import com.torsario.api.CoreAPI;
import com.torsario.channel.ChannelRegistry;
import com.torsario.command.BaseCommand;
import com.torsario.command.CommandRegistry;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.listener.ListenerRegistry;
import com.torsario.worldgen.StructureWorldGenerator;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartedEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Id, name and version come from the constants below; "*" lets Forge accept any version of this
 * mod on the remote side, and the range admits only 1.12.2.
 */
@Mod(modid = TorsaRioMod.modid, name = TorsaRioMod.modname,
		version = TorsaRioMod.version,
		acceptableRemoteVersions = TorsaRioMod.acceptableRemoteVersions,
		acceptedMinecraftVersions = "[1.12.2]")
public class TorsaRioMod {

	public static final String modid = "torsario";
	public static final String modname = "TorsaRio CoreMod";
	public static final String version = "1.0.5";
	public static final String acceptableRemoteVersions = "*";

	// Allow all registeries to be lazily set up
	private static CommandRegistry commandRegistry = null;

	/**
	 * Built on the first call, with the same instance returned afterwards; this class never calls
	 * it, so construction waits for outside code. The channel registry getter works the same way.
	 */
	public static CommandRegistry getCommandRegistry() {
		if (commandRegistry == null) {
			commandRegistry = new CommandRegistry();
		}
		return commandRegistry;
	}

	private static ChannelRegistry channelRegistry = null;

	public static ChannelRegistry getChannelRegistry() {
		if (channelRegistry == null) {
			channelRegistry = new ChannelRegistry();
		}
		return channelRegistry;
	}

	private static ListenerRegistry listenerRegistry = null;

	/**
	 * postInit calls this getter, so unlike the other two registries this one exists from
	 * post-initialization on.
	 */
	public static ListenerRegistry getListenerRegistry() {
		if (listenerRegistry == null) {
			listenerRegistry = new ListenerRegistry();
		}
		return listenerRegistry;
	}

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent e) {
		// Start time in milliseconds; every handler subtracts it at the end to report how long it
		// took.
		Long time = System.currentTimeMillis();
		CoreAPI.sendConsoleEntry("TorsaRioMod - Preinitializing...", ConsoleMessageType.DEBUG);
		CoreAPI.sendConsoleEntry("TorsaRioMod - Preinitialized in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...",
				ConsoleMessageType.DEBUG);
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent e) {
		Long time = System.currentTimeMillis();

		CoreAPI.sendConsoleEntry("TorsaRioMod - Initializing...", ConsoleMessageType.DEBUG);

		// Forge sorts world generators by this weight, so 0 only sets its order among them.
		GameRegistry.registerWorldGenerator(new StructureWorldGenerator(), 0);

		CoreAPI.sendConsoleEntry("TorsaRioMod - Initialized in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...",
				ConsoleMessageType.DEBUG);

	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent e) {
		Long time = System.currentTimeMillis();

		CoreAPI.sendConsoleEntry("TorsaRioMod - PostInitializing...", ConsoleMessageType.DEBUG);

		getListenerRegistry();

		CoreAPI.sendConsoleEntry("TorsaRioMod - PostInitialized in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...",
				ConsoleMessageType.DEBUG);

	}

	@Mod.EventHandler
	public void onServerStarting(FMLServerStartingEvent e) {
		Long time = System.currentTimeMillis();
		CoreAPI.sendConsoleEntry("TorsaRioMod - Server Starting....", ConsoleMessageType.DEBUG);

		// Commands are registered through this event, which fires on each server start, so every
		// start gets a new BaseCommand.
		e.registerServerCommand(new BaseCommand());

		CoreAPI.logStatus("Starting");

		CoreAPI.sendConsoleEntry("TorsaRioMod - Server Starting completed in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...",
				ConsoleMessageType.DEBUG);

	}

	@Mod.EventHandler
	public void onServerStarted(FMLServerStartedEvent e) {
		Long time = System.currentTimeMillis();
		CoreAPI.sendConsoleEntry("TorsaRioMod - Server Started Event handler....", ConsoleMessageType.DEBUG);

		CoreAPI.logStatus("Started");

		CoreAPI.sendConsoleEntry(
				"TorsaRioMod - Server Started Event handler completed in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...",
				ConsoleMessageType.DEBUG);
	}

	@Mod.EventHandler
	public void onServerStopping(FMLServerStoppingEvent e) {
		Long time = System.currentTimeMillis();
		CoreAPI.sendConsoleEntry("TorsaRioMod - Server Stopping Event handler....", ConsoleMessageType.DEBUG);

		// Logged while the server is still stopping.
		CoreAPI.logStatus("Stopped");

		CoreAPI.sendConsoleEntry(
				"TorsaRioMod - Server Stopping Event handler completed in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...",
				ConsoleMessageType.DEBUG);
	}
}
