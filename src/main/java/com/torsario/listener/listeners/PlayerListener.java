/*
 * Handles the server-side player lifecycle: login, dimension change, the Clone event, per-tick
 * checks, per-world entity checks and respawn. Per-player state lives in PlayerData and per-world
 * state in PerWorldData, and the handlers share it through those stores. onPlayerClone writes a
 * "prevDim" value that onPlayerRespawn later reads to choose a respawn dimension. Login, dimension
 * change and Clone each set the notify-world-change flag and reload the player's model. Most
 * handlers also time themselves and log the elapsed time as a DEBUG console entry.
 */
package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.constants.NpcRace;
import com.torsario.data.ModData;
import com.torsario.data.PerWorldData;
import com.torsario.data.PlayerData;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;
import com.torsario.handlers.ModelHandler;
import com.torsario.handlers.PlayerHandler;
import com.torsario.listener.Listener;

import java.util.HashMap;
import java.util.Random;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class PlayerListener extends Listener {

    public PlayerListener() {
        super("PlayerListener", ListenerBus.Both);
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent e) {
        // Start time for the elapsed-time DEBUG entry written at the end of the method.
        Long time = System.currentTimeMillis();
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerLoggedInEvent for " + e.player.func_110124_au(), ConsoleMessageType.DEBUG);
        EntityPlayer player = e.player;
        // Returning players only get a greeting; a player with no spawn record goes through
        // PlayerHandler's initial-spawn path instead.
        if (PlayerData.hasPlayerSpawned(player.func_110124_au())) {
            CoreAPI.sendChat(player, "Welcome back to TorsaRio!");
        } else {
            PlayerHandler.performInitialSpawnFor(player);
        }
        // The flag is cleared only inside the props != null branch. If the position resolves to no
        // dimension the flag stays set, so the move is tried again on the next login.
        if (PlayerData.getNeedsMoving(player.func_110124_au())) {
            DimensionProperties props = DimensionManager.getEffectiveDimId(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
        	if (props != null) {
        		 Spawn s = SpawnData.getNearestSpawnForPlayer(player, props);
                 // The nearest spawn is chosen for the player's current position within the
                 // resolved dimension.
                 s.teleportPlayerTo(player);
                 CoreAPI.sendChat(player, "You were moved to the nearest available spawn as the world you were on was reset due to inactivity.");
                 PlayerData.setNeedsToBeMoved(player.func_110124_au(), false);
        	}
        }
        // Recording the transfer time and raising the notify flag at login treats logging in like
        // arriving in a world, the same as the dimension-change and Clone handlers do.
        PlayerData.setLastDimensionTransferTime(player.func_110124_au());
        PlayerData.setNotifyWorldChange(player.func_110124_au(), true);

        // A null race means no race has been chosen yet. Each faction-backed race's points are set
        // to exactly 20000 by adding the difference. For example, current 350 gives change 19650,
        // and 350 + 19650 = 20000; current 25000 gives change -5000.
        if (PlayerData.getRace(player.func_110124_au()) == null) {
            CoreAPI.sendChat(player, "Resetting reputations...");
            for(NpcRace race : NpcRace.values()) {
                // Races with no faction are skipped, so they have no points to reset.
                if(race.getFaction() != null) {
                    int current = ((IPlayer)NpcAPI.Instance().getIEntity(player)).getFactionPoints(race.getFaction().getId());
                    int desired = 20000;
                    int change = desired - current;
                    ((IPlayer)NpcAPI.Instance().getIEntity(player)).addFactionPoints(race.getFaction().getId(), change);
                }
            }
                // The chat message and teleport sit outside the loop, so they run once per login,
                // after all reputations are reset.
                CoreAPI.sendChat(player, "Teleporting to spawn for race selection...");
                // Send them to the initial spawn
                try {
                    // A failed teleport is reported and its stack trace printed, and the rest of
                    // the login steps still run.
                    CoreAPI.teleporter(player, ModData.get().getInitialDimension(), ModData.get().getInitialSpawn());
                } catch (Exception ex) {
                    CoreAPI.sendMessage(player, "An error was encountered teleporting you to the default spawn!", true);
                    ex.printStackTrace();
                }

        }

        ModelHandler.loadModelIntoPlayer(player);

        // getContributorTier is called a second time to build the message. Any tier above zero
        // counts as active.
        if (CoreAPI.getContributorTier(player) > 0) {
            CoreAPI.sendSuccess(player, "Contributor Status Active, Tier " + CoreAPI.getContributorTier(player) + ".");
        } else {
            CoreAPI.sendMessage(player, "Contributor Status Inactive... please consider subscribing at https://support.example/server!", true);
        }

        if (CoreAPI.isStaff(player)) {
            CoreAPI.sendInfo(player, "Staff permissions enabled!");
        }

        // The two game-mode checks cannot both fire, because one requires isTestServer() and the
        // other requires its negation. On a test server the player is switched when field_75098_d
        // is false; elsewhere, when it is true. Each switch is announced to the player and through
        // messageDiscordOwner.
        if (CoreAPI.isTestServer() && !player.field_71075_bZ.field_75098_d) {
            CoreAPI.sendMessage(player, "Your game mode has been set to creative (On login)", true);
            CoreAPI.messageDiscordOwner(CoreAPI.getCurrentTimeStamp() + " " + player.func_70005_c_() + " has just been set to creative on login.");
            player.func_71033_a(GameType.CREATIVE);
        }
        if (player.field_71075_bZ.field_75098_d && !CoreAPI.isTestServer()) {
            CoreAPI.sendMessage(player, "Your game mode has been set to survival (On login)", true);
            CoreAPI.messageDiscordOwner(CoreAPI.getCurrentTimeStamp() + " " + player.func_70005_c_() + " has just been set to survival on login.");
            player.func_71033_a(GameType.SURVIVAL);
        }
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerLoggedInEvent for " + e.player.func_110124_au() + " in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...", ConsoleMessageType.DEBUG);
    }

    /**
     * Logout has no handling yet; the handler is registered but empty.
     */
    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent e) {
    }

    @SubscribeEvent
    public void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        // Start time for the DEBUG entry at the end of the handler.
        Long time = System.currentTimeMillis();
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerChangedDimensionEvent...", ConsoleMessageType.DEBUG);

        DimensionProperties from = DimensionManager.getInstance().getDimensionProperties(e.fromDim);
        DimensionProperties to = DimensionManager.getInstance().getDimensionProperties(e.toDim);
        // Only transits from a known dimension to another known dimension are handled
        if (to == null || from == null) {
            return;
        }

        // Stations are reported as "Space" rather than by their own name, for both the source and
        // the destination.
        String toName = to.isStation() ? "Space" : to.getName();
        String fromName = from.isStation() ? "Space" : from.getName();
        CoreAPI.logAudit(CoreAPI.getLocationString(e.player) + " has transited from " + fromName + " to " + toName, true);
        // The dimension being left is stored as the last dimension, together with a fresh transfer
        // time.
        PlayerData.setLastDimension(e.player.func_110124_au(), e.fromDim);
        PlayerData.setLastDimensionTransferTime(e.player.func_110124_au());
        PlayerData.setNotifyWorldChange(e.player.func_110124_au(), true);
        ModelHandler.loadModelIntoPlayer(e.player);
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerChangedDimensionEvent in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...", ConsoleMessageType.DEBUG);
    }

    @SubscribeEvent
    public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone e) {
        Long time = System.currentTimeMillis();
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerEvent.Clone...", ConsoleMessageType.DEBUG);
        // Both effective dimensions are resolved before any teleport below. previous reflects the
        // old entity's world and position; current reflects the new entity's.
        DimensionProperties previous = DimensionManager.getEffectiveDimId(e.getOriginal().field_70170_p, e.getOriginal().func_180425_c());
        DimensionProperties current = DimensionManager.getEffectiveDimId(e.getEntityPlayer().field_70170_p, e.getEntityPlayer().func_180425_c());
        // Dimensions -1 and 1, and every negative id except -102 and -2, are refused. Creative
        // players are exempt from the teleport, and everyone else is sent back to the original
        // entity's world and position.
        if((e.getEntityPlayer().field_70170_p.field_73011_w.getDimension() == -1 || e.getEntityPlayer().field_70170_p.field_73011_w.getDimension() == 1 || (e.getEntityPlayer().field_70170_p.field_73011_w.getDimension() < 0 && e.getEntityPlayer().field_70170_p.field_73011_w.getDimension() != -102 && e.getEntityPlayer().field_70170_p.field_73011_w.getDimension() != -2)) && !e.getEntityPlayer().field_71075_bZ.field_75098_d) {
        	CoreAPI.sendMessage(e.getEntityPlayer(), "Access to the this dimension is not possible in TorsaRio at the moment. You've been teleported back to where you came from.", true);
        	// The return target is the original entity's own world object and block position, not
        	// a stored spawn.
        	BlockPos pos = e.getOriginal().func_180425_c();
        	CoreAPI.teleporter(e.getEntityPlayer(), e.getOriginal().field_70170_p, pos);
        }
        // When the old position resolves to a known dimension, its id is written under the
        // "prevDim" key as a string, which onPlayerRespawn parses back with Integer.valueOf. The
        // last dimension, position and transfer time are updated alongside it.
        if (previous != null) {
            CoreAPI.sendConsoleEntry("Attempting to update prevDim to : " + previous.getName(), ConsoleMessageType.DEBUG);
            // Grab their previous dimension, update everything
            CoreAPI.sendChat(e.getOriginal(), "Your previous dimension has been updated to : " + previous.getName());
            // Store the dimension they were in as the previous dimension so the respawn handler can use it
            PlayerData.set(e.getOriginal().func_110124_au(), "prevDim", String.valueOf(previous.getId()));
            PlayerData.setLastDimension(e.getOriginal().func_110124_au(), previous.getId());
            PlayerData.setLastPosition(e.getOriginal().func_110124_au(), e.getOriginal().func_180425_c());
            PlayerData.setLastDimensionTransferTime(e.getOriginal().func_110124_au());
        }
        if (current != null) {
        	// At most one suffix is added, since the four conditions exclude each other.
        	// Uninhabited worlds get "(Uninhabited)". An inhabited world with no race gets
        	// "(Unexplored)". A world with a race gets "(Inhabited by …)" or "(Controlled by …)"
        	// depending on isControlled.
        	String builder = "Now on " + current.getName();
        		if (PerWorldData.isUninhabited(e.getEntityPlayer().field_70170_p)) { builder += " (Uninhabited)"; }
        		if (!PerWorldData.isUninhabited(e.getEntityPlayer().field_70170_p) && PerWorldData.getRace(e.getEntityPlayer().field_70170_p) == null) { builder += " (Unexplored)"; }
        		if (!PerWorldData.isUninhabited(e.getEntityPlayer().field_70170_p) && PerWorldData.getRace(e.getEntityPlayer().field_70170_p) != null && !PerWorldData.isControlled(e.getEntityPlayer().field_70170_p)) { builder += " (Inhabited by " + PerWorldData.getFaction(e.getEntityPlayer().field_70170_p).getName() + ")"; }
        		if (!PerWorldData.isUninhabited(e.getEntityPlayer().field_70170_p) && PerWorldData.getRace(e.getEntityPlayer().field_70170_p) != null && PerWorldData.isControlled(e.getEntityPlayer().field_70170_p)) { builder += " (Controlled by " + PerWorldData.getFaction(e.getEntityPlayer().field_70170_p).getName() + ")"; }

        	CoreAPI.sendChat(e.getEntityPlayer(), builder);
        } else {
        	// A dimension that resolves to nothing is reported to the player by its raw numeric
        	// id.
        	CoreAPI.sendChat(e.getEntityPlayer(), "Error: " + e.getEntityPlayer().field_70170_p.field_73011_w.getDimension() + " is not part of the universe.");
        }
        PlayerData.setNotifyWorldChange(e.getEntityPlayer().func_110124_au(), true);
        ModelHandler.loadModelIntoPlayer(e.getEntityPlayer());

        // Deaths are audited against the original entity's location, which is where the player
        // died.
        if (e.isWasDeath()) {
            CoreAPI.logAudit(CoreAPI.getLocationString(e.getOriginal()) + " has died!", true);
        }
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerEvent.Clone in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...", ConsoleMessageType.DEBUG);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
    	Long time = System.currentTimeMillis();
        CoreAPI.sendConsoleEntry("TorsaRioMod - TickEvent.PlayerTickEvent...", ConsoleMessageType.DEBUG);
        // Only the START phase runs the checks below, but the position and dimension saves at the
        // end of the method run in every phase.
        if (e.phase.equals(TickEvent.Phase.START)) {
            DimensionProperties current = DimensionManager.getEffectiveDimId(e.player.field_70170_p, e.player.func_180425_c());
            // A dimension the dimension manager does not know goes by the world's own id.
            int currentId = current != null ? current.getId() : e.player.field_70170_p.field_73011_w.getDimension();
            // nextInt(100) returns 0–99, so the match on 10 fires on about one call in a hundred,
            // which spreads out the last-position writes.
            if (CoreAPI.getRandom().nextInt(100) == 10) {
                // Occasionally refresh the last position while the player stays in the last recorded dimension
                if (PlayerData.getLastDimension(e.player.func_110124_au()) != null && PlayerData.getLastDimension(e.player.func_110124_au()) == e.player.field_70170_p.field_73011_w.getDimension()) {
                    PlayerData.setLastPosition(e.player.func_110124_au(), e.player.func_180425_c());
                }
            }
            // Enforce the dimension's creative or survival mode on non-OP players, clearing their inventory on change
            if (PerWorldData.isCreative(currentId)) {
                if (!e.player.field_71075_bZ.field_75098_d && !CoreAPI.isOP(e.player)) {
                    CoreAPI.clearInventory(e.player);
                    CoreAPI.setCreative(e.player);
                    CoreAPI.sendChat(e.player, "A higher power has destroyed everything you brought with you.... but you feel a the power to create and build things from nothing flowing through you...");
                }
            }
            // The reverse rule applies in a non-creative world: a non-OP player with field_75098_d
            // set is cleared and switched to survival. OPs are never changed by either branch.
            if (!PerWorldData.isCreative(currentId)) {
                if (e.player.field_71075_bZ.field_75098_d && !CoreAPI.isOP(e.player)) {
                    CoreAPI.clearInventory(e.player);
                    CoreAPI.setSurvival(e.player);
                    CoreAPI.sendChat(e.player, "A higher power has destroyed everything you brought with you.... and you feel that you've lost the ability to manipulate the universe....");
                }
            }
        }
        CoreAPI.sendConsoleEntry("TorsaRioMod - TickEvent.PlayerTickEvent in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...", ConsoleMessageType.DEBUG);
        
        // Save that last known position and dimension of the player here
    	PlayerData.setCurrentPosition(e.player.func_110124_au(), e.player.func_180425_c());
    	// The current position and dimension are written on every tick call, independent of the
    	// phase check above.
    	PlayerData.setCurrentDimension(e.player.func_110124_au(), e.player.field_70170_p.field_73011_w.getDimension());
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent e) {
        // Only the END phase is processed, so each world runs this scan once per tick.
        if (!e.phase.equals(TickEvent.Phase.END)) {
            return;
        }
        // If the world contains high entity counts, something is bugged... remove the offending entities
        if (e.world.field_72996_f.size() > 10000) {
            // Counts are keyed by each entity's fully qualified class name.
            HashMap<String, Integer> entityCounts = new HashMap<>();
            CoreAPI.sendConsoleEntry("Found more than 10,000 entities on : " + e.world.field_73011_w.getDimension() + " (" + e.world.field_72996_f.size() + ")", ConsoleMessageType.FINE);
            CoreAPI.sendConsoleEntry("Building index of : " + e.world.field_72996_f.size() + " entities...", ConsoleMessageType.DEBUG);
            for (Entity entity : e.world.field_72996_f) {
                // The first sighting of a class stores 1; later sightings replace the stored count
                // with count + 1.
                if (entityCounts.keySet().contains(entity.getClass().getName())) {
                    int current = entityCounts.get(entity.getClass().getName());
                    entityCounts.replace(entity.getClass().getName(), current + 1);
                } else {
                    entityCounts.put(entity.getClass().getName(), 1);
                }
            }
            for (String className : entityCounts.keySet()) {
                // Any class with 1000 or more instances is removed. For example, 12,000 entities
                // made of 1,500 of class A and 900 of class B remove only class A's non-player
                // entities.
                if (entityCounts.get(className) >= 1000) {
                    CoreAPI.sendConsoleEntry("Found problem entity type: " + className + " on : " + e.world.field_73011_w.getDimension(), ConsoleMessageType.WARNING);
                    int count = 0;
                    // The full entity list is walked once more for each class that meets the
                    // threshold.
                    for (Entity entity : e.world.field_72996_f) {
                        // Players are never removed
                        if (!(entity instanceof EntityPlayer)) {
                            if (entity.getClass().getName().equals(className)) {
                                count++;
                                // Entities are marked with func_70106_y rather than removed from
                                // the list during iteration, which avoids changing the list being
                                // looped over.
                                entity.func_70106_y();
                            }
                        }
                    }
                    CoreAPI.sendConsoleEntry("Removed : " + count + " of problem entity type: " + className + " on : " + e.world.field_73011_w.getDimension(), ConsoleMessageType.WARNING);
                    // The same removal count is also posted to the main channel.
                    CoreAPI.messageMainChannel("Removed : " + count + " of problem entity type: " + className + " on : " + e.world.field_73011_w.getDimension() + ", to prevent tps dropping!");
                }
            }
        }
        // Update the last visit rate for this dimension
        if (e.world.field_73010_i.size() > 0) {
        	
        		// Each non-null player with a non-null func_110124_au() value is added as a
        		// visitor of this dimension, so the count tracks unique visitors rather than
        		// ticks.
        		for (EntityPlayer p : e.world.field_73010_i) {
        			if (p != null && p.func_110124_au() != null) {
        				// Add the player that is visiting this dimension to the unique visitor count
            			PerWorldData.addNewVisitor(e.world.field_73011_w.getDimension(), p.func_110124_au());
        			}
        		}
        	
            // The last-visit time is refreshed only while field_73010_i is non-empty, so worlds
            // with no players keep their old time.
            PerWorldData.updateLastVisit(e.world.field_73011_w.getDimension());
        }

    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
    	// Start time for the entry written in the finally block, which also covers the early
    	// return and the error path.
    	Long time = System.currentTimeMillis();
        CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerRespawnEvent...", ConsoleMessageType.DEBUG);
        try {
            EntityPlayer player = event.player;

            DimensionProperties props = null;

            try {
                // Any failure while reading or parsing "prevDim" is swallowed, such as a missing
                // or non-numeric value, and props stays null. A null props sends the player to the
                // nearest spawn below.
                props = DimensionManager.getEffectiveDimId(Integer.valueOf(PlayerData.getForStatic(player.func_110124_au(), "prevDim")), player.func_180425_c());
            } catch (Exception e) {
                // ignore
            }

            // The nearest spawn is chosen even when props is null, because every rejected case
            // below teleports to it.
            Spawn s = SpawnData.getNearestSpawnForPlayer(player, props);

            // Integer.MAX_VALUE is only an initial value. A null props returns early, so by the
            // teleport at the end dimensionID always equals props.getId().
            int dimensionID = Integer.MAX_VALUE;
            if (props != null) {
                dimensionID = props.getId();
            }

            // The player goes to the nearest spawn instead of their own dimension in several
            // cases: the previous dimension is unknown or protected, the spawn is at zero stellar
            // distance, the dimension is not habitable or has a black hole, or it has an orbit
            // spawn this player cannot use.
            if (props == null || PerWorldData.isProtected(props.getId()) || s.stellarDistanceFrom(props) == 0
                    || !props.isHabitable()
                    || props.hasBlackHole()
                    || (SpawnData.hasSpawnInOrbit(props) && !SpawnData.canSpawnInOrbit(props, player))
                    ) {
                // The distance is rounded and reported in SDU. Dimension -2 is phrased as "the
                // orbit of" plus the dimension name.
                CoreAPI.sendChat(player, "You have respawned at " + s.getName() + ", controlled by " + (!s.hasFaction() ? "no-one" : s.getFaction().getName()) + ", which is " + Math.round(s.stellarDistanceFrom(props)) + " SDU from " + ((props != null ? (player.field_70170_p.field_73011_w.getDimension() == -2 ? "the orbit of" : "") + " " + props.getName():" in FTL")) + " where you died..");
                s.teleportPlayerTo(player);
                return;
            }

            // Given our dimension has a value, register it with forge
            if (CoreAPI.getWorldForDimension(props.getId()) == null) {
                CoreAPI.sendConsoleEntry("Registering dimension : " + props.getName() + " with forge...", ConsoleMessageType.FINE);
                DimensionManager.getInstance().registerDim(props, true);
            }

            // The bed position is looked up for the target dimension, not for the world the player
            // currently stands in.
            BlockPos spawnPos = player.getBedLocation(props.getId());
            if (spawnPos != null) {
                CoreAPI.sendChat(player, "Respawning at your bed on: " + props.getName());
            }

            // We can also use this to teleport to the nearest stargate, if someone does not have a bed, no bed, no stargate, we use system default spawn pos
            if (spawnPos == null && StargateMCMap.hasGate(props.getName())) {
                // Make it around the stargate, but not ON the stargate...
                Random r = new Random();
                // Each offset is 16 to 31 blocks and its sign is chosen at random, so the spawn
                // lands 16 to 31 blocks away from the gate on each axis. For example, a gate at
                // x=100 with randX=20 negated gives x=80.
                int randX = 16 + r.nextInt(16);
                int randZ = 16 + r.nextInt(16);
                if (r.nextBoolean()) {
                    randX *= -1;
                }
                if (r.nextBoolean()) {
                    randZ *= -1;
                }
                CoreAPI.sendChat(player, "Respawning near the stargate for: " + props.getName() + " as you have no bed set");
                spawnPos = StargateMCMap.getReceivingGate(props.getName()).func_174877_v();
                BlockPos tempPos = new BlockPos(spawnPos.func_177958_n() + randX, 0, spawnPos.func_177952_p() + randZ);
                // The height is the y from func_175672_r at the offset column plus one, so the
                // player stands one block above that position.
                spawnPos = new BlockPos(tempPos.func_177958_n(), CoreAPI.getWorldForDimension(props.getId()).func_175672_r(tempPos).func_177956_o() + 1, tempPos.func_177952_p());
            }

            // The last fallback is the target world's own func_175694_M position, used when there
            // is neither a bed nor a gate.
            if (spawnPos == null) {
                // Fall back to the world's spawn point
                spawnPos = CoreAPI.getWorldForDimension(props.getId()).func_175694_M();
            }

            CoreAPI.logAudit(CoreAPI.getLocationString(player) + " is respawning at " + spawnPos.func_177958_n() + "," + spawnPos.func_177956_o() + "," + spawnPos.func_177952_p() + " on dimension : " + dimensionID, true);
            // The teleport uses the numeric dimension id, with the position picked by the bed,
            // gate or world-spawn branch.
            CoreAPI.teleporter(player, dimensionID, spawnPos);
        } catch (Exception e) {
            // Any exception in the normal path ends with a teleport to the configured initial
            // dimension and spawn.
            e.printStackTrace();
            CoreAPI.sendChat(event.player, "Respawning you at the default spawn, as an error was encountered handling your respawn.");
            CoreAPI.sendChat(event.player, "Please report the time this occurered on github as a bug so Staff can review the server logs");
            try {
                // A failure of this fallback teleport is caught separately, so the player still
                // gets a message and the finally block still runs.
                CoreAPI.teleporter(event.player, ModData.get().getInitialDimension(), ModData.get().getInitialSpawn());
                CoreAPI.sendConsoleEntry("Respawning player: " + event.player.func_110124_au() + " at : " + ModData.get().getInitialDimension() + ", " + ModData.get().getInitialSpawn().toString() + " due to exception!", ConsoleMessageType.FINE);
            } catch (Exception ex) {
                CoreAPI.sendChat(event.player, "An error was encountered teleporting you to the default spawn as a result of another error! Report where and when this happened to staff.");
                ex.printStackTrace();
            }
        } finally {
        	// The finally block logs the elapsed time whether the method returned early, finished
        	// normally or failed.
        	CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerRespawnEvent in " + CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - time) + "...", ConsoleMessageType.DEBUG);
        }
    }

}
