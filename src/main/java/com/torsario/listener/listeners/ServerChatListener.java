/*
 * Server-side listener that routes all chat through the channel registry and, on every server
 * tick, runs a heartbeat, a registry tick and a purge check for expiring worlds. The purge runs at
 * most once per 24 hours, gated by a "lastPurge" timestamp kept in ModData. It scans the world
 * folders, collects worlds expiring within 14 days and worlds due now, and sends each visiting
 * player one combined warning. It then evacuates, unloads and deletes each due world, flags
 * players recorded on it for relocation, and stores the new timestamp.
 */
package com.torsario.listener.listeners;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.data.LocationData;
import com.torsario.data.ModData;
import com.torsario.data.PerWorldData;
import com.torsario.data.PlayerData;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;
import com.torsario.handlers.BackupHandler;
import com.torsario.listener.Listener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class ServerChatListener extends Listener {
	/**
	 * Static and null until the first tick, so the first tick always logs status.
	 */
	private static Long lastStatusUpdate = null;

	public ServerChatListener() {
		super("ServerChatListener", ListenerBus.Both);

	}

	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event) {
		// 30000 ms is 30 s: with a last log at t=100000, the next log comes on the first tick
		// after t=130000.
		if (lastStatusUpdate == null || lastStatusUpdate < (System.currentTimeMillis() - 30000L)) {
			CoreAPI.logStatus("Running");
			lastStatusUpdate = System.currentTimeMillis();
		}
		TorsaRioMod.getChannelRegistry().tick();
		// Called on every tick; the method's own 24-hour check makes almost every call return
		// early after one ModData read.
		actionPurge();
	}

	@SubscribeEvent
	public void onChatReceive(ServerChatEvent event) {
		TorsaRioMod.getChannelRegistry().handleReceive(event.getPlayer(), event.getMessage());
		// Cancelling stops the default chat broadcast, so the registry is solely responsible for
		// delivering the message.
		event.setCanceled(true);
	}

	public static void actionPurge() {
		Long lastPurge = null;
		try {
			// A missing or non-numeric value leaves lastPurge null, which lets the purge run
			// immediately.
			lastPurge = Long.valueOf(ModData.get().getFor("lastPurge"));
		} catch (Exception e) {
			// missing or unreadable value: treat as never purged
		}
		HashMap<Integer, Long> pendingPurge = new HashMap<>();
		ArrayList<Integer> worldsPurged = new ArrayList<>();

		// run at most once per day
		if (lastPurge != null && System.currentTimeMillis() - lastPurge < 86400000L) {
			return;
		}

		for (String folderName : CoreAPI.getWorldFolderNames()) {
			CoreAPI.sendConsoleEntry("Checking: " + folderName, ConsoleMessageType.INFO);
			// Folders with no matching dimension properties are skipped.
			DimensionProperties props = (DimensionProperties) DimensionManager.getInstance().getNameMap().get(folderName);
			if (props != null && PerWorldData.canBePurged(props.getId())) {
				long timeTilPurge = PerWorldData.getTimeTilPurge(props.getId());
				// Long.MAX_VALUE from getTimeTilPurge is treated as having no scheduled purge, so
				// such worlds are neither warned about nor purged.
				if (timeTilPurge != Long.MAX_VALUE) {

					// warn about worlds expiring within the next 14 days
					if (timeTilPurge < 1209600000L) {
						pendingPurge.put(props.getId(), timeTilPurge);
					}
					if (PerWorldData.shouldBePurged(props.getId())) {
						worldsPurged.add(props.getId());
					}
				}
			}
		}

		// Inverts world→visitors into visitor→worlds, so each player gets a single message listing
		// every expiring world they visited.
		HashMap<UUID, ArrayList<Integer>> playerWarnings = new HashMap<>();

		for (Integer pendingWorld : pendingPurge.keySet()) {
			ArrayList<UUID> visitors = PerWorldData.getVisitors(pendingWorld);
			if (visitors == null || visitors.isEmpty()) {
				continue;
			}
			for (UUID visitor : visitors) {
				if (playerWarnings.containsKey(visitor)) {
					ArrayList<Integer> dims = playerWarnings.get(visitor);
					dims.add(pendingWorld);
					playerWarnings.replace(visitor, dims);
					continue;
				}
				ArrayList<Integer> dims = new ArrayList<>();
				dims.add(pendingWorld);
				playerWarnings.put(visitor, dims);
			}
		}

		for (UUID player : playerWarnings.keySet()) {
			String msg = "**Worlds you have visited in the past are expiring...**" + System.lineSeparator()
					+ "*The following worlds will be reset:*" + System.lineSeparator();
			for (int dimension : playerWarnings.get(player)) {

				DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(dimension);
				// Worlds being purged in this run show "Now" instead of a remaining time.
				msg = msg + "**" + props.getName() + " : "
						+ (!worldsPurged.contains(dimension)
								? CoreAPI.getEnglishTimeFromMs(PerWorldData.getTimeTilPurge(dimension))
								: "Now")
						+ (PerWorldData.get(dimension).isDoomed() ? " : (Doomed)" : "")
						+ ((PlayerData.getCurrentDimension(player) != null
								&& PlayerData.getCurrentDimension(player).intValue() == dimension)
								? " : (Your currently on this world)"
								: "")
						+ "**" + System.lineSeparator() + System.lineSeparator()
						+ "*You can prevent the reset of any one of these worlds simply by logging in and visiting them!*"
						+ System.lineSeparator()
						+ "*You will be teleported to your nearest safe spawn area next time you log in if you are on a world that has been reset!*";
			}

			CoreAPI.sendConsoleEntry("Telling player : " + player + " : " + msg, ConsoleMessageType.WARNING);
			// Only linked players get the full report offline; online players get a short in-game
			// notice chosen by link status.
			if (CoreAPI.isLinked(player)) {
				CoreAPI.messagePlayerOffline(player, msg);
			}

			if (CoreAPI.isLinked(player) && CoreAPI.getForgePlayer(player) != null
					&& CoreAPI.isOnline(CoreAPI.getForgePlayer(player))) {
				CoreAPI.sendMessage(CoreAPI.getForgePlayer(player),
						"Your daily expiring world report is available - check your Discord DMs!", true);
			}
			if (!CoreAPI.isLinked(player) && CoreAPI.getForgePlayer(player) != null
					&& CoreAPI.isOnline(CoreAPI.getForgePlayer(player))) {
				CoreAPI.sendMessage(CoreAPI.getForgePlayer(player),
						"Worlds you have visited in the past are beginning to expire... link to discord to receive a daily report from the TorsaRio discord bot!",
						true);
			}
		}

		// Loaded dimensions are snapshotted before any unloading below.
		List<Integer> dimsActive = Arrays.asList(DimensionManager.getInstance().getLoadedDimensions());

		for (int dimension : worldsPurged) {

			DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(dimension);

			if (dimsActive.contains(dimension)) {
				// Players are teleported out before the unload, so no one is left in the world
				// being removed.
				for (EntityPlayer player : CoreAPI.getWorldForDimension(dimension).field_73010_i) {
					Spawn s = SpawnData.getNearestSpawnForPlayer(player, props);

					s.teleportPlayerTo(player);
					CoreAPI.sendChat(player,
							"The world you were on was destroyed but a higher power intervened to save you."
									+ System.lineSeparator() + "You have been teleported to your nearest safe spawn!",
							true);
				}

				// If the unload fails, this world's files and data are left untouched, and it is
				// retried on the next daily run.
				if (!BackupHandler.forceUnload(CoreAPI.getWorldForDimension(dimension))) {
					CoreAPI.sendConsoleEntry("Failed to unload world: " + dimension + " to purge.... skipping!",
							ConsoleMessageType.INFO);
					continue;
				}
			}
			// Deletes the world's folder under the game directory, then its per-world data file
			// and saved locations.
			CoreAPI.deletePathRecursively(
					new File(CoreAPI.getMcDir() + File.separator + "PEPN5L0PL" + File.separator + props.getName()));
			CoreAPI.deletePathRecursively(PerWorldData.getFile(dimension));
			LocationData.removeLocationsForWorld(dimension);
			// Covers offline players too: anyone whose recorded dimension is this world is flagged
			// to be moved on next login.
			for (UUID id : CoreAPI.getPlayerUUIDs()) {
				if (PlayerData.getCurrentDimension(id) != null
						&& PlayerData.getCurrentDimension(id).intValue() == dimension) {
					PlayerData.setNeedsToBeMoved(id, true);
					CoreAPI.messagePlayerOffline(id,
							"**You will respawn at your nearest safe spawn area next time you login, as the world you were on was reset!**");
				}
			}

			CoreAPI.sendConsoleEntry("Purging world : " + dimension, ConsoleMessageType.WARNING);
		}

		// Written even when some worlds were skipped, so the next check is a full day later.
		ModData.get().addOrUpdate("lastPurge", String.valueOf(System.currentTimeMillis()));
	}
}
