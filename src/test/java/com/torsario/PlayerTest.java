package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import com.torsario.api.CoreAPI;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.data.PerWorldData;
import com.torsario.data.PlayerData;

import de.erdbeerbaerlp.dcintegration.Discord;
import de.erdbeerbaerlp.dcintegration.DiscordIntegration;
import de.erdbeerbaerlp.dcintegration.links.PlayerLinkController;

import gcewing.sg.tileentity.SGBaseTE;
import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent;

import noppes.mpm.ModelData;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

import org.junit.Test;

import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

/**
 * The server is started once for the whole class, so players, data files and world flags set by
 * one test stay for the tests after it. JUnit fixes no order between the tests.
 */
public class PlayerTest extends ServerTest {

	private static EntityPlayerMP login(String name) {
		run("login " + name);
		// The lookup happens after the login line has been handled, so it returns the entity the
		// server created for that name.
		return server.player(name);
	}

	private static void travel(EntityPlayerMP p, int dim) {
		MinecraftServer s = server.getServer();
		// The Teleporter is built for the destination world, not for the world the player is
		// leaving.
		s.func_184103_al().transferPlayerToDimension(p, dim, new Teleporter(s.func_71218_a(dim)));
	}

	/** The host's death: a new entity for the player in world dim, then the Clone event. */
	private static EntityPlayerMP die(EntityPlayerMP old, int dim) {
		WorldServer w = server.getServer().func_71218_a(dim);
		EntityPlayerMP p = new EntityPlayerMP(server.getServer(), w, old.func_146103_bH());
		w.func_72838_d(p);
		// True marks the clone as caused by death. The event is posted after the new entity is in
		// its world, so handlers find it there.
		MinecraftForge.EVENT_BUS.post(new Clone(p, old, true));
		return p;
	}

	private static void respawn(EntityPlayerMP p) {
		// No new entity is made here, so callers check the same entity's chat and position
		// afterwards.
		FMLCommonHandler.instance().bus().post(new PlayerRespawnEvent(p, false));
	}

	private static String audit() throws Exception {
		// The whole log is read each time and holds lines from every earlier test, so checks use
		// contains.
		return new String(Files.readAllBytes(new File(CoreAPI.getDataDir(), "audit.log").toPath()), "UTF-8");
	}

	@Test
	public void firstAndLaterLoginSpawnResetReputationsAndDiscordNotices() {
		login("Carol");
		// Carol logs in before any default spawn is set, so her spawn teleport fails.
		assertTrue(chat("Carol").contains("An error was encountered teleporting you to the default spawn!"));
		run("login Alice", "op Alice");
		server.player("Alice").func_70634_a(10, 70, 20);
		run("Alice: /sg setdefaultspawn");
		assertTrue(chat("Alice").contains("Successfully set default spawn location!"));
		assertTrue(chat("Alice").contains("Staff permissions enabled!"));
		DiscordIntegration.discord_instance.getGuild().addMember("200", "DaveD", "Contributors II");
		PlayerLinkController.addLink(PlayerList.offlineUUID("Dave"), "200");
		EntityPlayerMP dave = login("Dave");
		// Dave is a first-time player, so he is placed at the default spawn Alice set at 10,70,20.
		assertEquals(new BlockPos(10, 70, 20), dave.func_180425_c());
		assertTrue(chat("Dave").containsAll(java.util.Arrays.asList("Welcome to TorsaRio!", "Resetting reputations...",
				"Teleporting to spawn for race selection...", "Contributor Status Active, Tier 2.")));
		// A first login sets the points for every race's faction to 20000.
		for (NpcRace r : NpcRace.values())
			assertEquals(20000, ((IPlayer<?>) NpcAPI.Instance().getIEntity(dave)).getFactionPoints(r.getFaction().getId()));
		// Carol has no Discord link, so her first login sent the inactive notice.
		assertTrue(chat("Carol").contains("Contributor Status Inactive... please consider subscribing at https://support.example/server!"));
		run("logout Carol", "login Carol");
		assertTrue(chat("Carol").contains("Welcome back to TorsaRio!"));
		assertFalse(chat("Carol").contains("Welcome to TorsaRio!"));
	}

