package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.ItemType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.WrappedItem;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;
import com.torsario.handlers.FactionHandler;
import com.torsario.handlers.InteractionHandler;
import com.torsario.handlers.NpcHandler;
import com.torsario.handlers.NpcRoleHandler;
import com.torsario.handlers.RoleTraderHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

import gcewing.sg.tileentity.SGBaseTE;

import noppes.npcs.NpcMiscInventory;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.api.event.PlayerEvent;
import noppes.npcs.api.event.QuestEvent;
import noppes.npcs.api.event.RoleEvent;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.api.wrapper.DamageSourceWrapper;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestCategory;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.quests.QuestKill;
import noppes.npcs.quests.QuestLocation;
import noppes.npcs.roles.JobGuard;
import noppes.npcs.roles.RoleBank;
import noppes.npcs.roles.RoleFollower;
import noppes.npcs.roles.RoleTrader;

import zmaster587.advancedRocketry.api.RocketEvent;
import zmaster587.advancedRocketry.api.event.AtmosphereEvent;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.entity.EntityRocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class NpcTest extends ServerTest {

	/** The NPCs in the player's world, newest last. */
	static List<EntityCustomNpc> npcs(String player) {
		List<EntityCustomNpc> list = new ArrayList<EntityCustomNpc>();
		// Entities failing func_70089_S are left out.
		for (Entity e : server.player(player).field_70170_p.field_72996_f)
			if (e instanceof EntityCustomNpc && e.func_70089_S())
				list.add((EntityCustomNpc) e);
		return list;
	}

	static EntityCustomNpc last(String player) {
		List<EntityCustomNpc> l = npcs(player);
		// This throws IndexOutOfBoundsException when the world holds no NPC that passes the
		// filter.
		return l.get(l.size() - 1);
	}

	/** Whether the player was sent a line starting so. */
	static boolean got(String player, String start) {
		// It matches on a prefix, for lines that end in a varying count or name.
		for (String line : chat(player))
			if (line.startsWith(start))
				return true;
		return false;
	}

	@Test
	public void gennpcSpawnsRaceNpcsWithRolesAndRefreshUpdatesThem() {
		// The world is protected so that NPCs made by gennpc get an introduction dialog.
		run("login Gen", "op Gen", "Gen: /sg protectworld true", "Gen: /sg gennpc Soldier ABYDONIAN Modern");
		EntityCustomNpc soldier = last("Gen");
		assertEquals("Abydonian", soldier.getFaction().getName());
		assertEquals("Abydonian Soldier", soldier.display.getTitle());
		assertTrue(soldier.jobInterface instanceof JobGuard);
		assertFalse(soldier.inventory.drops.isEmpty());
		assertTrue(soldier.isPersistentNPC());
		// at a protected place each gets an introduction dialog, and one in about sixteen a quest in it
		for (int i = 0; i < 300 && (last("Gen") == soldier || last("Gen").wrappedNPC.getDialog(0).getOptions().size() < 2); i++)
			run("Gen: /sg gennpc Civilian ABYDONIAN Modern");
		// The second option is the quest. With 300 tries, missing a one-in-sixteen chance every
		// time has odds of about (15/16)^300, roughly 4e-9.
		assertEquals(2, last("Gen").wrappedNPC.getDialog(0).getOptions().size());
		EntityPlayerMP p = server.player("Gen");
		// gennpc spawns the NPC at the player's own position.
		assertEquals(p.func_180425_c(), soldier.func_180425_c());
		run("Gen: /sg gennpc Banker ABYDONIAN Modern");
		assertTrue(last("Gen").roleInterface instanceof RoleBank);
		run("Gen: /sg gennpc Trader ABYDONIAN Modern");
		assertTrue(last("Gen").roleInterface instanceof RoleTrader);
		// Only the refresh and the invalid type Foo are asserted. The other two calls must not
		// break what follows.
		run("Gen: /sg refreshnearbynpcs", "Gen: /sg gennpc Foo ABYDONIAN Modern", "Gen: /sg gennpc Soldier Tauri Modern", "Gen: /sg gennpc Soldier");
		assertTrue(chat("Gen").contains(soldier.display.getName() + ": Okay, new orders have come down...."));
		assertTrue(got("Gen", "NpcType Foo is not valid"));
		assertNotNull(soldier.wrappedNPC.getDialog(0)); // refreshed NPCs keep an introduction
		assertNotNull(last("Gen").wrappedNPC.getDialog(0));
	}

	@Test
	public void factionCommandsAndPassivePay() {
		run("login Pay", "op Pay", "Pay: /sg setfaction RA Tribal");
		// setfaction gives world 0 the race and adds world 0 to the Ra faction's settled worlds.
		assertEquals(NpcRace.RA, PerWorldData.getRace(0));
		assertTrue(FactionController.instance.getFactionFromName("Ra").settledWorlds.contains(0));
		// A Tauri may not start with Asgard but may start with Stargate Command.
		run("/sg setrace Tauri Pay", "/sg setstartfaction ASGARD Pay", "/sg setstartfaction STARGATE_COMMAND Pay");
		assertTrue(chat("Pay").contains("You cant select this faction to start with as a Tauri!"));
		assertTrue(chat("Pay").contains("You're now friendly with Stargate_command, congratulations!"));
		// The second DAILY claim falls inside the wait. The CONTRIBUTOR claim is refused because
		// Pay is not a contributor.
		run("/sg passivepay DAILY ABYDONIAN Pay", "/sg passivepay DAILY ABYDONIAN Pay", "/sg passivepay CONTRIBUTOR ABYDONIAN Pay");
		assertTrue(chat("Pay").contains("Your DAILY pay has been credited!"));
		assertTrue(got("Pay", "You cant collect your DAILY passive income yet for another 23 hrs"));
		assertTrue(got("Pay", "This option is only available to Contributors."));
		aliceIsContributor();
		run("login Alice", "/sg passivepay CONTRIBUTOR ABYDONIAN Alice");
		// Alice is a contributor, but Abydonian has no contributor income.
		assertTrue(chat("Alice").contains("There is no valid CONTRIBUTOR passive income available for Abydonian"));
		// With no player named, the lookup fails and the log shows the name as null.
		run("/sg passivepay DAILY");
		assertTrue(printed().contains("[WARNING]: passivepay failed to locate player null"));
	}

	/** A CustomNPCs NPC at x, 64, z with that title and faction, spawned or (spawn false) only checked as Forge does. */
	static LivingSpawnEvent.CheckSpawn npcAt(World w, int x, int z, String title, IFaction f, boolean spawn) {
		ICustomNpc n = NpcAPI.Instance().createNPC(w);
		n.setPosition(x, 64, z);
		EntityCustomNpc e = (EntityCustomNpc) n.getMCEntity();
		e.display.setTitle(title);
		e.setFaction(f.getId());
		// A spawned NPC's event is never posted, so its result stays DEFAULT. Only spawn false
		// returns a real answer.
		if (spawn)
			n.spawn();
		LivingSpawnEvent.CheckSpawn ev = new LivingSpawnEvent.CheckSpawn(e, w, x, 64, z);
		if (!spawn)
			MinecraftForge.EVENT_BUS.post(ev);
		return ev;
	}

	@Test
	public void randomSpawnsDeniedWhereTheRulesSayAndAllowedElsewhere() {
		run("login Spawner", "op Spawner", "Spawner: /sg protectworld false");
		World w = server.player("Spawner").field_70170_p;
		PerWorldData.setGeneratedRings(3); // no ring templates here to place on the worlds loaded below
		PerWorldData.setGeneratedRings(4);
		IFaction f = FactionController.instance.create("Nomads", 0);
		IFaction pegasus = FactionController.instance.create("Wraith (Pegasus)", 0);
		// The spawn is allowed here, and the {RANDOMSPAWN} tag is stripped from the title.
		LivingSpawnEvent.CheckSpawn ok = npcAt(w, 600, 600, "{RANDOMSPAWN}Hunter", f, false);
		assertEquals(Event.Result.DEFAULT, ok.getResult());
		assertEquals("Hunter", ((EntityCustomNpc) ok.getEntity()).display.getTitle());
		// A spawn near the world origin is denied.
		assertEquals(Event.Result.DENY, npcAt(w, 10, 10, "{RANDOMSPAWN}", f, false).getResult());
		// A faction marked "(Pegasus)" is denied on world 0 but allowed on world 4.
		assertEquals(Event.Result.DENY, npcAt(w, 600, 600, "{RANDOMSPAWN}", pegasus, false).getResult());
		// World 3 denies the plain tag. The airless-world test lets {NOATMO} through there.
		assertEquals(Event.Result.DENY, npcAt(server.getServer().func_71218_a(3), 600, 600, "{RANDOMSPAWN}", f, false).getResult());
		assertEquals(Event.Result.DEFAULT, npcAt(server.getServer().func_71218_a(4), 600, 600, "{RANDOMSPAWN}", pegasus, false).getResult());
		new SGBaseTE().placeIn(server.getServer().func_71218_a(4), new BlockPos(700, 64, 700));
		// A gate ten blocks away on each axis denies the spawn.
		assertEquals(Event.Result.DENY, npcAt(server.getServer().func_71218_a(4), 710, 710, "{RANDOMSPAWN}", pegasus, false).getResult());
		for (int i = 0; i < 5; i++)
			npcAt(w, 900, 900, "{RANDOMSPAWN}", f, true);
		// After five NPCs at 900 900, a sixth five blocks away is denied.
		assertEquals(Event.Result.DENY, npcAt(w, 900, 905, "{RANDOMSPAWN}", f, false).getResult());
		server.player("Spawner").func_70634_a(600, 64, 630);
		// With a player 30 blocks away, the spot that was allowed at the start is now denied.
		assertEquals(Event.Result.DENY, npcAt(w, 600, 600, "{RANDOMSPAWN}", f, false).getResult());
		run("Spawner: /sg protectworld true");
		// A protected world denies random spawns anywhere.
		assertEquals(Event.Result.DENY, npcAt(w, 1200, 1200, "{RANDOMSPAWN}", f, false).getResult());
	}

	static IPlayer<?> ip(String player) {
		return (IPlayer<?>) NpcAPI.Instance().getIEntity(server.player(player));
	}

	static Quest quest(String name, int type) {
		// Each quest gets its own saved category.
		QuestCategory c = new QuestCategory();
		QuestController.instance.saveCategory(c);
		Quest q = new Quest(c);
		q.setName(name);
		// The type picks the quest interface. This test casts type 2 to QuestKill and type 3 to
		// QuestLocation.
		q.setType(type);
		QuestController.instance.saveQuest(c, q);
		return q;
	}

	@Test
	public void killingARaceNpcAndHandingInQuestsMoveReputation() {
		run("login Killer", "op Killer", "Killer: /sg gennpc Soldier ABYDONIAN Modern");
		EntityCustomNpc abydonian = last("Killer");
		// the Abydonians settle a world (as world generation does), which gives their faction its race
		PerWorldData.setGeneratedRings(2);
		FactionHandler.createFaction(NpcRace.ABYDONIAN, server.getServer().func_71218_a(2), DevelopmentStage.Modern);
		// The killed NPC is set to move 40 points, which the killer is told as a gain with Ra.
		abydonian.advanced.factions.factionPoints = 40;
		abydonian.advanced.factions.decreaseFactionPoints = true;
		NpcAPI.Instance().events().post(new NpcEvent.DiedEvent(abydonian.wrappedNPC, null, ip("Killer")));
		assertTrue(chat("Killer").toString(), chat("Killer").contains("You have gained 40 reputation with : Ra"));
		// a quest for the humans, whose enemies live in two galaxies: both lose half its points
		Faction human = (Faction) NpcRace.HUMAN.getFaction();
		// The list is cleared so only the two enemies listed below take a loss.
		human.attackFactions.clear();
		for (NpcRace enemy : new NpcRace[] {NpcRace.WRAITH, NpcRace.RA}) {
			human.addHostile(enemy.getFaction().getId());
			((Faction) enemy.getFaction()).addHostile(human.getId());
		}
		int wraith = ip("Killer").getFactionPoints(NpcRace.WRAITH.getFaction().getId());
		int rep = ip("Killer").getFactionPoints(NpcRace.RA.getFaction().getId());
		Quest q = quest("Human errand", 1);
		q.factionOptions.factionId = human.getId();
		q.factionOptions.factionPoints = 15;
		NpcAPI.Instance().events().post(new QuestEvent.QuestTurnedInEvent(ip("Killer"), q));
		// Half of 15 points under integer division is 7, and that is taken from each enemy
		// faction.
		assertEquals(wraith - 7, ip("Killer").getFactionPoints(NpcRace.WRAITH.getFaction().getId()));
		assertEquals(rep - 7, ip("Killer").getFactionPoints(NpcRace.RA.getFaction().getId()));
		assertTrue(got("Killer", "You have lost 7 reputation with : "));
		assertEquals(7, NpcRace.HUMAN.getGalaxies().size());
	}

	@Test
	public void questCreditCapAndHandIn() {
		run("login Quester", "op Quester", "Quester: /sg gennpc Soldier ABYDONIAN Modern");
		EntityCustomNpc target = last("Quester");
		Quest kill = quest("Cull", 2);
		((QuestKill) kill.questInterface).targets.put(target.display.getName(), 2);
		run("Quester: /sg gennpc Civilian ABYDONIAN Modern");
		EntityCustomNpc giver = last("Quester");
		// The kill quest is handed in to this giver, matched by name.
		kill.setNpcName(NpcHandler.getEnglishForDistinguishedName(NpcHandler.getSpecificDistinguishedName(giver.wrappedNPC)));
		Quest visit = quest("Visit", 3);
		((QuestLocation) visit.questInterface).location = "Visit World: PEPN5L0PL";
		ip("Quester").startQuest(kill.getId());
		ip("Quester").startQuest(visit.getId());
		NpcAPI.Instance().events().post(new NpcEvent.DiedEvent(target.wrappedNPC, null, ip("Quester")));
		assertTrue(chat("Quester").contains(target.display.getName() + ": 1/2"));
		// One tick is enough for the location quest to record the visit.
		run("tick");
		assertTrue(chat("Quester").contains("Visit World: PEPN5L0PL : Visited"));
		NpcAPI.Instance().events().post(new NpcEvent.InteractEvent(giver.wrappedNPC, ip("Quester")));
		// Handing in at 1/2 does not finish the quest.
		assertFalse(ip("Quester").hasFinishedQuest(kill.getId()));
		NpcAPI.Instance().events().post(new NpcEvent.DiedEvent(target.wrappedNPC, null, ip("Quester")));
		assertTrue(chat("Quester").contains(target.display.getName() + ": Objective complete!"));
		NpcAPI.Instance().events().post(new NpcEvent.InteractEvent(giver.wrappedNPC, ip("Quester")));
		assertTrue(chat("Quester").contains(giver.display.getName() + ": Thanks for your help, Quester!"));
		assertTrue(ip("Quester").hasFinishedQuest(kill.getId()));
		// The visit quest is still active, so nine more make ten, and the next start is canceled.
		for (int i = 0; i < 9; i++)
			ip("Quester").startQuest(quest("Errand " + i, 5).getId());
		QuestEvent.QuestStartEvent eleventh = new QuestEvent.QuestStartEvent(ip("Quester"), quest("One more", 5));
		NpcAPI.Instance().events().post(eleventh);
		assertTrue(eleventh.isCanceled());
		assertTrue(got("Quester", "You cannot pick up more than 10 quests at a time"));
	}

	@Test
	public void guardsAndWitnessesReactToPlayersHurtOrKilled() {
		run("login Victim", "login Bully", "op Victim");
		// Bully stands four blocks from Victim, near the NPCs spawned at Victim's spot.
		server.player("Victim").func_70634_a(3000, 64, 3000);
		server.player("Bully").func_70634_a(3004, 64, 3000);
		run("Victim: /sg gennpc Soldier ABYDONIAN Modern");
		EntityCustomNpc guard = last("Victim");
		run("Victim: /sg gennpc Civilian ABYDONIAN Modern");
		String witness = last("Victim").display.getName();
		// Hurting Victim draws warnings and a 5-point loss. Killing Victim costs 50 points and
		// makes the guard target Bully.
		NpcAPI.Instance().events().post(new PlayerEvent.DamagedEvent(ip("Victim"), ip("Bully"), 2f, null));
		assertTrue(chat("Bully").contains(guard.display.getName() + ": Dont make me get involved, Bully!"));
		assertTrue(chat("Bully").contains(witness + ": I saw that, Bully!"));
		assertTrue(chat("Bully").contains("You have lost 5 reputation with Abydonian for hurting Victim"));
		NpcAPI.Instance().events().post(new PlayerEvent.DiedEvent(ip("Victim"), null, ip("Bully")));
		assertEquals(server.player("Bully"), guard.attackTarget);
		assertTrue(chat("Bully").contains(guard.display.getName() + ": You'll pay for that Bully!"));
		assertTrue(chat("Bully").contains("You have lost 50 reputation with Abydonian for killing Victim"));
	}

	@Test
	public void titlesGateWhoMayInteract() {
		aliceIsContributor();
		run("login Alice", "login Bob", "op Bob", "Bob: /sg gennpc Civilian ABYDONIAN Modern");
		EntityCustomNpc npc = last("Bob");
		// The columns are the title, the player, and whether the interaction is canceled.
		String[][] cases = {{"Contributor: Tailor", "Bob", "true"}, {"Contributor: Tailor", "Alice", "false"},
				{"Unfriendly: Smuggler", "Bob", "true"}, {"Friendly: Elder", "Bob", "false"}, {"Neutral: Elder", "Bob", "false"}};
		for (String[] c : cases) {
			npc.display.setTitle(c[0]);
			NpcEvent.InteractEvent ev = new NpcEvent.InteractEvent(npc.wrappedNPC, ip(c[1]));
			NpcAPI.Instance().events().post(ev);
			assertEquals(c[0] + " " + c[1], Boolean.valueOf(c[2]), ev.isCanceled());
		}
		assertTrue(got("Bob", npc.display.getName() + " will only interact with Contributors."));
		assertTrue(got("Bob", npc.display.getName() + " will only interact with those who have Unfriendly reputation with Abydonian"));
		// Dropping Bob 30000 points makes even a Neutral title refuse him.
		ip("Bob").addFactionPoints(npc.getFaction().getId(), -30000);
		NpcEvent.InteractEvent hostile = new NpcEvent.InteractEvent(npc.wrappedNPC, ip("Bob"));
		NpcAPI.Instance().events().post(hostile);
		assertTrue(hostile.isCanceled());
		assertTrue(got("Bob", npc.display.getName() + " will only interact with those who have Neutral reputation with Abydonian"));
		// a banker made inside a Contributor location keeps the shared bank for contributors alone
		StructureTest.data(StructureTest.at("Bob", 7000, 65, 7000).field_70170_p, 7001, 65, 7001, "displayName:Contributor Hall");
		run("Bob: /sg createstructure hall 7002 66 7002 false", "Bob: /sg forcegenstructure hall", "Bob: /sg gennpc Banker ABYDONIAN Modern");
		EntityCustomNpc banker = last("Bob");
		assertTrue(banker.display.getTitle().startsWith("Contributor: "));
		assertEquals(NpcRoleHandler.getBankIdForFaction("Contributor"), ((RoleBank) banker.roleInterface).bankId);
		// Bob is refused at the contributor bank, and Alice, a contributor, is let through.
		for (String[] c : new String[][] {{"Bob", "true"}, {"Alice", "false"}}) {
			NpcEvent.InteractEvent ev = new NpcEvent.InteractEvent(banker.wrappedNPC, ip(c[0]));
			NpcAPI.Instance().events().post(ev);
			assertEquals(c[0], Boolean.valueOf(c[1]), ev.isCanceled());
		}
	}

	/** Escort interacts with the quest NPC and gets its clone as a follower. */
	static EntityCustomNpc hire(EntityCustomNpc questNpc, Quest q) {
		// Each call starts the quest anew. The failures below end it, so the next hire can start
		// it again.
		ip("Escort").startQuest(q.getId());
		NpcEvent.InteractEvent ev = new NpcEvent.InteractEvent(questNpc.wrappedNPC, ip("Escort"));
		NpcAPI.Instance().events().post(ev);
		// The interaction is canceled, and the player gets a clone owned by Escort instead.
		assertTrue(ev.isCanceled());
		EntityCustomNpc clone = last("Escort");
		assertEquals(server.player("Escort"), clone.getOwner());
		return clone;
	}

	@Test
	public void questFollowersAreHiredAndFailTheirQuestWhenLost() {
		run("login Escort", "op Escort");
		server.player("Escort").func_70634_a(-3000, 64, 3000);
		run("Escort: /sg gennpc Civilian ABYDONIAN Modern");
		EntityCustomNpc guide = last("Escort");
		guide.display.setTitle("Quest: Escort");
		guide.advanced.role = 2; // follower, as the NPC editor sets it
		guide.roleInterface = new RoleFollower(guide);
		Quest q = quest("Escort", 5);
		String name = guide.display.getName();
		hire(guide, q);
		assertTrue(chat("Escort").contains(name + ": Lets get a move on!"));
		// At 100 blocks away, one tick makes the follower leave and the quest fail.
		server.player("Escort").func_70634_a(-3000, 64, 3100);
		run("tick");
		assertTrue(chat("Escort").contains(name + " has fallen too far behind and has left your side!"));
		assertTrue(chat("Escort").contains("You have failed: Escort!"));
		// Escort returns to the guide before the next hire.
		server.player("Escort").func_70634_a(-3000, 64, 3000);
		// Timer 1 running out fails the quest.
		NpcAPI.Instance().events().post(new NpcEvent.TimerEvent(hire(guide, q).wrappedNPC, 1));
		assertTrue(chat("Escort").contains("You have failed: Escort as " + name + " has run out of time!"));
		hire(guide, q);
		NpcAPI.Instance().events().post(new PlayerEvent.LogoutEvent(ip("Escort")));
		assertTrue(chat("Escort").contains("You have failed: Escort as  you are logging out during the mission!"));
		NpcAPI.Instance().events().post(new NpcEvent.DiedEvent(hire(guide, q).wrappedNPC, null, null));
		assertTrue(chat("Escort").contains("You have failed: Escort as " + name + " has died!"));
		// The last failure leaves the quest inactive.
		assertFalse(ip("Escort").hasActiveQuest(q.getId()));
		// A direct hire, outside the quest, is refused.
		RoleEvent.FollowerHireEvent direct = new RoleEvent.FollowerHireEvent(ip("Escort"), guide.wrappedNPC, 1);
		NpcAPI.Instance().events().post(direct);
		assertTrue(direct.isCanceled());
		assertTrue(chat("Escort").contains(name + ": Sorry, I cant help you right now..."));
	}

	@Test
	public void racesScaleDamageAndAreSparedAtmospheres() {
		run("login Ray", "op Ray", "login Plain", "/sg setrace Asgard Ray");
		PlayerEvent.DamagedEvent in = new PlayerEvent.DamagedEvent(ip("Ray"), null, 10f, null);
		PlayerEvent.DamagedEntityEvent shot = new PlayerEvent.DamagedEntityEvent(ip("Ray"), ip("Plain"), 10f, new DamageSourceWrapper("arrow", true, ip("Ray")));
		PlayerEvent.DamagedEntityEvent hit = new PlayerEvent.DamagedEntityEvent(ip("Ray"), ip("Plain"), 10f, new DamageSourceWrapper("player", false, ip("Ray")));
		PlayerEvent.DamagedEvent raceless = new PlayerEvent.DamagedEvent(ip("Plain"), null, 10f, null);
		for (Event e : new Event[] {in, shot, hit, raceless})
			NpcAPI.Instance().events().post(e);
		// An Asgard player takes 1.5 times the incoming damage, so 10 becomes 15.
		assertEquals(15f, in.damage, 0.01f);
		// Ranged hits they deal are halved, so 10 becomes 5. Melee stays at 10, and a raceless
		// player is untouched.
		assertEquals(5f, shot.damage, 0.01f);
		assertEquals(10f, hit.damage, 0.01f);
		assertEquals(10f, raceless.damage, 0.01f);
		// atmosphere: replicators are spared on the overworld, asgard are not, nobody is on a protected world
		run("Ray: /sg protectworld false", "/sg setrace Replicator Plain");
		AtmosphereEvent.AtmosphereTickEvent rep = new AtmosphereEvent.AtmosphereTickEvent(server.player("Plain"));
		AtmosphereEvent.AtmosphereTickEvent asg = new AtmosphereEvent.AtmosphereTickEvent(server.player("Ray"));
		MinecraftForge.EVENT_BUS.post(rep);
		MinecraftForge.EVENT_BUS.post(asg);
		assertTrue(rep.isCanceled());
		assertFalse(asg.isCanceled());
		// rockets: free between open worlds, grounded when either end is protected or creative
		World w = server.player("Ray").field_70170_p;
		// post returns whether the event was canceled, so false means the launch is allowed.
		assertFalse(MinecraftForge.EVENT_BUS.post(new RocketEvent.RocketPreLaunchEvent(new EntityRocket(w, 2))));
		// A creative world at one end grounds the rocket. It is reset so world 2 is open again for
		// the next check.
		PerWorldData.setIsCreative(true, 2);
		assertTrue(MinecraftForge.EVENT_BUS.post(new RocketEvent.RocketPreLaunchEvent(new EntityRocket(w, 2))));
		PerWorldData.setIsCreative(false, 2);
		run("Ray: /sg protectworld true");
		assertTrue(MinecraftForge.EVENT_BUS.post(new RocketEvent.RocketPreLaunchEvent(new EntityRocket(w, 2))));
		asg = new AtmosphereEvent.AtmosphereTickEvent(server.player("Ray"));
		// On a protected world no one gets atmosphere ticks, Asgard included.
		assertTrue(MinecraftForge.EVENT_BUS.post(asg));
	}

	/**
	 * The timeout makes a fill that keeps retrying a refused item fail instead of hanging.
	 */
	@Test(timeout = 20000)
	public void inventoryFillSkipsItemsASlotRefuses() {
		NpcMiscInventory chest = new NpcMiscInventory(27) {
			@Override
			public boolean func_94041_b(int slot, ItemStack stack) {
				return !String.valueOf(stack.func_77973_b()).equals("minecraft:stick");
			}
		};
		// Items are chosen at random, so the check repeats 20 times.
		for (int i = 0; i < 20; i++) {
			chest.func_174888_l();
			int placed = RoleTraderHandler.addItemsToInventory(chest, DevelopmentStage.Modern, NpcRace.ABYDONIAN, new ArrayList<ItemType>());
			// Placed items fill slots 0 to placed - 1, none of them sticks, and every slot after
			// is empty.
			for (int slot = 0; slot < 27; slot++)
				assertTrue(slot < placed ? !String.valueOf(chest.func_70301_a(slot).func_77973_b()).equals("minecraft:stick") : chest.func_70301_a(slot).func_190926_b());
		}
	}

	@Test
	public void startWorldNpcsTellNewPlayersTheAddressesToDial() {
		PerWorldData.setGeneratedRings(77); // no ring templates here to place on it
		DimensionManager.getInstance().registerDim(new DimensionProperties(77, "P77EXT0PL"), true);
		// World 77 holds a gate, which makes its address the one the guide offers.
		new SGBaseTE().placeIn(server.getServer().func_71218_a(77), new BlockPos(20, 64, 20));
		DimensionManager.getInstance().registerDim(new DimensionProperties(-9009, "PSTART0PL"), false);
		try {
			run("login Newbie", "op Newbie");
			assertEquals(-9009, server.player("Newbie").field_71093_bK); // a new player starts there
			run("/sg movePlayer Newbie 77 5 64 5", "Newbie: /sg setrootspawn Exit false -1 0 0",
					"/sg movePlayer Newbie -9009 0 64 0", "Newbie: /sg gennpc Civilian ABYDONIAN Modern");
			EntityCustomNpc guide = last("Newbie");
			NpcEvent.InteractEvent ev = new NpcEvent.InteractEvent(guide.wrappedNPC, ip("Newbie"));
			NpcAPI.Instance().events().post(ev);
			assertTrue(ev.isCanceled());
			// The guide answers with the addresses instead of the normal interaction.
			assertTrue(chat("Newbie").contains(guide.display.getName() + ": Your next step is to leave this place by dialling one of the following: P77EXT0PL."));
		} finally { // other tests' new players must not land in the start world
			DimensionManager.getInstance().unregisterDim(-9009);
			net.minecraftforge.common.DimensionManager.unregisterDimension(-9009);
			net.minecraftforge.common.DimensionManager.setWorld(-9009, null, server.getServer());
		}
	}

	@Test
	public void tagsLetNpcsSpawnOnAirlessWorldsAndABossSpawnsOnlyOnceNearby() {
		PerWorldData.setGeneratedRings(3);
		PerWorldData.setGeneratedRings(4);
		IFaction f = FactionController.instance.create("Drifters", 0);
		// {NOATMO} lets the NPC spawn on airless world 3.
		assertEquals(Event.Result.DEFAULT, npcAt(server.getServer().func_71218_a(3), 600, 600, "{RANDOMSPAWN}{NOATMO}", f, false).getResult());
		World w = server.getServer().func_71218_a(4);
		((EntityCustomNpc) npcAt(w, 2000, 2000, "{RANDOMSPAWN}", f, true).getEntity()).display.setBossbar(1);
		// The second NPC is built by hand rather than with npcAt, because its bossbar must be set
		// before the spawn check is posted.
		ICustomNpc n = NpcAPI.Instance().createNPC(w);
		n.setPosition(2000, 64, 2010);
		EntityCustomNpc second = (EntityCustomNpc) n.getMCEntity();
		second.display.setTitle("{RANDOMSPAWN}");
		second.setFaction(f.getId());
		second.display.setBossbar(1);
		LivingSpawnEvent.CheckSpawn ev = new LivingSpawnEvent.CheckSpawn(second, w, 2000, 64, 2010);
		MinecraftForge.EVENT_BUS.post(ev);
		// A second boss ten blocks from the first is denied.
		assertEquals(Event.Result.DENY, ev.getResult());
	}

	@Test
	public void aChangeThatLeavesAscendedHostileSetsItBackTo20000() {
		run("login Fell", "/sg setrace Tauri Fell");
		int ascended = NpcRace.ASCENDED.getFaction().getId();
		// Minus 30000 leaves Ascended hostile, and the faction change below must set it back to
		// 20000.
		ip("Fell").addFactionPoints(ascended, -30000);
		run("/sg setstartfaction STARGATE_COMMAND Fell");
		assertEquals(20000, ip("Fell").getFactionPoints(ascended));
	}

	/** A row of the item table may leave its stage null, as the loader allows. */
	@BeforeClass
	public static void anItemWithNoStage() throws java.io.IOException {
		// This runs once before the tests and appends a row whose stage columns are "null".
		java.nio.file.Files.write(java.nio.file.Paths.get("config/WrappedItems.csv"),
				"Misc;minecraft:flint;0;0;1;null;null;null;null;0;0;0;0;0\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
	}

	@Test
	public void itemsWithNoStageFitEveryStageAndTheAirSentinelIsNeverPicked() {
		List<WrappedItem> misc = WrappedItem.getTraderItemsForStageAndType(DevelopmentStage.None, ItemType.Misc);
		// An item with no stage is offered at every stage, here None.
		assertTrue(misc.contains(WrappedItem.getWrappedItem("minecraft:flint")));
		assertFalse(misc.contains(WrappedItem.NULL));
	}

	@Test
	public void tradersAlwaysGetStockAndCloneFilesBesideTheTabsAreSkipped() throws java.io.IOException {
		run("login Stock", "op Stock");
		server.player("Stock").func_70634_a(-5000, 64, -5000);
		// Stock is random, so 100 traders are made. A name starting "Failed to load items" marks a
		// trader whose stock failed to load.
		for (int i = 0; i < 100; i++) {
			run("Stock: /sg gennpc Trader ABYDONIAN Modern");
			assertFalse(last("Stock").display.getName(), last("Stock").display.getName().startsWith("Failed to load items"));
		}
		java.io.File clones = new java.io.File("PEPN5L0PL/customnpcs/clones");
		clones.mkdirs();
		try {
			// A file that is not a clone, placed in the clones folder, must not stop NPC
			// generation.
			java.nio.file.Files.write(new java.io.File(clones, "notes.txt").toPath(), "tabs only".getBytes());
			int before = npcs("Stock").size();
			run("Stock: /sg gennpc Soldier ABYDONIAN Modern");
			assertFalse(got("Stock", "Failed to spawn Npc!"));
			assertEquals(before + 1, npcs("Stock").size());
		} finally {
			// The folder is deleted even when the checks fail, so the stray file does not reach
			// other tests.
			com.torsario.api.CoreAPI.deletePathRecursively(clones);
		}
	}

	@Test
	public void aRaceSettlingAnotherWorldOfItsGalaxyClaimsThatWorld() {
		PerWorldData.setGeneratedRings(4); // no ring templates here to place on the worlds loaded below
		PerWorldData.setGeneratedRings(5);
		Faction wraith = (Faction) NpcRace.WRAITH.getFaction();
		// the Pegasus gas giant asks; the galaxy's one solid body is world 4
		ArrayList<NpcRace> races = new ArrayList<NpcRace>();
		races.add(NpcRace.WRAITH);
		// The Wraith request from world 5 settles world 4 and returns world 4.
		assertEquals(4, FactionHandler.getRandomNativeFaction(races, server.getServer().func_71218_a(5)));
		assertEquals(NpcRace.WRAITH, PerWorldData.getRace(4));
		assertTrue(wraith.settledWorlds.contains(4));
		// World 5 itself is not claimed.
		assertFalse(wraith.settledWorlds.contains(5));
	}

	@Test
	public void killQuestsAskForAtLeastOneKillOfEachTarget() {
		World w = server.getServer().func_71218_a(0);
		IFaction raiders = FactionController.instance.create("Raiders", 0), settlers = FactionController.instance.create("Settlers", 0);
		((Faction) raiders).addHostile(settlers.getId());
		((Faction) settlers).addHostile(raiders.getId());
		// This is a camp of Raiders at -8000, hostile to the Settlers for whom the quest is made.
		LocationData.addOrUpdateEntry(new Location(0, new BlockPos(-8000, 64, -8000), "Camp@PEPN5L0PL@-8000,64,-8000", false, 2, 2, 2, null, raiders, -1, "camp", 0));
		npcAt(w, -7999, -7999, "Raider", raiders, true);
		ICustomNpc<?> giver = NpcAPI.Instance().createNPC(w);
		giver.setPosition(-7000, 64, -7000);
		giver.spawn();
		Quest q = (Quest) InteractionHandler.generateRandomKillQuest(giver, NpcRace.ABYDONIAN, DevelopmentStage.Tribal, settlers);
		// There is one target, and it asks for 3 kills.
		assertEquals(1, ((QuestKill) q.questInterface).targets.size());
		assertEquals(Integer.valueOf(3), ((QuestKill) q.questInterface).targets.values().iterator().next());
	}
}
