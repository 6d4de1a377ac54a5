/*
 * Decides, for each Forge check-spawn event, whether a living entity may spawn, using the Advanced
 * Rocketry dimension it is in and, for Custom NPCs, the tags in their title. Players are skipped.
 * Any other entity is denied in a dimension with no properties or one that is a station, asteroid,
 * star or gas giant. A Custom NPC tagged {RANDOMSPAWN} then faces a fixed chain of checks:
 * distances, protection, atmosphere tags, nearby players and NPCs, and faction/dimension name
 * matching. The first failing check logs a debug line, sets DENY and returns. If every check
 * passes, the tags are stripped and respawn stats are set, and the event result is left as it was.
 */
package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.api.CustomNPCsAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.data.LocationData;
import com.torsario.listener.Listener;

import java.util.ArrayList;
import java.util.List;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.entity.EntityCustomNpc;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class NpcSpawnListener extends Listener {

	/**
	 * Static and appended by each constructor call, so building this listener twice stores every
	 * entry twice; nothing reads the list.
	 */
	public static ArrayList<String> blacklistWildcards = new ArrayList<String>();

	/**
	 * Registers under the name and bus passed to super, then appends thirteen upper-case strings
	 * to the shared static list.
	 */
	public NpcSpawnListener() {
		super("NpcSpawnListener", ListenerBus.Both);
		blacklistWildcards.add("ZOMBIE");
		blacklistWildcards.add("SLIME");
		blacklistWildcards.add("GHAST");
		blacklistWildcards.add("SKELETON");
		blacklistWildcards.add("CREEPER");
		blacklistWildcards.add("WITCH");
		blacklistWildcards.add("BLITZ");
		blacklistWildcards.add("BLIZZ");
		blacklistWildcards.add("BLAZE");
		blacklistWildcards.add("ENDERMAN");
		blacklistWildcards.add("BASALZ");
		blacklistWildcards.add("HUSK");
		blacklistWildcards.add("WITHER");
	}

	@SubscribeEvent
	public void onNpcSpawn(LivingSpawnEvent.CheckSpawn e) {

		// Returning here leaves the event result untouched, so players never reach the dimension
		// lookup.
		if (e.getEntity() instanceof EntityPlayer) {
			return;
		}

		// does not spawn on stations asteroids stars or gas giants
		DimensionProperties props = DimensionManager.getEffectiveDimId(e.getEntity().field_70170_p,
				e.getEntity().func_180425_c());
		// Applies to every non-player entity, not only NPCs; a null lookup result is denied in the
		// same step as the four dimension kinds.
		if (props == null || props.isStation() || props.isAsteroid() || props.isStar()
				|| props.isGasGiant()) {
			CoreAPI.sendConsoleEntry("Denying entity spawn due to not being on a valid AR planet...",
					ConsoleMessageType.DEBUG);
			e.setResult(Event.Result.DENY);
			return;
		}

		// only affects custom npcs
		if (e.getEntity() instanceof EntityCustomNpc) {

			EntityCustomNpc npc = (EntityCustomNpc) e.getEntity();

			// only applies to npcs that are configured to spawn randomly
			if (!npc.display.getTitle().contains("{RANDOMSPAWN}")) {
				return;
			}

			// does not spawn near spawn
			if (CoreAPI.distance(e.getEntity().func_180425_c(), e.getEntity().field_70170_p.func_175694_M()) < 64) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to TOOCLOSETOSPAWN...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// spawn is not within 64 blocks of a gate
			if (StargateMCMap.hasGate(props.getName())
					&& StargateMCMap.getReceivingGate(props.getName()) != null
					&& CoreAPI.distance(e.getEntity().func_180425_c(),
							StargateMCMap.getReceivingGate(props.getName()).func_174877_v()) < 64) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to TOOCLOSETOGATE...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// Protected positions deny regardless of any title tag.
			if (LocationData.isPositionProtected(e.getEntity().field_70170_p, e.getEntity().func_180425_c())) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to isPositionProtected...",
						ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// check atmo/no atmo
			if (!npc.display.getTitle().contains("{NOATMO}") && !props.hasAtmosphere()) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOATMO...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// check atmosphere that is not habitable
			if (!npc.display.getTitle().contains("{UNSAFEATMO}") && props.hasAtmosphere()
					&& !props.isHabitable()) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to UNSAFEATMO...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// without either tag, only spawns on habitable planets
			if (!props.isHabitable() && !npc.display.getTitle().contains("{NOATMO}") && !npc.display.getTitle().contains("{UNSAFEATMO}")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT isHabitable...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// get npc's near
			List<EntityCustomNpc> npcsFar = CustomNPCsAPI.getNpcsNear(e.getEntity().field_70170_p,
					npc.func_180425_c(), 128);
			List<EntityCustomNpc> npcsClose = CustomNPCsAPI.getNpcsNear(e.getEntity().field_70170_p,
					npc.func_180425_c(), 16);
			List<EntityPlayer> players = CoreAPI.getPlayersNear(e.getEntity().field_70170_p, npc.func_180425_c(),
					64);

			// player within 64 blocks.
			if (!players.isEmpty()) {
				CoreAPI.sendConsoleEntry(
						"Denying " + npc.display.getName() + ":" + npc.display.getTitle() + ":"
								+ npc.getFaction().getName() + " npc is near a player...",
						ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// setup local variables
			int countSameFar = 0;
			// This NPC is not in the world yet, so the nearby lists hold only the NPCs already
			// there.
			int countSameClose = 0;
			int countHostile = 0;
			int countNeutral = 0;

			// count within 128 blocks
			for (EntityCustomNpc nearbyNpc : npcsFar) {
				if (nearbyNpc.display.getName().equals(npc.display.getName())
						&& nearbyNpc.display.getTitle().equals(npc.display.getTitle())
						&& nearbyNpc.getFaction().equals(npc.getFaction())) {
					countSameFar++;
				}
			}

			// count within 16 blocks.
			for (EntityCustomNpc nearbyNpc : npcsClose) {
				if (nearbyNpc.display.getName().equals(npc.display.getName())
						&& nearbyNpc.display.getTitle().equals(npc.display.getTitle())
						&& nearbyNpc.getFaction().equals(npc.getFaction())) {
					countSameClose++;
				}
			}

			// count hostile/neutral
			for (EntityCustomNpc nearbyNpc : npcsClose) {
				if (nearbyNpc.getFaction().isAggressiveToNpc(npc)) {
					countHostile++;
				}
				if (!nearbyNpc.getFaction().isAggressiveToNpc(npc)) {
					countNeutral++;
				}
			}

			// deny if more hostile than neutral npcs nearby
			if (countHostile > countNeutral) {
				CoreAPI.sendConsoleEntry("Denying " + npc.display.getName() + ":" + npc.display.getTitle() + ":"
						+ npc.getFaction().getName()
						+ " npc spawn as there are more hostile than neutral npcs nearby...",
						ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// only one boss/dungeon npc within 128 blocks
			if ((npc.display.getBossbar() == 2 || npc.display.getBossbar() == 1) && countSameFar > 0) {
				CoreAPI.sendConsoleEntry(
						"Denying " + npc.display.getName() + ":" + npc.display.getTitle() + ":"
								+ npc.getFaction().getName() + " boss spawn as there is already one spawned nearby...",
						ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// limit number of the same npc within 16 blocks
			if (npc.display.getBossbar() != 2 && npc.display.getBossbar() != 1 && (countSameClose > 4)) {
				CoreAPI.sendConsoleEntry(
						"Denying " + npc.display.getName() + ":" + npc.display.getTitle() + ":"
								+ npc.getFaction().getName() + " npc spawn as there as 4+ are spawned within 16x16...",
						ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// milky way = PL
			if (npc.getFaction().getName().contains("(MilkyWay)") && !props.getName().endsWith("PL")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT PL...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// pegasus = ML
			if (npc.getFaction().getName().contains("(Pegasus)") && !props.getName().endsWith("ML")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT ML...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// destiny = 1D
			if (npc.getFaction().getName().contains("(Destiny)") && !props.getName().endsWith("1D")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT 1D...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// ida = IL
			if (npc.getFaction().getName().contains("(Ida)") && !props.getName().endsWith("IL")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT IL...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// othala = OL
			if (npc.getFaction().getName().contains("(Othala)") && !props.getName().endsWith("OL")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT OL...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// alteran = HO
			if (npc.getFaction().getName().contains("(Alteran)") && !props.getName().endsWith("HO")) {
				CoreAPI.sendConsoleEntry("Denying entity spawn due to NOT HO...", ConsoleMessageType.DEBUG);
				e.setResult(Event.Result.DENY);
				return;
			}

			// update title of spawns npc
			npc.display.setTitle(npc.display.getTitle().replace("{UNSAFEATMO}", "")
					.replace("{NOATMO}", "").replace("{RANDOMSPAWN}", ""));

			// set respawn settings of spawned npc
			npc.stats.spawnCycle = 4;
			npc.stats.respawnTime = 0;
		}
	}
}