	@Test
	public void testServerSwapsGameModeOnLoginAndTellsTheOwner() {
		run("login Erin", "op Erin", "Erin: /sg testserver true");
		EntityPlayerMP finn = login("Finn");
		// This flag goes true together with the creative notice below.
		assertTrue(finn.field_71075_bZ.field_75098_d);
		assertTrue(chat("Finn").contains("Your game mode has been set to creative (On login)"));
		// SENT keeps each outgoing Discord message prefixed by its destination.
		assertTrue(Discord.SENT.toString().contains("[Discord DM to TorsaRioOwner] "));
		assertTrue(Discord.SENT.toString().contains("Finn has just been set to creative on login."));
		run("Erin: /sg testserver false", "logout Finn");
		finn = login("Finn");
		assertFalse(finn.field_71075_bZ.field_75098_d);
		assertTrue(chat("Finn").contains("Your game mode has been set to survival (On login)"));
	}

	@Test
	public void travelIsAuditedStoresLastDimAndReloadsTheRaceModel() throws Exception {
		EntityPlayerMP gus = login("Gus");
		NBTTagCompound model = new NBTTagCompound();
		model.func_74778_a("race", "tauri");
		CoreAPI.getModelsDir().mkdirs();
		CoreAPI.writeNBTToFile(new File(CoreAPI.getModelsDir(), "Tauri.nbt").getPath(), model);
		run("/sg setrace Tauri Gus");
		assertTrue(chat("Gus").contains("You're now a Tauri!"));
		// The saved model is dropped here, so the check after travel shows it was reloaded from
		// the Tauri.nbt file.
		ModelData.SAVED.remove(gus.func_110124_au());
		travel(gus, 2);
		assertTrue(audit().contains("Gus (" + gus.func_110124_au() + ") at "));
		assertTrue(audit().contains("has transited from PEPN5L0PL to P2X3YZ0PL"));
		// The stored dimension is the one left (0), not the one arrived in (2).
		assertEquals(Integer.valueOf(0), PlayerData.getLastDimension(gus.func_110124_au()));
		assertEquals("tauri", ModelData.SAVED.get(gus.func_110124_au()).func_74779_i("race"));
	}

	@Test
	public void deathUpdatesPreviousDimensionNamesTheWorldAndIsAudited() throws Exception {
		EntityPlayerMP hal = login("Hal");
		travel(hal, 2);
		hal.func_70634_a(5, 65, 5);
		EntityPlayerMP clone = die(hal, 0);
		assertTrue(chat("Hal").contains("Your previous dimension has been updated to : P2X3YZ0PL"));
		// World 0 has no race or faction data, so it is labelled Unexplored.
		assertTrue(clone.chat.contains("Now on PEPN5L0PL (Unexplored)"));
		assertTrue(audit().contains("Hal (" + hal.func_110124_au() + ") at 5,65,5 on dimension 2 has died!"));
		// The previous dimension is stored as the string "2".
		assertEquals("2", PlayerData.getForStatic(hal.func_110124_au(), "prevDim"));
		// The End is refused: sent back to where the original was.
		EntityPlayerMP end = die(clone, 1);
		assertTrue(end.chat.contains("Access to the this dimension is not possible in TorsaRio at the moment. You've been teleported back to where you came from."));
		assertEquals(0, end.field_71093_bK);
		NpcRace race = NpcRace.values()[0];
		PerWorldData.setRace(race, 2);
		PerWorldData.setFaction(race.getFaction(), 2);
		// The label follows world data. A faction alone gives Inhabited, and a controlled flag
		// gives Controlled.
		assertTrue(die(end, 2).chat.contains("Now on P2X3YZ0PL (Inhabited by " + race.getFaction().getName() + ")"));
		PerWorldData.setIsControlled(true, 2);
		assertTrue(die(end, 2).chat.contains("Now on P2X3YZ0PL (Controlled by " + race.getFaction().getName() + ")"));
		PerWorldData.setDevelopmentStage(DevelopmentStage.None, 2);
		// A None development stage gives Uninhabited even while the faction and controlled flag
		// are still set.
		assertTrue(die(end, 2).chat.contains("Now on P2X3YZ0PL (Uninhabited)"));
	}

