package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import com.torsario.api.CoreAPI;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;
import com.torsario.handlers.StructureHandler;

import gcewing.sg.SGCraft;
import gcewing.sg.tileentity.DHDTE;
import gcewing.sg.tileentity.SGBaseTE;
import mod.gcewing.sg.util.StargateMCMap;
import mrjake.aunis.block.AunisBlocks;
import mrjake.aunis.tileentity.TransportRingsTile;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import noppes.npcs.entity.EntityNPCInterface;

import org.junit.Test;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class StructureTest extends ServerTest {

	/** A chest: a block whose tile entity is a plain 9-slot inventory. */
	static final Block CHEST = new Block("minecraft:chest", Material.field_151576_e) {
		@Override public boolean hasTileEntity(IBlockState s) { return true; }
		@Override public TileEntity createTileEntity(World w, IBlockState s) { return new Chest(); }
	};

	/**
	 * The initializer fills every slot with the empty stack, so no slot is ever null before an
	 * item is added.
	 */
	static class Chest extends TileEntity implements IInventory {
		final ItemStack[] slots = new ItemStack[9];
		{ func_174888_l(); }
		public int func_70302_i_() { return slots.length; }
		public ItemStack func_70301_a(int i) { return slots[i]; }
		public void func_70299_a(int i, ItemStack s) { slots[i] = s; }
		public boolean func_94041_b(int i, ItemStack s) { return true; }
		public void func_174888_l() { java.util.Arrays.fill(slots, ItemStack.field_190927_a); }
	}

	/** Places a data-mode structure block holding the tag, as a builder would. */
	static void data(World w, int x, int y, int z, final String tag) {
		w.func_180501_a(new BlockPos(x, y, z), Blocks.field_185779_df.func_176223_P(), 3);
		w.setTileEntity(new BlockPos(x, y, z), new TileEntity() {
			// The tile entity writes mode DATA and the tag into its NBT, so the structure code
			// reads it as a data block.
			@Override public NBTTagCompound func_189515_b(NBTTagCompound t) {
				super.func_189515_b(t);
				t.func_74778_a("mode", "DATA");
				t.func_74778_a("metadata", tag);
				return t;
			}
		});
	}

	static void set(World w, int x, int y, int z, Block b) {
		w.func_180501_a(new BlockPos(x, y, z), b.func_176223_P(), 3);
	}

	static EntityPlayerMP at(String name, int x, int y, int z) {
		EntityPlayerMP p = server.player(name);
		// The +0.5 centres the player in the block column, so the player's block position is
		// exactly (x, y, z).
		p.func_70634_a(x + 0.5, y, z + 0.5);
		return p;
	}

	@Test
	public void createdTemplateIsValidatedSavedListedAndDeletedOnlyByItsAuthor() {
		run("login Ann", "op Ann", "login Ben", "op Ben");
		World w = at("Ann", 100, 65, 100).field_70170_p;
		set(w, 101, 64, 101, SGCraft.sgControllerBlock);
		data(w, 102, 66, 102, "bogus");
		// The three calls have no arguments, a coordinate that is not a number, and a bad data
		// tag; none of them may write hut.nbt.
		run("Ann: /sg createstructure", "Ann: /sg createstructure hut 4 x 4 false", "Ann: /sg createstructure hut 103 66 103 false");
		assertTrue(chat("Ann").contains("Example usage: /sgmc createstructure Test_Structure_Name 100 100 100 false"));
		assertTrue(chat("Ann").contains("bogus : data block used at 102,66,102 is invalid."));
		File file = new File("torsario/data/structures/hut.nbt");
		assertFalse(file.exists());
		// The same spot gets a valid tag, so the same command must now succeed.
		data(w, 102, 66, 102, "displayName:Hut");
		run("Ann: /sg createstructure hut 103 66 103 false", "Ann: /sg liststructures", "Ben: /sg liststructures",
			"Ann: /sg structuretags", "Ann: /sg structuretags dhd", "Ann: /sg structuretags DHD");
		assertTrue(file.exists());
		// Sizes are inclusive from the player's corner: x 100..103 gives 4, and y from the
		// controller at 64 up to 66 gives 3.
		assertTrue(chat("Ann").contains("hut : 4,3,4 : Ann : Gate: false : Rings: false"));
		// Listing shows only the asker's own templates, so the second op sees none.
		assertFalse(chat("Ben").toString().contains("hut :"));
		assertTrue(chat("Ann").contains("Specifies a dhd exists below the data block"));
		// Tag lookup is case-sensitive: "dhd" is found and "DHD" is not.
		assertTrue(chat("Ann").contains("Couldnt find tag: DHD!, Try /sg structuretags without specifying an argument first."));
		// The non-author tries first, so the file still exists for the refusal; the unknown name
		// is next, and the real deletion comes last.
		run("Ben: /sg delstructure hut", "Ann: /sg delstructure nohut", "Ann: /sg delstructure hut");
		assertTrue(chat("Ben").contains("Template: hut was created by Ann, you cannot remove it."));
		assertTrue(chat("Ann").contains("Template: nohut is not valid!"));
		assertTrue(chat("Ann").contains("Structure: hut was deleted!"));
		assertFalse(file.exists());
	}

	@Test
	public void forcedStructureIsPlacedWithItsGateDhdRingsChestNpcsAndLocation() {
		run("login Cid", "op Cid", "Cid: /sg setfaction UNAS Tribal");
		World w = at("Cid", 200, 65, 200).field_70170_p;
		set(w, 201, 64, 201, SGCraft.sgBaseBlock);
		data(w, 201, 65, 201, "sgbase");
		set(w, 203, 64, 201, SGCraft.sgControllerBlock);
		data(w, 203, 65, 201, "dhd");
		set(w, 201, 64, 203, CHEST);
		data(w, 201, 65, 203, "inventoryfill");
		set(w, 203, 64, 203, AunisBlocks.TRANSPORT_RINGS_BLOCK);
		data(w, 203, 66, 203, "rings");
		set(w, 204, 64, 204, AunisBlocks.TR_CONTROLLER_BLOCK);
		// Each data block sits above the block it tags. The controller at 204,64,204 has no tag
		// and must still be linked to the rings on placement.
		run("Cid: /sg createstructure base 204 67 204 false", "Cid: /sg liststructures");
		assertTrue(chat("Cid").contains("base : 5,4,5 : Cid : Gate: false : Rings: false"));
		// Forced placement puts the template at the player's new spot, so every block moves by
		// +100 on x and z (201 becomes 301).
		at("Cid", 300, 65, 300);
		run("Cid: /sg forcegenstructure base");
		assertTrue(chat("Cid").contains("Structure generated successfully!"));
		SGBaseTE gate = (SGBaseTE) w.func_175625_s(new BlockPos(301, 64, 301));
		assertTrue(gate.wasGenerated);
		assertEquals(1, gate.gateType);
		assertTrue(StargateMCMap.hasGate("PEPN5L0PL"));
		assertEquals(gate, ((DHDTE) w.func_175625_s(new BlockPos(303, 64, 301))).getLinkedStargateTE());
		assertEquals(new BlockPos(304, 64, 304), ((TransportRingsTile) w.func_175625_s(new BlockPos(303, 64, 303))).getLinkedController());
		// 302,65,302 lies inside the placed base, so exactly one location must cover it, protected
		// and named after the template.
		List<Location> locs = LocationData.getLocationsForPosition(0, new BlockPos(302, 65, 302));
		assertEquals(1, locs.size());
		assertTrue(locs.get(0).isProtected());
		assertEquals("base", locs.get(0).getTemplate());
		// The inventoryfill tag at 201,65,203 fills the chest below it, which lands at 301,64,303
		// after the +100 shift.
		assertTrue(printed().contains("items to inventory at : BlockPos{x=301, y=64, z=303}"));
	}

	/**
	 * Counts only whole chat lines that match exactly.
	 */
	static int count(String player, String line) {
		return java.util.Collections.frequency(chat(player), line);
	}

	static List<Location> placed(World w, String template) {
		List<Location> out = new java.util.ArrayList<Location>();
		for (Location l : LocationData.getLocations(w))
			if (template.equals(l.getTemplate())) out.add(l);
		return out;
	}

	@Test
	public void genCommandsPlaceTheTemplateForAFactionOrAbandonedAndRefuseUnknownOnes() {
		run("login Dan", "op Dan", "Dan: /sg setfaction UNAS Tribal");
		World w = at("Dan", 400, 65, 400).field_70170_p;
		set(w, 400, 65, 400, Block.byName("planks"));
		data(w, 401, 65, 401, "npcSpawns:Guard");
		run("Dan: /sg createstructure shed 402 66 402 false", "Dan: /sg genstructure shed", "Dan: /sg simgenstructure shed");
		// genstructure and simgenstructure each report success once, so the count is 2.
		assertEquals(2, count("Dan", "Structure generated successfully!"));
		assertTrue(chat("Dan").contains("shouldSpawnAt succeeded!"));
		// The player moves 2600 blocks away, so the nearest location is the abandoned copy and not
		// the earlier shed.
		at("Dan", 3000, 65, 400);
		run("Dan: /sg genstructureabandoned shed");
		Location abandoned = LocationData.getNearestLocation(0, new BlockPos(3000, 65, 400));
		assertEquals(null, abandoned.getFaction());
		assertFalse(abandoned.isProtected());
		assertEquals("minecraft:planks", w.func_180495_p(new BlockPos(abandoned.getX(), abandoned.getY() + 1, abandoned.getZ())).func_177230_c().name);
		at("Dan", 6000, 65, 400);
		// Fresh habitable planets in the galaxy: a planet that gets a faction or turns out uninhabited is spent.
		for (int dim = 400; dim < 410; dim++) {
			PerWorldData.setGeneratedRings(dim);
			DimensionManager.getInstance().registerDim(new DimensionProperties(dim, "PN" + dim + "00PL").setAtmosphereDensity(100).setAverageTemp(288), false);
		}
		// Up to 60 tries, because a spent planet cannot be picked again. Two earlier successes
		// plus the abandoned one make 3, so reaching 4 means one new-race placement worked.
		for (int i = 0; i < 60 && count("Dan", "Structure generated successfully!") < 4; i++)
			run("Dan: /sg genstructurenewrace shed");
		Location forRace = LocationData.getNearestLocation(0, new BlockPos(6000, 65, 400));
		assertNotNull(forRace.getFaction());
		// The npcSpawns tag sat one block off on each axis from the template origin, so the NPC
		// must appear at origin +1,+1,+1.
		BlockPos npcAt = new BlockPos(forRace.getX() + 1, forRace.getY() + 1, forRace.getZ() + 1);
		boolean npc = false;
		for (net.minecraft.entity.Entity e : w.field_72996_f)
			npc |= e instanceof EntityNPCInterface && e.func_180425_c().equals(npcAt);
		assertTrue(npc);
		run("Dan: /sg genstructure noshed", "Dan: /sg forcegenstructure", "Dan: /sg simgenstructure");
		// An unknown name and two missing names each give the refusal, for 3 in all.
		assertEquals(3, count("Dan", "You must specify a valid template!"));
		assertTrue(chat("Dan").toString().contains("Valid options are: ") && chat("Dan").toString().contains("shed"));
	}

	@Test
	public void locationsShowWhereThePlayerStandsWithRadiiPerAxisOrTheNearest() {
		run("login Eve", "op Eve", "Eve: /sg setfaction UNAS Tribal");
		at("Eve", 500, 65, 500);
		data(server.player("Eve").field_70170_p, 507, 65, 501, "displayName:Wall");
		run("Eve: /sg createstructure wall 507 65 501 false");
		at("Eve", 600, 65, 600);
		run("Eve: /sg forcegenstructure wall", "Eve: /sg locations");
		assertTrue(chat("Eve").contains("Template: wall"));
		assertTrue(chat("Eve").contains("RadiusX: 4"));
		assertTrue(chat("Eve").contains("RadiusZ: 1"));
		at("Eve", 5000, 65, 5000);
		run("Eve: /sg locations");
		assertTrue(chat("Eve").contains("You are not inside any location(s), showing only data of the nearest one..."));
	}

	@Test
	public void enteringAndLeavingALocationShowsItsAndTheWorldsLines() {
		run("login Fay", "op Fay", "Fay: /sg setfaction UNAS Tribal");
		at("Fay", 700, 65, 700);
		data(server.player("Fay").field_70170_p, 700, 65, 700, "displayName:Post");
		run("Fay: /sg createstructure post 701 65 701 false");
		at("Fay", 800, 65, 800);
		run("Fay: /sg forcegenstructure post", "tick");
		String entered = server.player("Fay").actionBar.toString();
		assertTrue(entered, entered.contains("Post") && entered.contains("Created by Fay"));
		server.player("Fay").actionBar.clear();
		at("Fay", 6000, 65, 6000);
		run("tick");
		String left = server.player("Fay").actionBar.toString();
		assertTrue(left, left.contains("PEPN5L0PL") && left.contains("Inhabited by Unas"));
	}

	@Test
	public void newChunksOfPlanetsGetStructuresFromTheRegisteredGenerator() {
		run("login Gus", "op Gus");
		at("Gus", 1000, 65, 1000);
		run("Gus: /sg createstructure tower 1002 68 1002 false");
		com.torsario.api.CoreAPI.getWorldForDimension(4);
		World w = com.torsario.api.CoreAPI.getWorldForDimension(4);
		// The loop loads up to 400 chunks in a 20 by 20 grid (c % 20, c / 20) and stops at the
		// first placed tower.
		for (int c = 0; c < 400 && placed(w, "tower").isEmpty(); c++)
			w.func_72964_e(c % 20, c / 20);
		assertFalse(placed(w, "tower").isEmpty());
	}

	@Test
	public void aNewWorldsFirstLoadMayPlaceARingsTemplate() {
		run("login Hal", "op Hal");
		World w = at("Hal", 1200, 65, 1200).field_70170_p;
		set(w, 1200, 64, 1200, AunisBlocks.TRANSPORT_RINGS_BLOCK);
		data(w, 1200, 66, 1200, "rings");
		set(w, 1201, 64, 1201, AunisBlocks.TR_CONTROLLER_BLOCK);
		run("Hal: /sg createstructure ringpad 1202 66 1202 false");
		StructureHandler.getTemplatesFromFolder().clear(); // as at a restart: the folder is read again
		run("Hal: /sg liststructures");
		assertTrue(chat("Hal").contains("ringpad : 3,3,3 : Hal : Gate: false : Rings: true"));
		List<Location> rings = new java.util.ArrayList<Location>();
		// The pre-increment means dimensions 300 to 319 are tried.
		int dim = 299;
		while (rings.isEmpty() && ++dim < 320) {
			PerWorldData.setIsProtected(true, dim); // keeps the world generator's structures off it
			DimensionManager.getInstance().registerDim(new DimensionProperties(dim, "PR" + dim + "00PL"), true);
			// The ring flag must be set by the first load whether or not a template landed there.
			assertTrue(PerWorldData.hasGeneratedRings(dim));
			rings = placed(w = CoreAPI.getWorldForDimension(dim), "ringpad");
		}
		Location l = rings.get(0);
		TransportRingsTile tile = (TransportRingsTile) w.func_175625_s(new BlockPos(l.getX(), l.getY(), l.getZ()));
		// The template had the controller one block over on x and z (1200 to 1201), and the link
		// must keep that offset.
		assertEquals(new BlockPos(l.getX() + 1, l.getY(), l.getZ() + 1), tile.getLinkedController());
		assertTrue(printed().contains("Spawning rings on : " + dim));
	}

	@Test
	public void aSpotPartlyUnderWaterIsNoSolidGroundForAStructure() {
		run("login Jo", "op Jo");
		World w = at("Jo", 2400, 65, 2400).field_70170_p;
		run("Jo: /sg createstructure pond 2402 66 2402 false");
		// water in the middle column of each spot the search may try, the rest solid and flat
		for (int cx = (2400 - 64) >> 4; cx <= (2400 + 64) >> 4; cx++)
			for (int cz = (2400 - 64) >> 4; cz <= (2400 + 64) >> 4; cz++)
				set(w, cx * 16 + 1, 63, cz * 16 + 1, Blocks.field_150355_j);
		// The loops cover chunks (2400-64)>>4 = 146 to (2400+64)>>4 = 154 on each axis, with water
		// at block 1,1 of each. Every spot tried hits water, so the search gives up after 100
		// tries.
		run("Jo: /sg simgenstructure pond");
		assertTrue(chat("Jo").contains("Failed to find position to spawn after : 100 attempts."));
	}

	@Test
	public void aTemplateFileNamedWithSpacesIsSpawnedUnderItsListedName() {
		run("login Ivy", "op Ivy");
		at("Ivy", 2600, 65, 2600);
		run("Ivy: /sg createstructure hall 2602 66 2602 false");
		assertTrue(new File("torsario/data/structures/hall.nbt").renameTo(new File("torsario/data/structures/my hall.nbt")));
		StructureHandler.getTemplatesFromFolder().clear(); // as at a restart: the folder is read again
		at("Ivy", 2700, 65, 2700);
		// The file name holds a space, but the template is listed and spawned with an underscore
		// in its place.
		run("Ivy: /sg forcegenstructure my_hall");
		assertTrue(chat("Ivy").contains("Structure generated successfully!"));
	}
}
