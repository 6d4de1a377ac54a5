package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.torsario.api.CoreAPI;
import com.torsario.data.ModData;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;
import com.torsario.listener.listeners.ChunkUnloadListener;

import de.erdbeerbaerlp.dcintegration.Discord;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityCommandBlock;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorldTest extends ServerTest {

	/**
	 * The event position; the audit reports the player's own position (0,64,0), not this one.
	 */
	private static final BlockPos POS = new BlockPos(5, 64, 5);

	/** No ring templates ship, so a world's first load is kept from trying to place rings. */
	@BeforeClass
	public static void noRings() {
		// Dimensions 2 to 5 are marked as already having rings.
		for (int dim = 2; dim <= 5; dim++)
			PerWorldData.setGeneratedRings(dim);
	}

	/**
	 * Forge's post returns true when a listener cancelled the event.
	 */
	private static boolean post(Event e) {
		return MinecraftForge.EVENT_BUS.post(e);
	}

	private static String audit() throws IOException {
		return new String(Files.readAllBytes(new File("torsario/data/audit.log").toPath()));
	}

	private static EntityPlayer holding(String name, String item) {
		EntityPlayer p = server.player(name);
		// The item goes in the main hand, where the events look for what the player holds.
		p.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(new Item(item)));
		return p;
	}

	@Test
	public void protectedWorldRefusesNonOpsAndAllowsOps() throws IOException {
		run("login Pat", "op Pat", "login Nina", "/sg movePlayer Pat 2 0 64 0", "/sg movePlayer Nina 2 0 64 0",
				"Pat: /sg protectworld true");
		EntityPlayer nina = holding("Nina", "minecraft:stone"), pat = holding("Pat", "minecraft:stone");
		World w = nina.field_70170_p;
		// In a protected world, a non-op's break, place and both clicks are cancelled.
		assertTrue(post(new BlockEvent.BreakEvent(w, POS, Blocks.field_150348_b.func_176223_P(), nina)));
		assertTrue(post(new BlockEvent.PlaceEvent(w, POS, Blocks.field_150348_b.func_176223_P(), nina, EnumHand.MAIN_HAND)));
		assertTrue(post(new PlayerInteractEvent.LeftClickBlock(nina, POS)));
		assertTrue(post(new PlayerInteractEvent.RightClickBlock(nina, EnumHand.MAIN_HAND, POS)));
		// An op's actions in the same world pass.
		assertFalse(post(new BlockEvent.BreakEvent(w, POS, Blocks.field_150348_b.func_176223_P(), pat)));
		assertFalse(post(new PlayerInteractEvent.RightClickBlock(pat, EnumHand.MAIN_HAND, POS)));
		assertTrue(chat("Nina").contains("You cannot break blocks here"));
		assertTrue(chat("Nina").contains("You cannot place blocks here"));
		// Left and right clicks each send the interaction message, so it appears twice.
		assertEquals(2, java.util.Collections.frequency(chat("Nina"), "You cannot interact with blocks here"));
		assertTrue(audit().contains("] Nina (" + nina.func_110124_au() + ") at 0,64,0 on dimension 2 was denied."));
		assertTrue(audit().contains("] Pat (" + pat.func_110124_au() + ") at 0,64,0 on dimension 2 was allowed."));
		// Protection is turned off and both players log out, so later tests on the shared server
		// start clean.
		run("Pat: /sg protectworld false", "logout Pat", "logout Nina");
	}

	@Test
	public void locationsGuardTheirBlocksFromExplosionsAndMobs() throws IOException {
		World w = server.getServer().func_71218_a(3);
		// Both locations are 5,5,5 on dimension 3; "fort" is protected and "hut" is not.
		LocationData.addOrUpdateEntryFor("fort", 3, new BlockPos(100, 64, 100), true, 5, 5, 5, null, null, 3, "fort", 0);
		LocationData.addOrUpdateEntryFor("hut", 3, new BlockPos(300, 64, 300), false, 5, 5, 5, null, null, 3, "old hut", 0);
		run("login Omar", "/sg movePlayer Omar 3 0 64 0");
		EntityPlayer omar = server.player("Omar");
		// Breaking inside the unprotected one is allowed and hands it over: it leaves the data,
		// and its name shows title-cased.
		assertFalse(post(new BlockEvent.BreakEvent(w, new BlockPos(300, 64, 300), Blocks.field_150348_b.func_176223_P(), omar)));
		assertTrue(chat("Omar").contains("Old Hut has been removed from the database, as its yours now..."));
		assertTrue(LocationData.getLocationsAbleToProtectPosition(3, new BlockPos(300, 64, 300)).isEmpty());
		assertTrue(post(new BlockEvent.BreakEvent(w, new BlockPos(100, 64, 100), Blocks.field_150348_b.func_176223_P(), omar)));

		// An unsourced explosion inside the fort is cancelled; a player's explosion at 500 is
		// allowed. Both starts go to the audit log.
		assertTrue(post(new ExplosionEvent.Start(w, new Explosion(w, null, 100, 64, 100))));
		assertFalse(post(new ExplosionEvent.Start(w, new Explosion(w, omar, 500, 64, 500))));
		assertTrue(audit().contains("onExplosionStart has been cancelled."));
		assertTrue(audit().contains("on world: 3, triggered by Omar."));
		Explosion ex = new Explosion(w, null, 140, 64, 100);
		ex.func_180343_e().add(new BlockPos(141, 64, 100));
		ex.func_180343_e().add(new BlockPos(150, 64, 100));
		EntityMob inside = new EntityMob(w), outside = new EntityMob(w);
		inside.func_70634_a(120, 64, 100);
		outside.func_70634_a(150, 64, 100);
		java.util.List<net.minecraft.entity.Entity> hit = new java.util.ArrayList<>(asList(inside, outside));
		post(new ExplosionEvent.Detonate(w, ex, hit));
		// Only the block and the entity at x=150 may survive the detonation filter; those at 141
		// and 120 count as guarded.
		assertEquals(asList(new BlockPos(150, 64, 100)), ex.func_180343_e());
		assertEquals(asList(outside), hit);

		LivingSpawnEvent.CheckSpawn in = new LivingSpawnEvent.CheckSpawn(inside, w, 120, 64, 100);
		LivingSpawnEvent.CheckSpawn out = new LivingSpawnEvent.CheckSpawn(outside, w, 150, 64, 100);
		post(in);
		post(out);
		// A spawn inside is denied; one outside keeps DEFAULT, which leaves the choice to the
		// game.
		assertEquals(Event.Result.DENY, in.getResult());
		assertEquals(Event.Result.DEFAULT, out.getResult());
		run("logout Omar");
	}

	@Test
	public void bannedItemsAreDestroyedAndReported() {
		run("login Quinn", "login Opal", "op Opal");
		EntityPlayer quinn = holding("Quinn", "minecraft:command_block"), opal = holding("Opal", "minecraft:barrier");
		// The op opens first holding a barrier and keeps it; only the non-op's command block is
		// destroyed and reported.
		post(new PlayerContainerEvent.Open(opal, new Container(opal.field_71071_by)));
		post(new PlayerContainerEvent.Open(quinn, new Container(quinn.field_71071_by)));
		assertTrue(quinn.func_184582_a(EntityEquipmentSlot.MAINHAND).func_190926_b());
		assertFalse(opal.func_184582_a(EntityEquipmentSlot.MAINHAND).func_190926_b());
		assertTrue(chat("Quinn").contains("1 banned item(s) has been removed from the inventory you are interacting with. Staff have been notified."));
		assertTrue(Discord.SENT.contains("[Discord DM to TorsaRioOwner] Quinn (" + quinn.func_110124_au() + ") at 0,64,0 on dimension 0 opened a container with banned item: Command Block"));
		assertTrue(Discord.SENT.contains("[Discord #offenses] Quinn just got caught with 1 banned item(s) in an inventory. The items have been destroyed."));

		EntityItem money = new EntityItem(quinn.field_70170_p, 0, 64, 0, new ItemStack(new Item("sgcraft:currency")));
		// A currency pickup passes in survival; in creative it is cancelled and the item entity is
		// killed.
		assertFalse(post(new EntityItemPickupEvent(quinn, money)));
		quinn.func_71033_a(net.minecraft.world.GameType.CREATIVE);
		assertTrue(post(new EntityItemPickupEvent(quinn, money)));
		assertFalse(money.func_70089_S());
		assertTrue(chat("Quinn").contains("The item you just attempted to pick up is not allowed in creative mode. It has been removed from the world."));
	}

	@Test
	public void ridersInAStationAreDismounted() {
		run("login Rita", "/sg movePlayer Rita -2 0 64 3000");
		EntityPlayer rita = server.player("Rita");
		// A ride in dimension -2 at this spot must end within one tick.
		rita.ridingEntity = new EntityMob(rita.field_70170_p);
		run("tick");
		assertFalse(rita.func_184218_aH());
		assertTrue(chat("Rita").contains("You cannot enter vehicles here"));
	}

	@Test
	public void worldSettingsShowInDimensionInfo() {
		// protectworld true is sent twice to reach the "already" reply; the last three commands
		// put the world back.
		run("login Sam", "op Sam", "login Tom", "Sam: /sg protectworld true", "Sam: /sg protectworld true",
				"Sam: /sg worldmode creative", "Sam: /sg setnickname gate world", "Sam: /sg setdesc dusty",
				"Sam: /sg testserver true", "tick", "Sam: /sg dimensioninfo", "Sam: /sg lastvisittime",
				"Sam: /sg lastvisittime Nowhere", "Tom: /sg dimensioninfo",
				"Sam: /sg protectworld false", "Sam: /sg worldmode survival", "Sam: /sg testserver false");
		assertTrue(chat("Sam").containsAll(asList("Updated protection status for world to: true",
				"Protection status for world is already : true", "Your current world is now creative!",
				"Successfully set name!", "Successfully set description!", "Updated mod test server status to: true",
				"Nickname: Gate", "Description: Dusty", "Protected: true", "Creative: true",
				"Time until purge: Never", "Invalid designation: Nowhere", "Your current world is now survival!")));
		// The last-visit line comes right before the purge line, with a millisecond count.
		assertTrue(chat("Sam").get(chat("Sam").indexOf("Time until purge: Never") - 1).matches("Last visit to this world: \\d+ms ago"));
		assertTrue(Discord.SENT.contains("[Discord DM to TorsaRioOwner] Server has had experimental mode set to : true"));
		assertTrue(chat("Tom").contains("dimensioninfo is only accessible to OPs."));
	}

	/** The id of the one backup of the dimension not among the given ones. */
	private static String backupOtherThan(int dim, String... known) {
		for (String name : new File("torsario/data/backups/" + dim).list())
			if (!asList(known).contains(name.replace(".zip", "")))
				return name.replace(".zip", "");
		return null;
	}

	@Test
	public void restoreBringsBackTheBackedUpFilesEvenOfAWorldBackedUpRightAfterItsFirstLoad() throws Exception {
		run("login Val", "op Val");
		// The ring flag is set first, so the new world's first load places no rings.
		PerWorldData.setGeneratedRings(30);
		zmaster587.advancedRocketry.dimension.DimensionManager.getInstance().registerDim(
				new zmaster587.advancedRocketry.dimension.DimensionProperties(30, "PN3000PL"), false);
		// This first backup is taken before any region file exists.
		run("Val: /sg backupworld 30", "Val: /sg listbackups 30");
		String fresh = backupOtherThan(30);
		File region = new File(server.getServer().func_71218_a(30).getChunkSaveLocation(), "region/r.0.0.mca");
		region.getParentFile().mkdirs();
		Files.write(region.toPath(), "old".getBytes());
		// The pause puts the file write and the next backup apart in time.
		Thread.sleep(5);
		// Backing up dimension 0 must fail, and listing it must show none.
		run("Val: /sg backupworld 30", "Val: /sg backupworld 0", "Val: /sg listbackups 0");
		String id = backupOtherThan(30, fresh);
		Files.write(region.toPath(), "new".getBytes());
		Thread.sleep(5);
		// Restoring 30 brings back "old"; dimension 0 cannot be restored with a backup id from 30.
		run("Val: /sg restoreworld 30 " + id, "Val: /sg restoreworld 0 " + id);
		assertEquals("old", new String(Files.readAllBytes(region.toPath())));
		Thread.sleep(5);
		// The backup from before the region file existed must remove the file on restore.
		run("Val: /sg restoreworld 30 " + fresh);
		assertFalse(region.exists());
		// These are the last 8 chat lines, in order.
		assertEquals(asList("Successfully backed up : 30", "Backup available: " + fresh + ".zip", "Successfully backed up : 30", "Failed to back up : 0",
				"No backups are available for dimension: 0", "Successfully restored : 30 using backupid: " + id,
				"Failed to restore : 0 using backupid: " + id, "Successfully restored : 30 using backupid: " + fresh),
				chat("Val").subList(chat("Val").size() - 8, chat("Val").size()));
	}

	@Test
	public void doomAndUndoomReachTheVisitors() {
		run("login Alice", "op Alice", "login Bob", "/sg movePlayer Bob 5 0 64 0", "tick",
				"Alice: /sg doomworld 2000 M4R8830ML", "Alice: /sg undoom M4R8830ML");
		assertTrue(chat("Bob").get(chat("Bob").size() - 2).startsWith("M4R8830ML has been marked doomed for destruction by Alice, it will be reset in 1 days, 9 hrs,"));
		assertTrue(chat("Bob").contains("M4R8830ML is no longer doomed for destruction!"));
		assertTrue(Discord.SENT.contains("[Discord DM to BobD] **M4R8830ML** is no longer doomed for destruction!"));
		assertTrue(String.join("\n", Discord.SENT).contains("[Discord DM to BobD] **M4R8830ML** has been marked doomed for destruction by Alice, it will be reset in 1 days, 9 hrs,"));
		run("logout Bob");
	}

	@Test
	public void doomRefusals() {
		// The minimum is 1440 minutes: 1439 is refused and 1440 is accepted, which is why the
		// later 2000 hits "already doomed".
		run("login Dora", "op Dora", "/sg movePlayer Dora 5 0 64 0", "Dora: /sg doomworld 1439 M4R8830ML",
				"Dora: /sg doomworld 2000 Nowhere", "Dora: /sg undoom M4R8830ML", "Dora: /sg protectworld true",
				"Dora: /sg doomworld 2000 M4R8830ML", "Dora: /sg undoom M4R8830ML", "Dora: /sg protectworld false",
				"Dora: /sg doomworld 1440 M4R8830ML", "Dora: /sg doomworld 2000 M4R8830ML", "Dora: /sg undoom M4R8830ML");
		assertTrue(chat("Dora").containsAll(asList("Must set mins til death to more than 1440",
				"Invalid designation: Nowhere", "Cant undoom a a world that isnt doomed!", "Cant doom a protected world!",
				"Cant undoom a protected world!", "Cant doom a doomed world!")));
		run("logout Dora");
	}

	@Test
	public void dailyPurgeWarnsVisitorsAndDeletesDueWorlds() throws Exception {
		run("login Ivy", "op Ivy", "Ivy: /sg setrootspawn Home_Base true -1 0 0", "login Bob", "/sg movePlayer Bob 2 0 64 0",
				"tick", "/sg movePlayer Bob 3 0 64 0", "tick", "/sg movePlayer Bob 4 0 64 0", "tick",
				"Ivy: /sg doomworld 7200 P3X7980PL", "Ivy: /sg doomworld 1440 M125780ML");
		// Dimension 4's doom time is 1 s in the past, so the purge is due now.
		PerWorldData.get(4).setDoomedTime(System.currentTimeMillis() - 1000);
		// 2592001000 ms is 30 days (2592000000) plus 1 s, so dimension 2 is idle past the limit
		// and dimension 3 is not.
		PerWorldData.addOrUpdate(2, "lastVisit", String.valueOf(System.currentTimeMillis() - 2592001000L));
		LocationData.addOrUpdateEntryFor("camp", 4, new BlockPos(50, 64, 50), true, 5, 5, 5, null, null, 4, "camp", 0);
		// Worlds are saved first, so their folders exist for the purge to delete.
		for (int dim = 2; dim <= 4; dim++)
			server.getServer().func_71218_a(dim).func_73044_a(true, null);
		File doomed = server.getServer().func_71218_a(4).getChunkSaveLocation();
		// Setting lastPurge to 0 makes the daily purge run on this call.
		ModData.get().addOrUpdate("lastPurge", "0");
		run("/sg actionpurge");
		assertEquals(0, server.player("Bob").field_71093_bK);
		assertTrue(chat("Bob").containsAll(asList("The world you were on was destroyed but a higher power intervened to save you."
				+ System.lineSeparator() + "You have been teleported to your nearest safe spawn!",
				"Your daily expiring world report is available - check your Discord DMs!")));
		String dm = Discord.getSent("[Discord DM to BobD] **Worlds you have visited").get(0);
		// 7200 minutes is 5 days; since a moment has passed, it shows as 4 days, 23 hrs, 59 mins.
		assertTrue(dm.contains("**P3X7980PL : 4 days, 23 hrs, 59 mins") && dm.contains("**P2X3YZ0PL : Now**")
				&& dm.contains("**M125780ML : Now : (Doomed) : (Your currently on this world)**"));
		assertEquals(null, DimensionManager.getWorld(4));
		assertFalse(doomed.exists() || PerWorldData.getFile(4).exists() || PerWorldData.getFile(2).exists());
		assertTrue(LocationData.getLocationsAbleToProtectPosition(4, new BlockPos(50, 64, 50)).isEmpty());
		assertFalse(LocationData.hasLocation("camp"));
		assertTrue(server.getServer().func_71218_a(3).getChunkSaveLocation().exists());
		assertTrue(printed().contains("Purging world : 2") && !printed().contains("Purging world : 3"));
		run("Ivy: /sg undoom P3X7980PL", "logout Bob", "logout Ivy");
		// The purge deleted the data of dimensions 2 and 4, ring flags included, so they are set
		// again for later tests.
		noRings();
	}

	@Test
	public void idleWorldsAndChunksFarFromPlayersAreUnloaded() {
		run("login Uma", "/sg movePlayer Uma 3 0 64 0");
		World w = server.player("Uma").field_70170_p;
		w.func_72964_e(1, 1);
		w.func_72964_e(100, 100);
		server.getServer().func_71218_a(5);
		// 91000 ms marks dimensions 0, 3 and 5 as idle for 91 s.
		for (int dim : new int[] {0, 3, 5})
			ChunkUnloadListener.timeSincePlayerVisited.put(dim, System.currentTimeMillis() - 91000);
		run("tick");
		for (int i = 0; i < 4800; i++) // four minutes of world ticks, without the rest of the server tick
			FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, w));
		run("tick");
		// The idle, empty dimension 5 unloads; dimension 0 and the player's world stay.
		assertEquals(null, DimensionManager.getWorld(5));
		assertTrue(printed().contains("Unloading dimension: 5 as it is inactive."));
		assertTrue(DimensionManager.getWorld(0) != null && server.player("Uma").field_70170_p == w);
		java.util.Collection<Chunk> loaded = ((ChunkProviderServer) w.func_72863_F()).func_189548_a();
		assertTrue(loaded.contains(w.func_72964_e(1, 1)));
		// Chunk 100,100 is far from the player and must be gone; every chunk left has x below 20.
		for (Chunk c : loaded)
			assertTrue(c.field_76635_g < 20);
		run("logout Uma");
	}

	@Test
	public void auditsAndPurgesOfEntitiesAndTileEntities() throws IOException {
		run("login Xan", "op Xan", "/sg movePlayer Xan 3 0 64 0");
		World w = server.player("Xan").field_70170_p;
		EntityCreeper creeper = new EntityCreeper(w);
		w.func_72838_d(creeper);
		w.func_72838_d(new EntityCreeper(w));
		w.setTileEntity(new BlockPos(40, 60, 40), new TileEntityCommandBlock());
		w.func_72964_e(2, 2);
		String te = TileEntityCommandBlock.class.getName();
		// The console form "/sg teaudit 3" writes to the log instead of chat.
		run("Xan: /sg eaudit", "Xan: /sg epurge " + EntityCreeper.class.getName(), "Xan: /sg teaudit", "/sg teaudit 3",
				"Xan: /sg tepurge " + te, "Xan: /sg createWrappedItemTemplate");
		assertTrue(chat("Xan").containsAll(asList(EntityCreeper.class.getName() + " : 2",
				"Removed: 2 entities of type : " + EntityCreeper.class.getName(), te + " : 1", "Removed: 1 tile entities of type : " + te)));
		assertFalse(creeper.func_70089_S());
		assertTrue(printed().contains("[TorsaRioMod] [INFO]: " + te + " : 1"));
		assertEquals(null, w.func_175625_s(new BlockPos(40, 60, 40)));
		assertTrue(new String(Files.readAllBytes(new File("config/WrappedItemTemplate.csv").toPath()))
				.contains("\nUndefined;flansmod:p90;0;0;0;None;null;null;null;1;0f;0f;0f;0f\n"));
		run("logout Xan");
	}

	@Test
	public void aFlaggedWorldUnloadedElsewhereOnlyLosesItsFlag() {
		// The world is removed from Forge's table outside the listener; the next tick must only
		// drop its flag.
		server.getServer().func_71218_a(4);
		DimensionManager.setWorld(4, null, server.getServer());
		ChunkUnloadListener.timeSincePlayerVisited.put(4, System.currentTimeMillis() - 91000);
		run("tick");
		assertFalse(ChunkUnloadListener.timeSincePlayerVisited.containsKey(4));
	}

	@Test
	public void aPlacementWithNoPlayerInAProtectedSpotIsRefused() {
		World w = server.getServer().func_71218_a(3);
		LocationData.addOrUpdateEntryFor("keep", 3, new BlockPos(700, 64, 700), true, 5, 5, 5, null, null, 3, "keep", 0);
		// A placement with no player inside a protected location is cancelled.
		assertTrue(post(new BlockEvent.PlaceEvent(w, new BlockPos(700, 64, 700), Blocks.field_150348_b.func_176223_P(), null, EnumHand.MAIN_HAND)));
	}

	@Test
	public void aSecondLocationUnderANameProtectsAndOneAlreadyGoneIsRemovedQuietly() {
		LocationData.addOrUpdateEntryFor("twin", 3, new BlockPos(700, 64, 700), true, 5, 5, 5, null, null, 3, "twin", 0);
		LocationData.addOrUpdateEntryFor("twin", 3, new BlockPos(900, 64, 900), true, 5, 5, 5, null, null, 3, "twin", 0);
		// Two entries under one name on dimension 3 are both kept; the spot at 900 is covered by
		// exactly one.
		assertEquals(1, LocationData.getLocationsAbleToProtectPosition(3, new BlockPos(900, 64, 900)).size());
		LocationData.addOrUpdateEntryFor("twin", 6, new BlockPos(700, 64, 700), true, 5, 5, 5, null, null, 6, "twin", 0);
		com.torsario.data.Location away = LocationData.getLocationsAbleToProtectPosition(6, new BlockPos(700, 64, 700)).get(0);
		LocationData.removeLocationsForWorld(6);
		// This entry was already removed with its world; removing it again must not throw or
		// change the count of 2.
		LocationData.removeForEntry(away);
		assertEquals(2, LocationData.getNumberOfLocations("twin"));
	}
}