	@Test
	public void respawnGoesToRootSpawnBedOrWorldSpawn() throws Exception {
		EntityPlayerMP ivy = login("Ivy");
		respawn(ivy);
		// No root spawn exists yet, so the handler falls back to the default spawn.
		assertTrue(ivy.chat.contains("Respawning you at the default spawn, as an error was encountered handling your respawn."));
		run("op Ivy");
		ivy.func_70634_a(3, 64, 4);
		run("Ivy: /sg setrootspawn Home false -1 0 0");
		// No previous dimension: the nearest root spawn.
		ivy.func_70634_a(50, 64, 50);
		respawn(ivy);
		assertTrue(ivy.chat.toString().contains("You have respawned at Home, controlled by no-one"));
		assertEquals(new BlockPos(3, 64, 4), ivy.func_180425_c());
		// Died on habitable P2X3YZ0PL: the bed there, else its world spawn.
		PlayerData.set(ivy.func_110124_au(), "prevDim", "2");
		ivy.setSpawnChunk(new BlockPos(7, 66, 8), false, 2);
		respawn(ivy);
		assertTrue(ivy.chat.contains("Respawning at your bed on: P2X3YZ0PL"));
		assertEquals(2, ivy.field_71093_bK);
		assertEquals(new BlockPos(7, 66, 8), ivy.func_180425_c());
		assertTrue(audit().contains(" is respawning at 7,66,8 on dimension : 2"));
		ivy.setSpawnChunk(null, false, 2);
		SGBaseTE gate = new SGBaseTE().placeIn(server.getServer().func_71218_a(2), new BlockPos(100, 64, 100));
		respawn(ivy);
		assertTrue(ivy.chat.contains("Respawning near the stargate for: P2X3YZ0PL as you have no bed set"));
		int dx = Math.abs(ivy.func_180425_c().func_177958_n() - 100);
		// Only x is checked. With the gate at x 100, x must lie in 69..84 or 116..131, at y 65.
		assertTrue(dx >= 16 && dx <= 31 && ivy.func_180425_c().func_177956_o() == 65);
		StargateMCMap.removeGate(gate);
		respawn(ivy);
		// With no bed and no gate left, the world's spawn point is used.
		assertEquals(server.getServer().func_71218_a(2).func_175694_M(), ivy.func_180425_c());
		// A protected world sends the player to the root spawn.
		PerWorldData.setIsProtected(true, 2);
		respawn(ivy);
		assertEquals(0, ivy.field_71093_bK);
	}

	@Test
	public void worldCreativeFlagIsEnforcedOnNonOpsOnTick() {
		EntityPlayerMP jo = login("Jo");
		run("op Kim");
		EntityPlayerMP kim = login("Kim");
		// Kim starts in survival, so a false result at the end shows ops are skipped, not that
		// nothing changed.
		kim.func_71033_a(net.minecraft.world.GameType.SURVIVAL);
		travel(jo, 2);
		travel(kim, 2);
		run("Kim: /sg worldmode creative");
		// Five stone give the wipe on tick something to clear.
		jo.field_71071_by.func_70441_a(new ItemStack(new Item("minecraft:stone"), 5));
		run("tick");
		assertTrue(jo.field_71075_bZ.field_75098_d);
		assertTrue(jo.field_71071_by.func_70448_g().func_190926_b());
		assertTrue(jo.chat.toString().contains("A higher power has destroyed everything you brought with you.... but you feel"));
		assertFalse(kim.field_71075_bZ.field_75098_d);
	}

	@Test
	public void worldTickRemovesFloodingEntityTypesAndRecordsVisitors() {
		WorldServer w = server.getServer().func_71218_a(0);
		for (int i = 0; i < 9500; i++)
			w.func_72838_d(new EntityCreeper(w));
		for (int i = 0; i < 600; i++)
			w.func_72838_d(new EntityAnimal(w));
		EntityPlayerMP lou = login("Lou");
		run("tick 2");
		int creepers = 0, animals = 0;
		for (Entity e : w.field_72996_f) {
			creepers += e instanceof EntityCreeper ? 1 : 0;
			animals += e instanceof EntityAnimal ? 1 : 0;
		}
		// The flooding type is removed entirely: all 9500 creepers go, and the count in the
		// message is 9500.
		assertEquals(0, creepers);
		// 600 animals are below whatever triggers removal, so all of them stay.
		assertEquals(600, animals);
		assertTrue(Discord.SENT.contains("[Discord #general] Removed : 9500 of problem entity type: " + EntityCreeper.class.getName() + " on : 0, to prevent tps dropping!"));
		assertTrue(PerWorldData.getVisitors(0).contains(lou.func_110124_au()));
		// The last visit is an epoch-millisecond time, written less than a minute ago.
		assertTrue(System.currentTimeMillis() - PerWorldData.getLastVisit(0) < 60000);
	}

