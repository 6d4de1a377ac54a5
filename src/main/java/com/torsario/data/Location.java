/*
 * Stores a named structure site in a dimension as a corner position plus per-axis radii, with
 * optional spawn point, faction, home world and template-build progress. The stored x/y/z is the
 * minimum corner: the structure box reaches twice the radius along each axis, and getPos gives its
 * centre. Nearby and NPC boxes widen that box by fixed margins. Instances are saved with toNBT and
 * restored with fromNBT. Regeneration clears the nearby area and places the whole template again
 * from the holder that StructureHandler finds by the template name.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.SGTemplateHolder;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.template.PlacementSettings;

import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.data.Faction;

public class Location {
	
	private String name;
	private int x;
	private int y;
	private int z;
	private int dimension;
	private int radiusX;
	private int radiusY;
	private int radiusZ;
	private boolean isProtected;
	private BlockPos spawnLocation = null;
	/**
	 * Null means the location has no faction, and the faction key is then omitted from NBT.
	 */
	private IFaction spawnedForFaction;
	/**
	 * fromNBT sets -1 when no homeworld key is present.
	 */
	private int homeworld;
	/**
	 * Counts how many template blocks have been placed so far. It is passed as the start index
	 * when blocks are fetched from the template holder.
	 */
	private int blocksConstructed = 0;
	private String templateName;
	
	public Location(int dimension, BlockPos pos, String name, boolean isProtected, int radiusX, int radiusY,
					int radiusZ, BlockPos spawnLocation, IFaction faction, int homeworld, String templateName, int blocksConstructed) {
		
		this.dimension = dimension;
		this.name = name;
		this.x = pos.func_177958_n();
		this.y = pos.func_177956_o();
		this.z = pos.func_177952_p();
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		this.radiusZ = radiusZ;
		this.isProtected = isProtected;
		this.spawnLocation = spawnLocation;
		this.spawnedForFaction = faction;
		this.homeworld = homeworld;
		this.templateName = templateName;
		this.blocksConstructed = blocksConstructed;
	}
	
	public String getTemplate() {
		return this.templateName;
	}
	
	public void setTemplate(String name) {
		this.templateName = name;
	}
	
	public int getBlocksConstructed() {
		return this.blocksConstructed;
	}
	
	public void setBlocksConstructed(int number) {
		this.blocksConstructed = number;
	}
	
	public boolean hasFaction() {
		return this.spawnedForFaction != null;
	}
	
	public void setFaction(Faction fac) {
		this.spawnedForFaction = fac;
	}
	
	public BlockPos getSpawnLocation() {
		return this.spawnLocation;
	}
	
	public IFaction getFaction() {
		return this.spawnedForFaction;
	}
	
	public boolean hasSpawnLocation() {
		return this.spawnLocation != null;
	}
	
	public void setSpawnLocation(BlockPos pos) {
		this.spawnLocation = pos;
	}
	
	public int getRadiusZ() {
		return this.radiusZ;
	}
	
	public void setRadiusZ(int radius) {
		this.radiusZ = radius;
	}
	
	public int getRadiusY() {
		return this.radiusY;
	}
	
	public void setRadiusY(int radius) {
		this.radiusY = radius;
	}
	
	public int getRadiusX() {
		return this.radiusX;
	}
	
	public void setRadiusX(int radius) {
		this.radiusX = radius;
	}
	
	/**
	 * The structure box grown by 64 blocks on every side. For example, x=100 and radiusX=5 give an
	 * X range of 36 to 174.
	 */
	public AxisAlignedBB getNpcBoundingBox() {
		return CoreAPI.newAxisAlignedBB(this.getX() - 64, this.getY() - 64, this.getZ() - 64,
										this.getX() + this.getRadiusX() + this.getRadiusX() + 64,
										this.getY() + this.getRadiusY() + this.getRadiusY() + 64,
										this.getZ() + this.getRadiusZ() + this.getRadiusZ() + 64);
	}
	
	/**
	 * The structure box grown by 32 blocks on every side. Regeneration clears exactly this region.
	 */
	public StructureBoundingBox getNearbyBoundingBox() {
		return new StructureBoundingBox(this.getX() - 32, this.getY() - 32, this.getZ() - 32,
									    this.getX() + this.getRadiusX() + this.getRadiusX() + 32,
									    this.getY() + this.getRadiusY() + this.getRadiusY() + 32,
									    this.getZ() + this.getRadiusZ() + this.getRadiusZ() + 32);
	}
	
	/**
	 * Spans from the stored corner to corner + 2*radius on each axis. For example, x=100 and
	 * radiusX=5 cover 100 to 110, and getPos puts the centre at 105.
	 */
	public StructureBoundingBox getBoundingBox() {
		return new StructureBoundingBox(this.getX(), this.getY(), this.getZ(),
									    this.getX() + this.getRadiusX() + this.getRadiusX(),
									    this.getY() + this.getRadiusY() + this.getRadiusY(),
									    this.getZ() + this.getRadiusZ() + this.getRadiusZ());
	}
	
	/**
	 * Does nothing unless the location is protected. The progress counter is reset to 0 before
	 * fetching, so every block from index 0 up to the template's block count is placed again at
	 * the centre position. The counter then records how many were placed. Any exception is logged
	 * to the console and printed rather than thrown.
	 */
	public void attemptToRegenerate() {
		if (!this.isProtected()) return;
		try {
			CoreAPI.regenerateArea(CoreAPI.getWorldForDimension(this.getDimension()), this.getNearbyBoundingBox().field_78897_a,
				 this.getNearbyBoundingBox().field_78895_b, this.getNearbyBoundingBox().field_78896_c, this.getNearbyBoundingBox().field_78893_d,
								   this.getNearbyBoundingBox().field_78894_e, this.getNearbyBoundingBox().field_78892_f);
			this.setBlocksConstructed(0);
			PlacementSettings settings = new PlacementSettings().func_186226_b(false);
			ArrayList<SGTemplateHolder.BlockInfo> blocksToDo = this.getTemplateHolder().getBlocksFromIndex(this.getBlocksConstructed(), this.getTemplateHolder().getBlockCount());
			this.getTemplateHolder().addBlocksToWorld(CoreAPI.getWorldForDimension(this.getDimension()), this.getPos(), settings, 0, blocksToDo);
			this.setBlocksConstructed(this.getBlocksConstructed() + blocksToDo.size());
			CoreAPI.sendConsoleEntry("Regeneration success!", ConsoleMessageType.DEBUG);
		} catch (Exception e) {
			CoreAPI.sendConsoleEntry("Regeneration failed: " + e.getMessage(), ConsoleMessageType.DEBUG);
			e.printStackTrace();
		}
	}

	/**
	 * Centre of the structure box, found by adding each radius once to the stored corner.
	 */
	public BlockPos getPos() {
		return new BlockPos(this.x + this.getRadiusX(), this.y + this.getRadiusY(), this.z + this.getRadiusZ());
	}
	
	/**
	 * Wraps the position in a one-block box and tests it against the structure box. The nearby and
	 * NPC margins are not included.
	 */
	public boolean isInside(BlockPos pos) {
		StructureBoundingBox box = new StructureBoundingBox(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		return this.getBoundingBox().func_78884_a(box);
	}
	
	/**
	 * A spawn point is restored only when all three spawn keys exist. A faction is restored only
	 * when its id resolves through FactionController. Any exception during reading gives null
	 * instead of a partial object.
	 */
	public static Location fromNBT(NBTTagCompound tag) {
		try {
			return new Location(tag.func_74762_e("dimension"),
								new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")),
								tag.func_74779_i("name"), tag.func_74767_n("isProtected"), 
								tag.func_74762_e("radiusX"), tag.func_74762_e("radiusY"), tag.func_74762_e("radiusZ"),
								(tag.func_74764_b("spawnX") && tag.func_74764_b("spawnY") && tag.func_74764_b("spawnZ"))?
							new BlockPos(tag.func_74762_e("spawnX"), tag.func_74762_e("spawnY"), tag.func_74762_e("spawnZ")):null,
								(tag.func_74764_b("faction") && FactionController.instance.getFaction(tag.func_74762_e("faction")) != null)?
							FactionController.instance.getFaction(tag.func_74762_e("faction")):null,
								tag.func_74764_b("homeworld")?tag.func_74762_e("homeworld"):-1,
								tag.func_74779_i("templateName"), tag.func_74762_e("blocksConstructed"));
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Built from the template name, not from the location's own name.
	 */
	public String getDisplayName() {
		return CoreAPI.toDisplayCase(this.templateName);
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getDimension() {
		return this.dimension;
	}
	
	public int getX() {
		return this.x;
	}
	
	public int getY() {
		return this.y;
	}
	
	public int getZ() {
		return this.z;
	}
	
	public boolean isProtected() {
		return this.isProtected;
	}
	
	public int getHomeworld() {
		return this.homeworld;
	}
	
	public void setIsProtected(boolean val) {
		this.isProtected = val;
	}
	
	/**
	 * Spawn coordinates are written only when a spawn point is set. Homeworld is written only when
	 * a faction is set, so a location without a faction reads back with homeworld -1.
	 */
	public NBTTagCompound toNBT() {
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74778_a("name", this.name);
		tag.func_74768_a("dimension", this.dimension);
		tag.func_74768_a("x", this.x);
		tag.func_74768_a("y", this.y);
		tag.func_74768_a("z", this.z);
		tag.func_74757_a("isProtected", this.isProtected);
		tag.func_74768_a("radiusX", this.radiusX);
		tag.func_74768_a("radiusY", this.radiusY);
		tag.func_74768_a("radiusZ", this.radiusZ);
		if (this.getSpawnLocation() != null) tag.func_74768_a("spawnX", this.spawnLocation.func_177958_n());
		if (this.getSpawnLocation() != null) tag.func_74768_a("spawnY", this.spawnLocation.func_177956_o());
		if (this.getSpawnLocation() != null) tag.func_74768_a("spawnZ", this.spawnLocation.func_177952_p());
		if (this.getFaction() != null) tag.func_74768_a("faction", this.spawnedForFaction.getId());
		if (this.getFaction() != null) tag.func_74768_a("homeworld", this.homeworld);
		tag.func_74768_a("blocksConstructed", this.blocksConstructed);
		tag.func_74778_a("templateName", this.templateName);
		return tag;
	}
	
	/**
	 * Identity here is name, dimension and corner coordinates; radii, faction and template are
	 * ignored. The parameter type is Location, so this overloads rather than overrides
	 * Object.equals, and hash-based collections will not call it. A null entry or a null name on
	 * the entry throws.
	 */
	public boolean equals(Location entry) {
		if (!entry.getName().equals(this.getName())) return false;
		if (entry.getDimension() != this.getDimension()) return false;
		if (entry.getX() != this.getX()) return false;
		if (entry.getY() != this.getY()) return false;
		if (entry.getZ() != this.getZ()) return false;
		return true;
	}
	
	public String getAuthor() {
		return this.getTemplateHolder().getAuthor();
	}
	
	/**
	 * Looked up by template name on every call, so it reflects the current state of
	 * StructureHandler.
	 */
	public SGTemplateHolder getTemplateHolder() {
		return StructureHandler.getHolderFromName(this.templateName);
	}
}
