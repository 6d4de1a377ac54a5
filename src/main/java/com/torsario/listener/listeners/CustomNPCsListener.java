package com.torsario.listener.listeners;

import com.flansmod.common.network.PacketPlaySound;
import com.torsario.api.CoreAPI;
import com.torsario.api.CustomNPCsAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.Galaxy;
import com.torsario.constants.ListenerBus;
import com.torsario.constants.NpcRace;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.SpawnData;
import com.torsario.handlers.ModelHandler;
import com.torsario.handlers.NotificationHandler;
import com.torsario.handlers.NpcHandler;
import com.torsario.listener.Listener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.NoppesUtilPlayer;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IEntityLivingBase;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.api.event.PlayerEvent;
import noppes.npcs.api.event.QuestEvent;
import noppes.npcs.api.event.RoleEvent;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.api.handler.data.IQuestCategory;
import noppes.npcs.api.handler.data.IQuestObjective;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.JobGuard;
import noppes.npcs.roles.RoleFollower;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class CustomNPCsListener extends Listener {
	public CustomNPCsListener() {
		super("CustomNPCsListener", ListenerBus.CustomNPCs);
	}

	@SubscribeEvent
	public void RangedLaunchedEvent(NpcEvent.RangedLaunchedEvent event) {
		// The ranged sound in slot 0 is read as "domain:name"; the text after the first colon is
		// sent as the sound name, so a flansmod sound with no colon throws ArrayIndexOutOfBounds.
		if (event.npc.getStats().getRanged().getSound(0) != null && event.npc.getStats().getRanged().getSound(0).startsWith("flansmod")) {
			CoreAPI.sendConsoleEntry("Firing flansmod sound: " + event.npc.getStats().getRanged().getSound(0) + " for npc at : " + event.npc.getPos().getMCBlockPos().toString(), ConsoleMessageType.DEBUG);
			// 50.0 is passed as the sound range around the NPC, and any sound id containing
			// "silenced" plays as the silenced variant.
			PacketPlaySound.sendSoundPacket(event.npc.getPos().getX(), event.npc.getPos().getY(), event.npc.getPos().getZ(), 50.0, event.npc.getWorld().getDimension().getId(), event.npc.getStats().getRanged().getSound(0).split(":")[1], event.npc.getStats().getRanged().getSound(0).contains("silenced"));
		}
	}

	/**
	 * Killing a race NPC moves the player's race reputation by the NPC's configured faction
	 * points, negated when the NPC is set to decrease points.
	 */
	@SubscribeEvent
	public void NpcDeathReputation(NpcEvent.DiedEvent event) {
		// if the event source is a player, adjust reputation
		if (event.source != null && event.source instanceof noppes.npcs.api.entity.IPlayer) {
			// cast the source to a player
			noppes.npcs.api.entity.IPlayer player = (noppes.npcs.api.entity.IPlayer)event.source;
			// NpcRace.forDisplayName may return null for a faction name that has a race but no
			// matching enum entry, which would throw here.
			EntityCustomNpc npc = (EntityCustomNpc)event.npc.getMCEntity();
			// if the npc that was killed has a race, apply the npc's faction points to the player's reputation with that race
			if (npc.getFaction().getRace() != null)
				NpcRace.forDisplayName(npc.getFaction().getName()).handleReputationChangeFor(player, npc.advanced.factions.decreaseFactionPoints ? npc.advanced.factions.factionPoints * -1 : npc.advanced.factions.factionPoints);
		}
	}

	/**
	 * Returns true if two factions can encounter one another, false otherwise. This will only return false
	 * if both factions have a race and those races share no galaxy - if they exist in disparate galaxies, they will never encounter one another.
	 * 
	 * @param f1 The first faction to check
	 * @param f2 the second faction to check
	 * @return true if the factions can encounter one another, false otherwise
	 **/
	public static boolean canFactionEncounterAnother(IFaction f1, IFaction f2) {
		// Races are looked up by faction display name, so renaming a faction detaches it from its
		// race.
		NpcRace race1 = NpcRace.forDisplayName(f1.getName());
		NpcRace race2 = NpcRace.forDisplayName(f2.getName());

		if (race1 != null && race2 != null) {
			EnumSet<Galaxy> galaxies1 = EnumSet.copyOf(race1.getGalaxies());
			EnumSet<Galaxy> galaxies2 = race2.getGalaxies();

			// retainAll works on a copy: getGalaxies returns the race's own set.
			galaxies1.retainAll(galaxies2);

			// will return true if the factions have at least 1 galaxy in common, false otherwise
			return !galaxies1.isEmpty();
		}

		// A faction without a race, on either side, is treated as able to meet any other faction.
		return true;
	}

	/**
	 * Factions without a race are never considered present in any galaxy, unlike
	 * canFactionEncounterAnother which lets them meet anything.
	 */
	public static boolean isFactionPresentInGalaxy(Galaxy g, IFaction f) {
		// retrieve the internal race data object associated with the given faction
		NpcRace race = NpcRace.forDisplayName(f.getName());

		// if the race isnt null and is present in the given galaxy, return true
		if (race != null && race.getGalaxies().contains(g))
			return true;

		// otherwise, if the faction has no race or the race is not present in the given galaxy,
		// return false
		return false;
	}

	@SubscribeEvent
	public void onQuestCompletion(QuestEvent.QuestTurnedInEvent event) {
		// Assumes the quest id is still registered in QuestController; a missing id makes quest
		// null and the next line throws.
		Quest quest = QuestController.instance.quests.get(event.quest.getId());
		ArrayList<String> names = new ArrayList<String>();

		if (quest.factionOptions != null && NpcAPI.Instance().getFactions().get(quest.factionOptions.factionId) != null) {
			
			// Each hostile faction id is checked against FactionController first because a hostile
			// list can hold ids of factions that no longer exist.
			for (int id : NpcAPI.Instance().getFactions().get(quest.factionOptions.factionId).getHostileList())
				if (FactionController.instance.getFaction(id) != null) {
					// if one faction can encounter another
					if (canFactionEncounterAnother(NpcAPI.Instance().getFactions().get(quest.factionOptions.factionId), NpcAPI.Instance().getFactions().get(id)))
						// handle reputation changes
						try {
							// Only factions that are hostile back to the quest faction lose
							// points; a one-way hostility is skipped.
							if (NpcAPI.Instance().getFactions().get(id).hostileToFaction(quest.factionOptions.factionId)) {
								// Hostile factions lose half the quest's points, and the division
								// is integer division before rounding, so 15 points gives 7, not
								// 8, and Math.round does nothing here.
								event.player.addFactionPoints(id, (Math.round(quest.factionOptions.factionPoints / 2)) * -1);
								
								// Hidden factions still lose points but are left out of the
								// message list.
								if(!NpcAPI.Instance().getFactions().get(id).getIsHidden())
									names.add(NpcAPI.Instance().getFactions().get(id).getName());						
							}
						} catch(Exception e) {
							// The exception is caught per faction, so one failing faction still
							// lets the rest of the hostile list be processed and named.
							CoreAPI.sendMessage(event.player.getMCEntity(), "An error was encountered during hand in of this quest, report the date, time and quest name to Admins!", true);
							CoreAPI.sendConsoleEntry("Exception handling reputation on quest turn in, exception: " + e.getMessage(), ConsoleMessageType.DEBUG);
							e.printStackTrace();
						}
				}
			// if any alterations were made
			if (!names.isEmpty())
				CoreAPI.sendMessage(event.player.getMCEntity(), "You have lost " + (Math.round(quest.factionOptions.factionPoints / 2)) + " reputation with : " + (names.size() > 9 ? names.size() + " factions." : String.join(",", names)), true);
		}
	}

	/**
	 * Progress is applied by hand because quest objective names are matched by the NPC's simple
	 * and English names rather than by entity type.
	 */
	@SubscribeEvent
	public void NpcDeathCredit(NpcEvent.DiedEvent event) {
		// if source exists and is a player, log the kill
		if (event.source != null && event.source instanceof noppes.npcs.api.entity.IPlayer) {
			// retrieve the player
			IPlayer<EntityPlayerMP> player = (IPlayer<EntityPlayerMP>)event.source;
			// retrieve the npcs name in the form of: name:title
			String distinguishedName = NpcHandler.getDistinguishedName(event.npc);
			// retrieve the npcs name in the form used by the quest
			String englishName = NpcHandler.getEnglishForDistinguishedName(distinguishedName);

			CoreAPI.sendConsoleEntry("Recording death for : " + distinguishedName, ConsoleMessageType.DEBUG);

			PlayerData data = PlayerData.get(player.getMCEntity());

			// Quest types 2 and 4 are the kill and area kill types; all other types are ignored.
			for (noppes.npcs.api.handler.data.IQuest q : player.getActiveQuests()) {
				// only kill and area kill quests
				if (q.getType() == 2 || q.getType() == 4) {
					for (noppes.npcs.api.handler.data.IQuestObjective o : q.getObjectives(player)) {
						CoreAPI.sendConsoleEntry("Checking quest objective: " + o.getText(), ConsoleMessageType.DEBUG);

						// if the NPC starts with the objectives name
						if (o.getText().startsWith(NpcHandler.getSimpleName(distinguishedName))) {
							// if the NPC starts with the quests name
							if (englishName.startsWith(o.getText().replace(": " + o.getProgress() + "/" + o.getMaxProgress(), "")) && !o.isCompleted()) {
								// record the progress
								o.setProgress(o.getProgress() + 1);

								// update the quest data
								data.questData.checkQuestCompletion(player.getMCEntity(), q.getType());
								// notify the client
								data.updateClient = true;

								if (!o.isCompleted())
									CoreAPI.sendMessage(player.getMCEntity(), NpcHandler.getSimpleName(distinguishedName) + ": " + o.getProgress() + "/" + o.getMaxProgress(), false);
								else
									CoreAPI.sendMessage(player.getMCEntity(), NpcHandler.getSimpleName(distinguishedName) + ": Objective complete!", false);
							} else {
								// A name that matches the simple name but not the English name
								// means the right kind of NPC in the wrong place, so the player is
								// told so.
								if (!o.isCompleted())
									CoreAPI.sendMessage(player.getMCEntity(), ("You have a quest to kill " + NpcHandler.getSimpleName(distinguishedName)) + ", but not here...", true);

								if (!o.isCompleted() && CoreAPI.isStaff(player.getMCEntity()))
									CoreAPI.sendChat(player.getMCEntity(), "You have a quest to kill " + o.getText() + ", which doesnt start with: " + englishName);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This runs on every player update tick, so everything below is per-tick work; the timing is
	 * logged at DEBUG to watch that cost.
	 */
	@SubscribeEvent
	public void PlayerTickLocation(PlayerEvent.UpdateEvent event) {
		Long time = System.currentTimeMillis();
		CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerEvent.UpdateEvent...", ConsoleMessageType.DEBUG);
		EntityPlayer playerEntity = event.player.getMCEntity();
		
		// The world change notice fires once; the flag is cleared right after so it is not
		// repeated next tick.
		if(com.torsario.data.PlayerData.needsToBeNotifiedOfWorldChange(playerEntity.func_110124_au())) {
			NotificationHandler.notifyPlayerEnterDimension(playerEntity);
			com.torsario.data.PlayerData.setNotifyWorldChange(playerEntity.func_110124_au(), false);
		}
		
		// About one tick in twenty (nextInt(20) hits 5 with chance 1/20) reloads the race model,
		// rather than every tick.
		if(com.torsario.api.CoreAPI.getRandom().nextInt(20) == 5) {
			if(com.torsario.data.PlayerData.getRace(playerEntity.func_110124_au()) != null) {
				ModelHandler.loadModelIntoPlayer(playerEntity);
			}
		}
		
		// The locations that can protect this position are fetched once and reused for enter,
		// credit and leave handling.
		ArrayList<Location> locationsAble = LocationData.getLocationsAbleToProtectPosition(event.player.getWorld().getDimension().getId(), event.player.getPos().getMCBlockPos());	
		for(Location loc : locationsAble) {
			
			// The in-location flag is one boolean per player, so after the first location in the
			// list sets it, overlapping locations send no further enter notices.
			if(com.torsario.data.PlayerData.isInLocation(event.player.getMCEntity().func_110124_au()) == false) {
				com.torsario.data.PlayerData.setIsInLocation(event.player.getMCEntity().func_110124_au(), true);
				NotificationHandler.notifyPlayerEnterLocation(loc, playerEntity);
			}
		}
		
		for(Location loc : locationsAble) {
			// Being able to protect a position is not the same as being inside; credit is only
			// granted when the player's block is inside the location.
			if(!loc.isInside(playerEntity.func_180425_c()))
				continue;
			// if granting this location gives auto-credit, it will be given from this method
			if (CustomNPCsAPI.grantCreditIfRequired(event.player.getMCEntity(), NpcHandler.getEnglishForDistinguishedName(loc.getName())))
				CoreAPI.sendMessage(event.player.getMCEntity(), NpcHandler.getEnglishForDistinguishedName(loc.getName()) + " : Located", false);
			else
				CoreAPI.sendConsoleEntry("Player: " + event.player.getName() + " is in location : " + loc.getName() + " but doesnt require quest credit.", ConsoleMessageType.DEBUG);
		}
		
		// Leaving is detected only when no location covers the position at all, so moving between
		// two adjoining locations sends no leave notice.
		if(locationsAble.isEmpty() && com.torsario.data.PlayerData.isInLocation(event.player.getMCEntity().func_110124_au())) {
			com.torsario.data.PlayerData.setIsInLocation(event.player.getMCEntity().func_110124_au(), false);
			NotificationHandler.notifyPlayerLeaveLocation(playerEntity);
		}				

		// Props can be null where no Advanced Rocketry dimension applies, and then no world or
		// galaxy credit is given.
		DimensionProperties props = DimensionManager.getEffectiveDimId(event.player.getWorld().getDimension().getId(), event.player.getPos().getMCBlockPos());
		if (props != null) {
			String objective = "";
			String result = "";

			// Dimension -2 is treated as orbit, so the objective is reaching orbit of the
			// effective body; every other dimension counts as visiting a world.
			if (event.player.getWorld().getDimension().getId() == -2) {
				objective = "Reach Orbit of: " + props.getName();
				result = "Achieved";
			}

			if (event.player.getWorld().getDimension().getId() != -2) {
				objective = "Visit World: " + props.getName();
				result = "Visited";
			}

			// if granting this location gives auto-credit, it will be given from this method
			if (CustomNPCsAPI.grantCreditIfRequired(event.player.getMCEntity(), objective))
				CoreAPI.sendMessage(event.player.getMCEntity(), objective + " : " + result, false);

			Galaxy g = Galaxy.forDimensionId(event.player.getWorld().getDimension().getId(), event.player.getPos().getMCBlockPos());
			if (g != null) {
				objective = "Visit Galaxy: " + Galaxy.forDimensionId(event.player.getWorld().getDimension().getId(), event.player.getPos().getMCBlockPos()).name();
				result = "Visited";

				// if granting this location gives auto-credit, it will be given from this method
				if (CustomNPCsAPI.grantCreditIfRequired(event.player.getMCEntity(), objective))
					CoreAPI.sendMessage(event.player.getMCEntity(), objective + " : " + result, false);
			}
		}
		CoreAPI.sendConsoleEntry("TorsaRioMod - PlayerEvent.UpdateEvent in " + CoreAPI.getEnglishTimeFromMs((System.currentTimeMillis() - time)) + "...", ConsoleMessageType.DEBUG);
	}
	
	/**
	 * Cancelling the start event keeps the quest from being taken; 10 active quests is the cap, so
	 * the 11th is refused.
	 */
	@SubscribeEvent
	public void PlayerQuestCapCheck(QuestEvent.QuestStartEvent event) {
		// if the player has 10 or more quests, dont allow them to take more
		// we pretend the event didnt happen
		if(event.player.getActiveQuests().length >= 10) {
			CoreAPI.sendMessage(event.player.getMCEntity(), "You cannot pick up more than 10 quests at a time, complete some of your current ones before trying again.", true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void PlayerKilledNearNpcs(PlayerEvent.DiedEvent event) {
		// get all of the npcs nearby
		List<EntityCustomNpc> npcs = com.torsario.api.CustomNPCsAPI.npcsCanSee(event.player.getMCEntity());
		// Races are taken from the NPCs that can see the player, with each race counted once.
		List<NpcRace> races = CustomNPCsAPI.getUniqueRaces(npcs);

		// if there is a killer of the player
		if (event.source instanceof IEntityLivingBase) {
			// alert each npc that the player was killed
			for (EntityCustomNpc npc : npcs) {
				// guards react to the killer, other npcs only comment on it
				if(npc.jobInterface instanceof JobGuard) {
					// skip if the killer is an NPC whose faction this guard is not hostile to, if the guards faction is aggressive to the player, or if the guard is already attacking
					if ((event.source instanceof ICustomNpc && !npc.getFaction().hostileToFaction(((ICustomNpc)event.source).getFaction().getId())) || npc.getFaction().isAggressiveToPlayer(event.player.getMCEntity()) || npc.wrappedNPC.isAttacking())
						continue;

					// if the npc was passed is alive
					if (npc.wrappedNPC.isAlive()) {
						// ensure the source of the event is the new target
						npc.wrappedNPC.setAttackTarget((IEntityLivingBase)event.source);

						// if the killer was a player, notify the player that he will pay
						if (event.source instanceof noppes.npcs.api.entity.IPlayer)
							npc.wrappedNPC.sayTo((noppes.npcs.api.entity.IPlayer)event.source, "You'll pay for that " + ((noppes.npcs.api.entity.IPlayer)event.source).getName() + "!");
					}
				} else {
					// if the killer was a player, notify the player that you are watching
					if (event.source instanceof noppes.npcs.api.entity.IPlayer)
						npc.wrappedNPC.sayTo((noppes.npcs.api.entity.IPlayer)event.source, "I saw that, " + ((noppes.npcs.api.entity.IPlayer)event.source).getName() + "!");
				}
			}
			
			// Nothing else happens if no NPC saw the death, so reputation is only lost when there
			// were witnesses.
			if(npcs.isEmpty())
				return;

			// check the races of the npcs nearby
			if (event.source instanceof noppes.npcs.api.entity.IPlayer) {
				for (NpcRace race : races) {
					// if the victim is at least neutral with the faction
					if (race.getFaction().playerStatus(event.player) > -1) {
						int penalty = 0;
						// if the victims faction status is neutral, add a penalty
						if (race.getFaction().playerStatus(event.player) == 0)
							penalty += 50;

						// if the victims faction status is friendly, add a penalty
						if (race.getFaction().playerStatus(event.player) == 1)
							penalty += 50;
						
						// this is recorded in both the race data and the faction points
						NpcRace.forDisplayName(race.getFaction().getName()).handleReputationChangeFor((noppes.npcs.api.entity.IPlayer)event.source, penalty * -1);
						((noppes.npcs.api.entity.IPlayer)event.source).addFactionPoints(race.getFaction().getId(), penalty * -1);
						// The penalty goes to the killer, not the victim; the victim's status only
						// decides whether it applies.
						CoreAPI.sendChat((net.minecraft.entity.player.EntityPlayer)event.source.getMCEntity(), "You have lost " + penalty + " reputation with " + race.getFaction().getName() + " for killing " + event.player.getName());						
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void PlayerHurtNearNpcs(PlayerEvent.DamagedEvent event) {
		// get all of the npcs nearby
		List<EntityCustomNpc> npcs = com.torsario.api.CustomNPCsAPI.npcsCanSee(event.player.getMCEntity());
		// Same handling as a death but with a penalty of 5 instead of 50 for hurting.
		List<NpcRace> races = CustomNPCsAPI.getUniqueRaces(npcs);

		// if there is an attacker of the player
		if (event.source instanceof IEntityLivingBase) {
			// alert each npc that the player was hurt
			for (EntityCustomNpc npc : npcs) {
				// guards react to the attacker, other npcs only comment on it
				if(npc.jobInterface instanceof JobGuard) {
					// skip if the attacker is an NPC whose faction this guard is not hostile to, if the guards faction is aggressive to the player, or if the guard is already attacking
					if ((event.source instanceof ICustomNpc && !npc.getFaction().hostileToFaction(((ICustomNpc)event.source).getFaction().getId())) || npc.getFaction().isAggressiveToPlayer(event.player.getMCEntity()) || npc.wrappedNPC.isAttacking())
						continue;

					// if the npc was passed is alive
					if (npc.wrappedNPC.isAlive()) {
						// if it was not a player, they join in for you
						if(!(event.source instanceof noppes.npcs.api.entity.IPlayer)) {
							// Guards only attack a non-player attacker; a player attacker gets a
							// warning and is not targeted.
							npc.wrappedNPC.sayTo(event.player, "I will lend a hand, " + event.player.getName() + "!");
							// ensure the source of the event is the new target
							npc.wrappedNPC.setAttackTarget((IEntityLivingBase)event.source);
						}

						// if the hurter was a player, notify the player that they should stop
						if (event.source instanceof noppes.npcs.api.entity.IPlayer)
							npc.wrappedNPC.sayTo((noppes.npcs.api.entity.IPlayer)event.source, "Dont make me get involved, " + ((noppes.npcs.api.entity.IPlayer)event.source).getName() + "!");
					}
				} else {
					// if the hurter was a player, notify the player that you are watching
					if (event.source instanceof noppes.npcs.api.entity.IPlayer)
						npc.wrappedNPC.sayTo((noppes.npcs.api.entity.IPlayer)event.source, "I saw that, " + ((noppes.npcs.api.entity.IPlayer)event.source).getName() + "!");
				}
			}
			
			if(npcs.isEmpty())
				return;

			// check the races of the npcs nearby
			if (event.source instanceof noppes.npcs.api.entity.IPlayer) {
				for (NpcRace race : races) {
					// if the victim is at least neutral with the faction
					if (race.getFaction().playerStatus(event.player) > -1) {
						int penalty = 0;
						// if the victims faction status is neutral, add a penalty
						if (race.getFaction().playerStatus(event.player) == 0)
							penalty += 5;

						// if the victims faction status is friendly, add a penalty
						if (race.getFaction().playerStatus(event.player) == 1)
							penalty += 5;
						
						// this is recorded in both the race data and the faction points
						NpcRace.forDisplayName(race.getFaction().getName()).handleReputationChangeFor((noppes.npcs.api.entity.IPlayer)event.source, penalty * -1);
						((noppes.npcs.api.entity.IPlayer)event.source).addFactionPoints(race.getFaction().getId(), penalty * -1);
						CoreAPI.sendChat((net.minecraft.entity.player.EntityPlayer)event.source.getMCEntity(), "You have lost " + penalty + " reputation with " + race.getFaction().getName() + " for hurting " + event.player.getName());						
					}
				}
			}
		}
	}

	/**
	 * Owner matching needs the owner to be a player entity; NPC-owned NPCs are never counted as
	 * owned by a player.
	 */
	public boolean isOwnedBy(noppes.npcs.api.entity.IPlayer player, EntityCustomNpc npc) {
		return npc.getOwner() != null && npc.getOwner() instanceof net.minecraft.entity.player.EntityPlayer && ((EntityPlayer)npc.getOwner()).equals(player.getMCEntity());
	}

	public boolean isOwnedByOther(noppes.npcs.api.entity.IPlayer player, EntityCustomNpc npc) {
		return npc.getOwner() != null && npc.getOwner() instanceof net.minecraft.entity.player.EntityPlayer && !((EntityPlayer)npc.getOwner()).equals(player.getMCEntity());
	}

	public boolean isFollowing(noppes.npcs.api.entity.IPlayer player, EntityCustomNpc npc) {
		if (npc.getOwner() != null && npc.getOwner() instanceof net.minecraft.entity.player.EntityPlayer && ((EntityPlayer)npc.getOwner()).equals(player.getMCEntity()) && npc.roleInterface instanceof RoleFollower) {
			// Only a player-owned NPC with a RoleFollower role can be following.
			RoleFollower r = (RoleFollower)npc.roleInterface;

			return r.isFollowing();
		}

		return false;
	}

	/**
	 * Only followers within 32 blocks of the player are counted, so ones further away do not count
	 * towards the cap of 5.
	 */
	public int countFollowers(noppes.npcs.api.entity.IPlayer player, ICustomNpc follower) {
		// get all of the npcs nearby
		List<EntityCustomNpc> npcs = com.torsario.api.CustomNPCsAPI.getNpcsNear(player.getWorld().getMCWorld(), player.getPos().getMCBlockPos(), 32);
		int count = 0;

		for (EntityCustomNpc npc : npcs) {
			// if the npc is owned by the player
			if (npc.getOwner() != null && npc.getOwner() instanceof net.minecraft.entity.player.EntityPlayer && ((EntityPlayer)npc.getOwner()).equals(player.getMCEntity()) && npc.roleInterface instanceof RoleFollower) {
				RoleFollower r = (RoleFollower)npc.roleInterface;

				// if it is following (as opposed to "waiting")
				if (r.isFollowing())
					count++;
			}
		}

		return count;
	}

	/**
	 * Any player-owned NPC within 32 blocks with a "Quest:" title counts, whichever quest it is
	 * for.
	 */
	public boolean hasQuestAlready(noppes.npcs.api.entity.IPlayer player, ICustomNpc follower) {
		// get all of the npcs nearby
		List<EntityCustomNpc> npcs = com.torsario.api.CustomNPCsAPI.getNpcsNear(player.getWorld().getMCWorld(), player.getPos().getMCBlockPos(), 32);

		for (EntityCustomNpc npc : npcs) {
			if (npc.display.getTitle().startsWith("Quest:") && npc.getOwner() != null && npc.getOwner() instanceof net.minecraft.entity.player.EntityPlayer && ((EntityPlayer)npc.getOwner()).equals(player.getMCEntity())) {
				return true;
			}
		}

		return false;
	}

	public boolean hasAlready(noppes.npcs.api.entity.IPlayer player, ICustomNpc follower) {
		// get all of the npcs nearby
		List<EntityCustomNpc> npcs = com.torsario.api.CustomNPCsAPI.getNpcsNear(player.getWorld().getMCWorld(), player.getPos().getMCBlockPos(), 32);

		for (EntityCustomNpc npc : npcs) {
			// if the npc is owned by the player
			if (npc.getOwner() != null && npc.getOwner() instanceof net.minecraft.entity.player.EntityPlayer && ((EntityPlayer)npc.getOwner()).equals(player.getMCEntity())) {
				return true;
			}
		}

		return false;
	}

	private boolean handlePlayerInteractOnSpawnAfterChoice(noppes.npcs.api.entity.IPlayer player, ICustomNpc npc) {
		for (NpcRace race : NpcRace.values())
			if (race.getFaction() != null && race.getFaction().playerStatus(player) == 1 && !npc.getName().equals("Bysokar")) {
				npc.sayTo(player, "Your next step is to leave this place by dialling one of the following: " + SpawnData.getAddressesForPlayer(player.getMCEntity()) + ".");
				return true;
			}

		return false;
	}

	@SubscribeEvent
	public void interact(noppes.npcs.api.event.NpcEvent.InteractEvent event) {
		// if the player is in the spawn dimension, special behaviour applies
		if (event.player.getWorld().getDimension().getId() == -9009 && handlePlayerInteractOnSpawnAfterChoice(event.player, event.npc)) {
			event.setCanceled(true);
			return;
		}

		// if the NPC is already following for some reason, let that take priority
		if (isFollowing(event.player, (EntityCustomNpc)event.npc.getMCEntity()))
			return;

		// if the npc is owned by another player
		if (isOwnedByOther(event.player, (EntityCustomNpc)event.npc.getMCEntity())) {
			// if the NPC is the property of someone else, reject
			event.npc.sayTo(event.player, "I'm busy....");
			event.setCanceled(true);
			return;
		}

		// if the npc has a role
		if (((EntityCustomNpc)event.npc.getMCEntity()).roleInterface != null) {
			// if the npcs role is follower
			if (((EntityCustomNpc)event.npc.getMCEntity()).roleInterface instanceof RoleFollower) {
				// if the NPC has "Quest:" at the start of its title, it is part of a quest
				if (event.npc.getDisplay().getTitle().startsWith("Quest:") && hasQuestAlready(event.player, event.npc)) {
					CoreAPI.sendMessage(event.player.getMCEntity(), "You cant interact with " + event.npc.getName() + " whilst you have other quest followers active.", true);
					event.npc.sayTo(event.player, "Looks like you already have enough help, eh?");
					event.setCanceled(true);
					return;
				}
				// if the player has 5 or more followers, reject it
				if (countFollowers(event.player, event.npc) >= 5) {
					CoreAPI.sendMessage(event.player.getMCEntity(), "You cant interact with " + event.npc.getName() + " whilst you have 5 other active followers.", true);
					event.npc.sayTo(event.player, "Looks like you already have enough help, eh?");
					event.setCanceled(true);
	
					return;
				}
	
				// if the NPC has "Quest:" at the start of its title, it is part of a quest
				if (event.npc.getDisplay().getTitle().startsWith("Quest:")) {
					// retrieve all of the npcs nearby
					List<EntityCustomNpc> npcsNearby = com.torsario.api.CustomNPCsAPI.getNpcsNear(event.player.getWorld().getMCWorld(), event.player.getPos().getMCBlockPos(), 10);
					CoreAPI.sendConsoleEntry("Detected: " + npcsNearby.size() + " npcs nearby", ConsoleMessageType.FINE);
	
					// keep the list of cloned npcs to prevent duplicate spawning
					List<EntityCustomNpc> npcsDone = new ArrayList<EntityCustomNpc>();
					// loop each quest involved in the npcs title
					for (String questName : getQuestNames(event.npc.getDisplay().getTitle())) {
						// if all NPCs are done
						if(npcsDone.size() >= npcsNearby.size())
							break;						
						
						CoreAPI.sendConsoleEntry("Processing quest: " + questName, ConsoleMessageType.FINE);
						if (hasQuest(questName, event.player.getActiveQuests())) {
							CoreAPI.sendConsoleEntry("Player " + event.player.getName() + " has quest: " + questName, ConsoleMessageType.FINE);
							// loop each npc nearby
							nearbyloop:
							for (EntityCustomNpc npc : npcsNearby) {
								// if its been done, skip it
								if(npcsDone.contains(npc))
									continue nearbyloop;
	
								// Only nearby NPCs whose own title lists this quest are cloned, so
								// each quest clones its matching NPCs, and npcsDone stops any NPC
								// from being cloned twice.
								if (getQuestNames(npc.display.getTitle()).contains(questName)) {
									CoreAPI.sendConsoleEntry("Cloning " + npc.display.getName() + " as has quest: " + questName, ConsoleMessageType.FINE);
									// only if the NPC is one who states that they are to respond to this quest, clone them
									cloneNpc(npc.wrappedNPC, event.player);
									npcsDone.add(npc);
								}
							}
	
							CoreAPI.sendConsoleEntry("Stopping spawning process.", ConsoleMessageType.FINE);
	
							// prevent the spawn of the NPC (now its been cloned)
							event.setCanceled(true);
	
							// Only the first quest on the title that the player holds is handled;
							// later quests on the same title are not processed.
							return;
						} else
							CoreAPI.sendConsoleEntry("Skipping npc as doesnt have quest: " + questName, ConsoleMessageType.DEBUG);
					}
	
					// notify the player that something is off  
					event.npc.sayTo(event.player, "Sorry, I cant help you right now...");
	
					// there are no quests to allow the NPC to spawn
					event.setCanceled(true);
				} else {
					CoreAPI.sendConsoleEntry("Isnt a quest npc!", ConsoleMessageType.DEBUG);
				}
			}
		}
	}

	@SubscribeEvent
	public void interactContributor(noppes.npcs.api.event.NpcEvent.InteractEvent event) {
		// if the NPC has "Contributor:" or "Contributor|" at the start of its title, only contributors may interact
		if ((event.npc.getDisplay().getTitle().startsWith("Contributor:") || event.npc.getDisplay().getTitle().startsWith("Contributor|")) && !CoreAPI.isContributor(event.player.getMCEntity())) {
			event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
			CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with Contributors." + System.lineSeparator() + "Subscribe at https://members.example/subscribe and link your Discord account to Patreon and Minecraft to continue!", true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void interactHostile(noppes.npcs.api.event.NpcEvent.InteractEvent event) {
		// if the NPC has "Unfriendly:" in its title, only players hostile to its faction may interact
		if (event.npc.getDisplay().getTitle().contains("Unfriendly:") && event.npc.getFaction().playerStatus(event.player) != -1) {
			event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
			CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with those who have Unfriendly reputation with " + event.npc.getFaction().getName(), true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void interactNeutral(noppes.npcs.api.event.NpcEvent.InteractEvent event) {
		// if the NPC has "Neutral:" in its title, players hostile to its faction may not interact
		if (event.npc.getDisplay().getTitle().contains("Neutral:") && event.npc.getFaction().playerStatus(event.player) < 0) {
			event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
			CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with those who have Neutral reputation with " + event.npc.getFaction().getName(), true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void interactFriendly(noppes.npcs.api.event.NpcEvent.InteractEvent event) {
		// if the NPC has "Friendly:" in its title, only players friendly with its faction may interact
		if (event.npc.getDisplay().getTitle().contains("Friendly:") && event.npc.getFaction().playerStatus(event.player) != 1) {
			event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
			CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with those who have Friendly reputation with " + event.npc.getFaction().getName() + "." + System.lineSeparator() + "You can earn reputation by killing the enemies of " + event.npc.getFaction().getName() + " or performing missions for them.", true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void NpcUpdate(noppes.npcs.api.event.NpcEvent.UpdateEvent event) {
		NpcHandler.update(event.npc);
	}
	
	@SubscribeEvent
	public void NpcTooFarFromFollower(noppes.npcs.api.event.NpcEvent.UpdateEvent event) {
		Long time = System.currentTimeMillis();
		CoreAPI.sendConsoleEntry("TorsaRioMod - NpcEvent.UpdateEvent...", ConsoleMessageType.DEBUG);
		
		try {
			// if the NPC title doesnt begin with "Quest:", then stop processing here
			if (!event.npc.getDisplay().getTitle().startsWith("Quest:"))
				return;

			// The checks below are cheap-first: the title and role are checked before any quest
			// lookup.
			EntityCustomNpc npc = (EntityCustomNpc)event.npc.getMCEntity();

			// if the roleInterface is null or isnt a follower, return
			if (npc.roleInterface == null || !(npc.roleInterface instanceof RoleFollower))
				return;

			RoleFollower fw = (RoleFollower)npc.roleInterface;

			// if the role isnt currently being followed, stop processing here
			if (!fw.isFollowing())
				return;

			// if the NPCs owner cannot be found, delete the NPC and return
			if (fw.getOwner() == null) {			
				// A following NPC with no owner found is deleted rather than left wandering.
				npc.delete();
	
				return;
			}
	
			// retrieve the player that owns the npc
			IPlayer player = (IPlayer)NpcAPI.Instance().getIEntity(fw.getOwner());
			// setup quest counter
			int questsOn = 0;
	
			// loop each quest title, split it by the character: | and remove the Quest:
			for (String questName : getQuestNames(npc.display.getTitle())) {
				// set null as the quest for now
				IQuest quest = null;
	
				// loop all of the quests from the server
				for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
					// loop all of the quests to find the name
					for (IQuest q : iqc.quests()) {
						// if the name matches
						if (q.getName().equals(questName)) {
							// set the quest object the NPC has
							quest = q;
						}
					}
				}
	
				// if the quest was null, stop processing this part of the title
				if (quest == null) {
					CoreAPI.sendConsoleEntry("NPC: " + npc.display.getName() + " with title: " + npc.display.getTitle() + " has invalid quest: " + questName, ConsoleMessageType.WARNING);
					continue;
				}
	
				// if the player has this quest, increment the quest count
				if (player.hasActiveQuest(quest.getId()))
					questsOn++;
			}
	
			// if the player has no quests on for this fellow
			if (questsOn == 0) {
				CoreAPI.sendMessage(fw.getOwner(), npc.display.getName() + " has left your side as you no longer have any quests associated with this follower.", true);
				npc.delete();
	
				return;
			}
	
			// retrieve the nearby players
			List<EntityPlayer> playersNear = CoreAPI.getPlayersNear(event.npc.getWorld().getMCWorld(), event.npc.getPos().getMCBlockPos(), 32);
			// if the players nearby doesnt contain the owner
			if (!playersNear.contains(fw.getOwner())) {
				CoreAPI.sendMessage(fw.getOwner(), npc.display.getName() + " has fallen too far behind and has left your side!", true);
	
				// fail each quest of this follower that the player still has
				for (String questName : getQuestNames(npc.display.getTitle())) {
					IQuest quest = null;
					for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
						for (IQuest q : iqc.quests()) {
							if (q.getName().equals(questName)) {
								quest = q;
							}
						}
					}
	
					// if the player has this quest
					if (quest != null && player.hasActiveQuest(quest.getId())) {
						// notify the player that they have failed the quest
						CoreAPI.sendMessage(fw.getOwner(), "You have failed: " + quest.getName() + "!", true);
	
						player.removeQuest(quest.getId());
					}
				}
	
				npc.delete();
			}
		} finally {
			// The finally block logs the timing even on the early returns above.
			CoreAPI.sendConsoleEntry("TorsaRioMod - NpcEvent.UpdateEvent in " + CoreAPI.getEnglishTimeFromMs((System.currentTimeMillis() - time)) + "...", ConsoleMessageType.DEBUG);
		}
	}

	// returns the list of quest names from an NPCs display title 
	// Quest: quest1 | quest2  | quest3 will convert
	// into [quest1, quest2, quest3]
	public List<String> getQuestNames(String title) {
		ArrayList<String> quests = new ArrayList<String>();

		// if this is a quest npc
		if (title.startsWith("Quest:")) {
			// loop each of the quests being handed in
			for (String s : title.replace("Quest:", "").split("\\|")){
				// add to the quest names
				quests.add(s.trim());
			}
		}

		return quests;
	}

	@SubscribeEvent
	public void LoggedOutWithQuestFollowers(PlayerEvent.LogoutEvent event) {
		EntityPlayer player = event.player.getMCEntity();
		// remove all NPCs near the player that are:
		// owned by this player
		// are a Quest NPC

		for (EntityCustomNpc npc : CustomNPCsAPI.getNpcsNear(player.field_70170_p, player.func_180425_c(), 34)) {
			if (npc.display.getTitle().startsWith("Quest:") && npc.roleInterface != null && npc.roleInterface instanceof RoleFollower) {
				for (String questName : getQuestNames(npc.display.getTitle())) {
					RoleFollower fw = (RoleFollower)npc.roleInterface;
					// Only followers owned by the player who logs out are removed; quests are
					// matched among that player's active quests by name.
					if (fw.getOwner() != null && fw.getOwner().equals(player)) {
						IQuest quest = getQuestByName(questName, event.player.getActiveQuests());

						if (quest != null) {
							event.player.removeQuest(quest.getId());

							CoreAPI.sendMessage(player, "You have failed: " + quest.getName() + " as  you are logging out during the mission!", true);
						}

						// The delete is inside the quest-name loop, so for titles with several
						// quests it runs once per name.
						npc.delete();
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void NpcFollowerDeathQuestLoss(NpcEvent.DiedEvent event) {
		EntityCustomNpc realNpc = (EntityCustomNpc)event.npc.getMCEntity();

		// only quest followers are handled here
		if (realNpc.display.getTitle().startsWith("Quest:") && realNpc.roleInterface != null && realNpc.roleInterface instanceof RoleFollower) {
			for (String questName : getQuestNames(realNpc.display.getTitle())) {
				// set the possible quest as null
				IQuest quest = null;
				for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
					// loop all of the quests to see if one has this name
					for (IQuest q : iqc.quests()) {
						// if the quest name matches the name from the title
						if (q.getName().equals(questName)) {
							// set the quest to found
							quest = q;
						}
					}
				}

				// if the quest was found
				if (quest != null && event.npc.getOwner() instanceof noppes.npcs.api.entity.IPlayer) {
					// Processing stops at the first quest that cannot be found or at a follower
					// without a player owner; later names are not checked.
					noppes.npcs.api.entity.IPlayer player = (noppes.npcs.api.entity.IPlayer)event.npc.getOwner();
					if (player.hasActiveQuest(quest.getId())) {
						// delete the quest from the player
						player.removeQuest(quest.getId());
						
						// notify the player that they have failed the quest
						CoreAPI.sendMessage(player.getMCEntity(), "You have failed: " + quest.getName() + " as " + event.npc.getName() + " has died!", true);
					}
				} else {
					// if the quest was not found or the owner is not a player, stop processing the remaining quests
					return;
				}
			}
		}
	}

	public IQuest getQuestByName(String name, IQuest[] quests) {
		for (IQuest q : quests)
			if (q.getName().equals(name))
				return q;

		return null;
	}

	/**
	  *  Returns whether or not a player has a quest with the given name
	  * 
	  * @param name the name of the quest to check the player has
	  * @param quests the players active quests
	  * @return true if the player has the quest, false otherwise
	  **/
	public boolean hasQuest(String name, IQuest[] quests) {
		// loop all of the players active quests
		for (IQuest q : quests)
			// if the active quest name matches the given quest to check for
			if (q.getName().equals(name))
				return true;

		// player doesnt have an active quest with this name
		return false;
	}

	@SubscribeEvent
	public void TimerExpired(NpcEvent.TimerEvent event) {
		// if the event ID isnt 1, stop processing here
		if (event.id == 1) {
			event.npc.say("Alrighty.... we'll try this again later...");
			EntityCustomNpc realNpc = (EntityCustomNpc)event.npc.getMCEntity();

			// only quest followers have quests to fail
			if (realNpc.display.getTitle().startsWith("Quest:") && realNpc.roleInterface != null && realNpc.roleInterface instanceof RoleFollower) {
				for (String questName : getQuestNames(realNpc.display.getTitle())) {
					// set the possible quest as null
					IQuest quest = null;
					for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
						// loop all quests to see if one has this name
						for (IQuest q : iqc.quests()) {
							// if the quest name matches the name from the title
							if (q.getName().equals(questName)) {
								// set th quest to found
								quest = q;
							}
						}
					}

					// if the quest was found
					if (quest != null && event.npc.getOwner() instanceof noppes.npcs.api.entity.IPlayer) {
						noppes.npcs.api.entity.IPlayer player = (noppes.npcs.api.entity.IPlayer)event.npc.getOwner();
						if (player.hasActiveQuest(quest.getId())) {
							// notify the player that they have failed the quest
							CoreAPI.sendMessage(player.getMCEntity(), "You have failed: " + quest.getName() + " as " + event.npc.getName() + " has run out of time!", true);
						}

						// if the player has not already removed the quest
						if (player.hasActiveQuest(quest.getId()))
							// delete the quest from the player
							player.removeQuest(quest.getId());
					} else {
						// if the quest was not found or the owner is not a player, stop here without despawning
						return;
					}
				}
			}

			// The NPC despawns even when the title does not mark it as a quest follower.
			event.npc.despawn();
		}
	}

	/**
	 * The new NPC is built from copies of the original's spawn data, role, job, stats, advanced,
	 * AI and inventory NBT.
	 */
	public void cloneNpc(ICustomNpc iCnpc, IPlayer player) {
		CoreAPI.sendConsoleEntry("Cloning: " + iCnpc.getDisplay().getName() + ":" + iCnpc.getDisplay().getTitle(), ConsoleMessageType.FINE);

		// retrieve the NPC to clone
		EntityCustomNpc npc = (EntityCustomNpc)iCnpc.getMCEntity();

		// create a tag to hold the data
		NBTTagCompound tag = npc.writeSpawnData();

		CoreAPI.sendConsoleEntry("Old NPC UUID is: " + npc.func_110124_au() + " at : " + npc.func_180425_c().toString() + " on dim: " + npc.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.DEBUG);

		// spawn a new one in the given dimension
		ICustomNpc newNpc = NpcAPI.Instance().createNPC(npc.field_70170_p);
		EntityCustomNpc newRealNpc = (EntityCustomNpc)newNpc.getMCEntity();
		// read the spawn data of the NPC to clone into the new NPC
		newRealNpc.readSpawnData(tag);

		// create a new NBT tag to hold data on the role data of this NPC
		NBTTagCompound roleTag = new NBTTagCompound();
		// copy to and then from NBT
		newRealNpc.roleInterface.readFromNBT(npc.roleInterface.writeToNBT(roleTag));

		// if the role interface is a follower
		if (newRealNpc.roleInterface instanceof RoleFollower) {
			RoleFollower fw = (RoleFollower)newRealNpc.roleInterface;
			// start the follower
			fw.setFollowing(player);
			// accurately register that the player is the owner of this follower
			fw.setOwner(player.getMCEntity());
			// the follower does not run out of hired days
			fw.infiniteDays = true;
			// setup that no interaction gui will be involved in this interaction
			fw.disableGui = true;
			// ensure the player cant just steal this guy as a soulstone
			fw.refuseSoulStone = true;
		}

		// Assumes the new NPC has a job object whenever the original does.
		if (npc.jobInterface != null) {
			// create a new NBT tag to hold data on the job data of this NPC
			NBTTagCompound jobTag = new NBTTagCompound();
			// copy to and from NBT
			newRealNpc.jobInterface.readFromNBT(npc.jobInterface.writeToNBT(jobTag));
		}

		// create a new NBT tag to hold data on the NPCs stats
		NBTTagCompound statsTag = new NBTTagCompound();
		// copy to and from stats
		newRealNpc.stats.readToNBT(npc.stats.writeToNBT(statsTag));

		// create a new NBT tag to hold data on the NPCs advanced config
		NBTTagCompound advancedTag = new NBTTagCompound();
		// copy to and from this tag
		newRealNpc.advanced.readToNBT(npc.advanced.writeToNBT(advancedTag));

		// create a new NBT tag to hold data on the NPCs AI config
		NBTTagCompound aiTag = new NBTTagCompound();
		// copy to and from this tag
		newRealNpc.ais.readToNBT(npc.ais.writeToNBT(aiTag));

		// create a new NBT tag to hold data on the NPCs inventory
		NBTTagCompound invTag = new NBTTagCompound();
		// copy to and from this tag
		newRealNpc.inventory.readEntityFromNBT(npc.inventory.writeEntityToNBT(invTag));

		// set the spawn cycle of the clone
		newRealNpc.stats.spawnCycle = 3;

		// setup the new NPC as being present in the same dimension at the same coordinates as the old NPC
		newRealNpc.field_70165_t = npc.func_180425_c().func_177958_n();
		// The position is set from the block coordinates, so the clone lands on whole block
		// coordinates rather than the original's exact position.
		newRealNpc.field_70163_u = npc.func_180425_c().func_177956_o();
		newRealNpc.field_70161_v = npc.func_180425_c().func_177952_p();

		// The clone is added to the world before the position is set again.
		npc.field_70170_p.func_72838_d(newRealNpc);
		newRealNpc.func_70634_a(npc.func_180425_c().func_177958_n(), npc.func_180425_c().func_177956_o(), npc.func_180425_c().func_177952_p());

		// notify the client
		newRealNpc.updateClient();

		// reset the fellows ai, for good measure
		newRealNpc.reset();

		// start timer 1 (36000 ticks), handled in TimerExpired
		newRealNpc.wrappedNPC.getTimers().start(1, 36000, false);

		// log the details of the new NPC
		CoreAPI.sendConsoleEntry("New NPC UUID is: " + newRealNpc.func_110124_au() + " at : " + newRealNpc.func_180425_c().toString() + " on dim: " + newRealNpc.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.DEBUG);

		newRealNpc.wrappedNPC.say("Lets get a move on!");
	}

	@SubscribeEvent
	public void onQuestHiredNpc(RoleEvent.FollowerHireEvent event) {
		if (event.npc.getDisplay().getTitle().startsWith("Quest:")) {
			// detect the quest name
			String questName = event.npc.getDisplay().getTitle().split(": ")[1];

			if (hasQuest(questName, event.player.getActiveQuests())) {
				// get all of the npcs nearby
				List<EntityCustomNpc> npcsNearby = com.torsario.api.CustomNPCsAPI.getNpcsNear(event.player.getWorld().getMCWorld(), event.player.getPos().getMCBlockPos(), 10);

				for (EntityCustomNpc npc : npcsNearby)
					if (npc.display.getTitle().equals("Quest: " + questName))
						// only if the NPC is one who states that they are to respond to this quest, clone them
						cloneNpc(npc.wrappedNPC, event.player);

				event.setCanceled(true);
			} else {
				event.npc.sayTo(event.player, "Sorry, I cant help you right now...");

				// The hire is cancelled in both branches, so a quest NPC can never be hired
				// directly.
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public void onFollowerHire(RoleEvent.FollowerHireEvent event) {
		// ensure the hired follower uses moving type 0 and respawn type 3
		if (event.npc.getAi().getMovingType() != 0) {
			event.npc.getAi().setMovingType(0);
		}

		if (event.npc.getStats().getRespawnType() != 3) {
			event.npc.getStats().setRespawnType(3);
		}
	}

	@SubscribeEvent
	public void interactHandIn(noppes.npcs.api.event.NpcEvent.InteractEvent event) {
		// loop all of the players active quests
		for (IQuest quest : event.player.getActiveQuests()) {
			// assume true
			boolean isComplete = true;
			// loop all of the quest objectives to see if any are incomplete
			for (IQuestObjective objective : quest.getObjectives(event.player))
				// if the objective isnt complete
				if (!objective.isCompleted())
					// set is complete to false
					isComplete = false;

			// if the quest is complete and it has an NPC name and the quests NPC name matches the target npc name
			// of the NPC that the player is currently interacting with
			if (isComplete && quest.getNpcName() != null && NpcHandler.getSpecificDistinguishedName(event.npc).equals(NpcHandler.getDistinguishedFromEnglishName(quest.getNpcName()))) {
				CoreAPI.sendConsoleEntry("Running hand-in for : " + quest.getName() + " for player : " + event.player.getName(), ConsoleMessageType.DEBUG);
				// retrieve the quest
				Quest q = QuestController.instance.quests.get(quest.getId());

				// check the quest is completed
				if (q.questInterface.isCompleted(event.player.getMCEntity())) {
					// notify the player that their hand in was a success
					event.npc.sayTo(event.player, "Thanks for your help, " + event.player.getName() + "!");
					// complete the quest
					NoppesUtilPlayer.questCompletion(event.player.getMCEntity(), q.id);
				} else {
					// notify the player that their hand in failed
					event.npc.sayTo(event.player, "I cant complete your quest: " + quest.getName() + ", sorry " + event.player.getName() + "! Please report this to a TorsaRio staff member.");
				}
			} else {
				if (!isComplete)
					CoreAPI.sendConsoleEntry(event.player.getName() + " is trying to hand in : " + quest.getName() + " which is not complete yet.", ConsoleMessageType.DEBUG);

				if (quest.getNpcName() == null) {
					CoreAPI.sendConsoleEntry(event.player.getName() + " is trying to hand in quest: " + quest.getName() + " which should have instantly completed!", ConsoleMessageType.DEBUG);
					// A quest without an NPC name ends the whole hand-in loop, so later quests are
					// not checked on this interaction.
					return;
				}

				if (isComplete)
					CoreAPI.sendConsoleEntry(event.player.getName() + " is trying to hand in : " + quest.getName() + "to : " + NpcHandler.getDistinguishedName(event.npc) + " but needs to visit : " + NpcHandler.getDistinguishedFromEnglishName(quest.getNpcName()), ConsoleMessageType.DEBUG);
			}
		}
	}
}