	@Test
	public void raceReputationAndPlayerDataCommands() {
		EntityPlayerMP max = login("Max");
		// An unknown race or player only prints an error and changes no data.
		run("/sg setrace Nope Max", "/sg resetreputations Nobody");
		assertNull(PlayerData.getRace(max.func_110124_au()));
		assertTrue(printed().contains("race invalid during faction set!"));
		assertTrue(printed().contains("resetReputations failed to locate player while dialling to: Nobody"));
		IPlayer<?> ip = (IPlayer<?>) NpcAPI.Instance().getIEntity(max);
		int id = NpcRace.values()[0].getFaction().getId();
		// Dropping 5000 points lets the reset show as a return to 20000.
		ip.addFactionPoints(id, -5000);
		run("/sg setrace Asgard Max", "/sg resetreputations Max", "op Max", "Max: /sg clearplayerdata");
		assertEquals(20000, ip.getFactionPoints(id));
		assertTrue(max.chat.contains("Your reputations have been reset."));
		assertTrue(max.chat.contains("Your player data has been reset."));
		assertNull(PlayerData.getRace(max.func_110124_au()));
		run("Max: /sg clearplayerdata");
		// A second clear finds nothing left to reset.
		assertTrue(max.chat.contains("Your player data could not be reset."));
	}

	@Test
	public void auditLogAndStatusFile() throws Exception {
		run("tick");
		assertTrue(new String(Files.readAllBytes(new File(CoreAPI.getDataDir(), "status.txt").toPath()), "UTF-8").contains("] Running"));
		EntityPlayerMP ned = login("Ned");
		run("logout Ned");
		// The brackets and parentheses are escaped for the regex. X and z may be negative, y may
		// not.
		String who = "\\[PLAYER\\] Ned \\(" + ned.func_110124_au() + "\\) at -?\\d+,\\d+,-?\\d+ on dimension 0 has logged ";
		// (?s) lets .* cross lines. The login line must come before the logout line, each ending
		// in a bare \n.
		assertTrue(audit().matches("(?s).*\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] " + who + "in\\.\n.*" + who + "out\\.\n.*"));
	}

	@Test
	public void modeIsEnforcedOnTickInAWorldOutsideTheUniverse() {
		EntityPlayerMP ned = login("Ned");
		travel(ned, 1);
		ned.func_71033_a(net.minecraft.world.GameType.CREATIVE);
		run("tick");
		// World 1 is outside the universe, so creative is removed on tick with no worldmode set.
		assertFalse(ned.field_71075_bZ.field_75098_d);
		assertTrue(ned.chat.toString().contains("you feel that you've lost the ability to manipulate the universe"));
	}

	@Test
	public void anUnreadablePlayerFileIsStartedAfresh() throws Exception {
		EntityPlayerMP kim = login("Kim");
		// The player's data file is overwritten with bytes that cannot be read, yet setrace still
		// succeeds on fresh data.
		Files.write(new File(CoreAPI.getDataDir(), "players/" + kim.func_110124_au() + ".dat").toPath(), "torn".getBytes());
		run("/sg setrace Tauri Kim");
		assertEquals(com.torsario.constants.PlayerRace.Tauri, PlayerData.getRace(kim.func_110124_au()));
	}

	@Test
	public void respawnIsHandledWhileAStationWithARootSpawnIsInFtl() {
		EntityPlayerMP ada = login("Ada");
		run("op Ada", "Ada: /sg setrootspawn Ada_Home false -1 0 0", "/sg movePlayer Ada -2 1024 128 0",
				"Ada: /sg setrootspawn Dock false -1 0 0", "/sg movePlayer Ada 0 0 64 0");
		SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(new BlockPos(1024, 128, 0));
		// This call leaves the station in transition while Ada respawns.
		station.beginTransition(0, 600000);
		// An earlier test may have left world 2 protected, which would send the respawn to world
		// 0.
		PerWorldData.setIsProtected(false, 2);
		PlayerData.set(ada.func_110124_au(), "prevDim", "2");
		respawn(ada);
		station.setOrbitingPlanetId(4);
		// The root spawns are removed before the assertion, so a failure still leaves no spawns
		// for later tests.
		run("Ada: /sg delrootspawn Dock", "Ada: /sg delrootspawn Ada_Home");
		assertEquals(2, ada.field_71093_bK);
	}
}
