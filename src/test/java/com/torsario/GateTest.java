package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsario.api.CoreAPI;
import com.torsario.data.PerWorldData;
import com.torsario.data.SpawnData;

import gcewing.sg.tileentity.DHDTE;
import gcewing.sg.tileentity.SGBaseTE;
import gcewing.sg.util.SGState;

import de.erdbeerbaerlp.dcintegration.Discord;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;

import org.junit.Test;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class GateTest extends ServerTest {

	/** The gate (with its DHD) standing at 20 64 20 in the dimension, as world generation leaves one. */
	static SGBaseTE gate(int dim) {
		World w = CoreAPI.getWorldForDimension(dim);
		BlockPos pos = new BlockPos(20, 64, 20);
		// A gate is placed only when none stands there, so every call for a dimension shares the
		// same gate and DHD.
		if (!(w.func_175625_s(pos) instanceof SGBaseTE)) {
			new SGBaseTE().placeIn(w, pos);
			// The DHD sits three blocks along x from the gate and is linked to it explicitly.
			new DHDTE().placeIn(w, pos.func_177982_a(3, 0, 0)).linkToStargateForced(pos);
		}
		return (SGBaseTE) w.func_175625_s(pos);
	}

	/**
	 * This matches any part of a chat line, whereas chat(...).contains needs the whole line.
	 */
	private static boolean said(String player, String text) {
		for (String line : chat(player))
			if (line.contains(text))
				return true;
		return false;
	}

	/**
	 * This checks both the dimension and the exact block the player stands on.
	 */
	private static void at(String player, int dim, int x, int y, int z) {
		EntityPlayerMP p = server.player(player);
		assertEquals(dim, p.field_71093_bK);
		assertEquals(new BlockPos(x, y, z), p.func_180425_c());
	}

	/**
	 * It gives the player one diamond so a later check can see whether the inventory was cleared.
	 */
	private static EntityPlayerMP holdingDiamond(String player) {
		server.player(player).field_71071_by.func_70441_a(new ItemStack(new Item("minecraft:diamond")));
		return server.player(player);
	}

	@Test
	public void consoleSgdialDialsAndClosesThePlayersGateWithTheDiallersLines() {
		SGBaseTE home = gate(0), away = gate(2);
		// This NPC supplies the "Walter:" lines the player is sent. It is despawned at the end so
		// later tests do not hear it.
		ICustomNpc<?> npc = NpcAPI.Instance().createNPC(CoreAPI.getWorldForDimension(0));
		npc.getDisplay().setName("Walter");
		npc.getDisplay().setTitle("Stargate Dialler");
		npc.setPosition(2, 64, 2);
		npc.spawn();
		// All gates are closed first so that a connection left open by another test cannot block
		// this dial.
		run("/sg disconnectAllGates", "login Dan", "/sg sgdial P2X3YZ0PL Dan");
		assertEquals(SGState.Connected, away.state);
		assertEquals(away, home.getConnectedStargateTE());
		assertTrue(chat("Dan").contains("Walter: Okay, the gate is dialling Dan...."));
		// The console's disconnect succeeds. Dan's own is refused, because the command is for
		// console and NPCs only.
		run("/sg sgdial disconnect Dan", "Dan: /sg sgdial disconnect Dan");
		assertTrue(chat("Dan").contains("Walter: Very well, Dan... I'll kill the connection."));
		assertEquals(SGState.Idle, home.state);
		assertTrue(said("Dan", "This command is only usable by Console/NPCs."));
		npc.despawn();
	}

	@Test
	public void sgdialRefusesAnIdleGateAnIncomingWormholeAndSomeoneElsesDial() {
		SGBaseTE home = gate(0), away = gate(2);
		// Fay dials from world 2. Eve, who did not dial, may not close that connection.
		run("/sg disconnectAllGates", "login Eve", "login Fay", "login Gus", "/sg movePlayer Fay 2 0 64 0",
				"/sg sgdial PEPN5L0PL Fay", "/sg sgdial disconnect Eve");
		assertTrue(said("Eve", "You are only permitted to use npcs to disconnect wormholes if you have dialled them using the npc!"));
		assertEquals(home, away.getConnectedStargateTE());
		// Once Fay closes her dial, Eve dials from home, and Gus cannot close Eve's connection.
		run("/sg sgdial disconnect Fay", "/sg sgdial P2X3YZ0PL Eve", "/sg sgdial disconnect Gus");
		assertTrue(said("Gus", "The NPC rejected your request to disconnect the connection as you didnt ask them to dial out."));
		assertEquals(SGState.Connected, home.state);
		// After Eve closes, Gus finds nothing to disconnect. A dial for a player who is not online
		// only logs a failure.
		run("/sg sgdial disconnect Eve", "/sg sgdial disconnect Gus", "/sg sgdial P2X3YZ0PL Nobody");
		assertTrue(said("Gus", "The stargate is not active, so you cant disconnect it!"));
		assertTrue(printed().contains("SGDial failed to locate player while dialling to: P2X3YZ0PL on behalf of : Nobody"));
		assertEquals(SGState.Idle, home.state);
	}

	@Test
	public void randomsafeDialsAHabitableGateAndLastdialRepeatsIt() {
		SGBaseTE home = gate(0), away = gate(2);
		// lastdial is asked before any random dial, so Ivy has no stored address. The random dial
		// stores the address it picks.
		run("/sg disconnectAllGates", "login Hal", "login Ivy", "/sg sgdial lastdial Ivy", "/sg sgdial randomsafe Hal");
		assertTrue(said("Ivy", "Your player data has no last npc-dialled address set yet."));
		assertTrue(said("Hal", "Your last npc-dialled address has been updated to : P2X3YZ0PL"));
		assertTrue(said("Hal", "The destination gate has a habitable atmosphere around it."));
		// lastdial redials the stored address, which reconnects home to away.
		run("/sg sgdial disconnect Hal", "/sg sgdial lastdial Hal");
		assertEquals(away, home.getConnectedStargateTE());
		run("/sg sgdial disconnect Hal");
	}

	@Test
	public void gotogateTakesAnOpToTheNearestGateAndDisconnectAllGatesClosesThem() {
		SGBaseTE home = gate(0), away = gate(2);
		// Jon starts 300 blocks off. gotogate puts him one block above the gate at 20 64 20.
		run("login Jon", "op Jon", "/sg movePlayer Jon 0 300 64 300", "Jon: /sg gotogate");
		at("Jon", 0, 20, 65, 20);
		// The player's call is refused for its "now" argument, so only the console call closes the
		// gates.
		run("/sg sgdial P2X3YZ0PL Jon", "Jon: /sg disconnectAllGates now", "/sg disconnectAllGates");
		assertTrue(said("Jon", "This command doesn't accept arguments."));
		assertTrue(printed().contains("[DisconnectAllGates] Disconnected gate at P2X3YZ0PL"));
		assertTrue(printed().contains("[DisconnectAllGates] All gates disconnected."));
		assertEquals(SGState.Idle, home.state);
		assertEquals(SGState.Idle, away.state);
	}

	@Test
	public void rootSpawnsAreSetListedVisitedAndDeletedAndSetworldspawnStoresTheSpot() {
		// The underscore in the name is stored as a space, so the spawn is listed and looked up as
		// "Mia Home".
		run("login Mia", "op Mia", "/sg movePlayer Mia 0 30 64 40", "Mia: /sg setrootspawn Mia_Home true -5 -1 1",
				"Mia: /sg listrootspawns", "Mia: /sg setworldspawn", "/sg movePlayer Mia 2 5 64 5", "Mia: /sg gotorootspawn Mia_Home");
		assertTrue(said("Mia", "Success setting spawn location!"));
		assertTrue(chat("Mia").contains("Mia Home|0|Planet|30|64|40|None|Neutral|Neutral|Yes|0.0SDU"));
		assertTrue(said("Mia", "Successfully set world spawn location!"));
		// setworldspawn stores the spot where Mia stood when she ran it, 30 64 40.
		assertEquals(new BlockPos(30, 64, 40), PerWorldData.getSpawnCoords(0));
		at("Mia", 0, 30, 64, 40);
		// The second delete finds nothing and reports the spawn as missing.
		run("Mia: /sg delrootspawn Mia_Home", "Mia: /sg gotorootspawn Mia_Home", "Mia: /sg delrootspawn Mia_Home");
		assertTrue(said("Mia", "Removed spawn: Mia Home successfully!"));
		assertTrue(said("Mia", "No spawn by name: Mia Home exists!"));
	}

	@Test
	public void unstuckTakesThePlayerToTheNearestSpawnOnceAnHourAndAlertsDiscord() {
		run("login Ned", "op Ned", "/sg movePlayer Ned 2 50 64 50", "Ned: /sg setrootspawn Ned_Camp false -5 0 0",
				"/sg movePlayer Ned 2 200 64 200");
		// The second unstuck within the hour is refused, so exactly one alert goes to Discord.
		run("Ned: /sg unstuck", "Ned: /sg unstuck", "Ned: /sg delrootspawn Ned_Camp");
		at("Ned", 2, 50, 64, 50);
		assertTrue(said("Ned", "Teleporting you to : Ned Camp"));
		assertEquals(1, Discord.getSent("[Discord #alerts] Player: Ned got stuck at : BlockPos{x=200, y=64, z=200} on world : 2").size());
		assertTrue(said("Ned", "You may use this command in 35"));
	}

	@Test
	public void unstuckKeepsTheInventoryAndSaysSoOnWorldsOutsideTheUniverseAndClearsItElsewhere() {
		// Olga unsticks from world 12, registered here, and loses her inventory. Pam unsticks from
		// world 2, keeps hers and is told why.
		DimensionManager.getInstance().registerDim(new DimensionProperties(12, "P12ABC0PL")
				.setStar(DimensionManager.getInstance().getStar(0)).setAtmosphereDensity(100).setAverageTemp(288), false);
		run("login Olga", "op Olga", "Olga: /sg setrootspawn Olga_Spawn false -5 0 0", "/sg movePlayer Olga 12 5 64 5",
				"/sg movePlayer Olga 12 5 64 5", "login Pam", "/sg movePlayer Pam 2 5 64 5");
		holdingDiamond("Olga");
		holdingDiamond("Pam");
		run("Olga: /sg unstuck", "Pam: /sg unstuck", "Olga: /sg delrootspawn Olga_Spawn");
		assertTrue(said("Olga", "Teleporting you to :"));
		assertTrue(server.player("Olga").field_71071_by.func_70301_a(0).func_190926_b());
		assertFalse(said("Olga", "Your inventory was not cleared"));
		assertFalse(server.player("Pam").field_71071_by.func_70301_a(0).func_190926_b());
		assertTrue(said("Pam", "Your inventory was not cleared as you were on world outside the universe."));
	}

	@Test
	public void movePlayerSendsAPlayerToADimensionOrHereAndGotoplayerJoinsThem() {
		run("login Quin", "login Rex", "op Rex", "/sg movePlayer Quin 2 7 70 7");
		at("Quin", 2, 7, 70, 7);
		assertTrue(said("Quin", "You have been teleported to 2."));
		assertTrue(printed().contains("[MovePlayer] Player Quin was teleported to 2."));
		run("Rex: /sg movePlayer Quin here", "Rex: /sg movePlayer list");
		at("Quin", 0, 0, 64, 0);
		assertTrue(said("Rex", "Known destinations:") && said("Rex", "testUnsafeToUse "));
		run("/sg movePlayer Quin 2 9 70 9", "Rex: /sg gotoplayer Quin");
		at("Rex", 2, 9, 70, 9);
		assertTrue(said("Rex", "Teleported to Quin."));
	}

	@Test
	public void movePlayerAndGotoplayerRefuseWhatTheyCannotResolve() {
		run("login Tia", "op Tia", "/sg movePlayer Tia here", "Tia: /sg movePlayer Tia Atlantis", "Tia: /sg movePlayer Tia 2 a b c",
				"Tia: /sg movePlayer Zed 2", "Tia: /sg movePlayer Tia 77 1 2 3", "Tia: /sg gotoplayer Zed");
		assertTrue(printed().contains("[MovePlayer] \"here\" can only be used by a player."));
		assertTrue(said("Tia", "Unknown named destination!"));
		assertTrue(said("Tia", "Cannot parse coordinates. Three integers x, y, z required."));
		assertTrue(said("Tia", "Invalid player."));
		assertTrue(said("Tia", "Invalid dimension ID: 77."));
		assertTrue(said("Tia", "No player by name: Zed is online!"));
		// None of the refused commands moved Tia from where she logged in.
		at("Tia", 0, 0, 64, 0);
	}

	@Test
	public void warpcalcAndStationCommandsWorkAboardAStationOnly() {
		run("login Sam", "op Sam", "Sam: /sg stationinfo", "Sam: /sg setstationorbit P2X3YZ0PL",
				"Sam: /sg warpcalc PEPN5L0PL M125780ML", "Sam: /sg warpcalc PEPN5L0PL Nowhere");
		// stationinfo and setstationorbit are refused off a station, while warpcalc answers
		// anywhere.
		assertEquals(2, chat("Sam").stream().filter(l -> l.contains("You cannot run this command when not aboard a station!")).count());
		assertTrue(chat("Sam").contains("Distance in SDU: 7260.102550927979"));
		assertTrue(chat("Sam").contains("Travel time (No Contrib): 5 seconds"));
		// The cost is the SDU distance without its fraction, so 7260.10... gives 7260.
		assertTrue(chat("Sam").contains("Travel cost: 7260"));
		assertTrue(chat("Sam").contains("Failed to locate:Nowhere"));
		// World -2 counts as aboard a station, so both station commands now run.
		run("/sg movePlayer Sam -2 10 128 10", "Sam: /sg setstationorbit P2X3YZ0PL", "Sam: /sg stationinfo",
				"Sam: /sg setstationorbit Nowhere");
		assertTrue(said("Sam", "Station location update successful!"));
		assertTrue(chat("Sam").contains("InFTL: false"));
		assertTrue(chat("Sam").contains("Orbiting:P2X3YZ0PL"));
		assertTrue(said("Sam", "Couldnt locate planet: Nowhere"));
	}

	@Test
	public void savedSpawnsLoadPastOneWhoseTypeIsNoLongerKnown() {
		run("login Lea", "op Lea", "Lea: /sg setrootspawn Lea_Home false -1 0 0");
		NBTTagCompound gone = new NBTTagCompound(), saved = new NBTTagCompound();
		// This spawn has a type the loader does not know and is listed before a valid one. Loading
		// must skip it and still read "Lea Home".
		gone.func_74778_a("name", "Moonbase");
		gone.func_74778_a("type", "Moon");
		NBTTagList spawns = new NBTTagList();
		spawns.func_74742_a(gone);
		spawns.func_74742_a(SpawnData.getSpawnByName("Lea Home").toNBT());
		saved.func_74782_a("spawns", spawns);
		SpawnData loaded = new SpawnData("torsario-spawn_data");
		loaded.func_76184_a(saved);
		assertEquals("Lea Home", loaded.getSpawn("Lea Home").getName());
	}

	/**
	 * The timeout makes a random search that never ends fail instead of hanging the run.
	 */
	@Test(timeout = 20000)
	public void randomDialsAnswerWhenNoOtherWorldOfTheGalaxyQualifies() {
		for (int dim = 13; dim <= 14; dim++) {
			// Marking the rings generated keeps them off both worlds, so only world 13 gets a
			// gate, from gate(13).
			PerWorldData.setGeneratedRings(dim);
			DimensionManager.getInstance().registerDim(new DimensionProperties(dim, "P" + dim + "ABC0ZZ")
					.setStar(DimensionManager.getInstance().getStar(0)).setAtmosphereDensity(100).setAverageTemp(288), false);
		}
		run("login Uli", "/sg movePlayer Uli 13 5 64 5", "/sg movePlayer Uli 13 5 64 5");
		gate(13);
		run("/sg sgdial randomdangerous Uli", "/sg sgdial randomunsafe Uli", "/sg sgdial randomsafe Uli");
		// All three random modes must fail with this reason, because no other world of the galaxy
		// qualifies.
		assertEquals(3, chat("Uli").stream().filter(l -> l.startsWith("The reason the gate is failing to dial is because a dimension couldnt be found")).count());
	}
}
