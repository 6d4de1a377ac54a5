/*
 * Holds a structure template's blocks, size and author read from an NBT compound, and places
 * chosen blocks into a world. read fills the block list by resolving each block's state index
 * through a BasicPalette built from the compound's palette list. getBlocksFromIndex can slice that
 * list so callers place it in batches through addBlocksToWorld. Placement mirrors, then rotates,
 * each stored relative position and offsets it by the target origin. It sets the states in one
 * pass, then runs a second pass of updates over the same list.
 */
package com.torsario.handlers;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Mirror;
import net.minecraft.util.ObjectIntIdentityMap;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraftforge.common.util.Constants;

public class SGTemplateHolder {

	/**
	 * Kept in the order of the compound's blocks list; read clears and refills it. getBlocks hands
	 * out this same list, so changes made by callers alter the template.
	 */
	private final List<BlockInfo> blocks = Lists.<BlockInfo>newArrayList();

	public int getBlockCount() {
		return this.blocks.size();
	}

	public List<BlockInfo> getBlocks() {
		return this.blocks;
	}

	/**
	 * Keeps its initial constant until read loads the compound's size list.
	 */
	private BlockPos size = BlockPos.field_177992_a;

	public BlockPos getSize() {
		return this.size;
	}

	private String author = "?";

	/**
	 * Sets the author for this structure
	 */
	public void setAuthor(String authorIn) {
		this.author = authorIn;
	}

	/**
	 * Get author for this structure
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * One stored block; pos is relative to the template origin, and tileentityData is null when
	 * the block had no nbt entry.
	 */
	public static class BlockInfo {
		/** Position the block is placed at */
		public final BlockPos pos;
		/** The state of the block */
		public final IBlockState blockState;
		/** The compound containing TileEntity specific data */
		public final NBTTagCompound tileentityData;

		public BlockInfo(BlockPos posIn, IBlockState stateIn, @Nullable NBTTagCompound compoundIn) {
			this.pos = posIn;
			this.blockState = stateIn;
			this.tileentityData = compoundIn;
		}
	}
	   public static class EntityInfo
	    {
	        public final Vec3d pos;
	        public final BlockPos blockPos;
	        public final NBTTagCompound entityData;

	        public EntityInfo(Vec3d vecIn, BlockPos posIn, NBTTagCompound compoundIn)
	        {
	            this.pos = vecIn;
	            this.blockPos = posIn;
	            this.entityData = compoundIn;
	        }
	    }
	/**
	 * Replaces the template's contents from the compound; the block list is cleared first, so
	 * repeated reads do not accumulate blocks.
	 */
	public void read(NBTTagCompound compound)
	{ 
	    this.blocks.clear();
	    NBTTagList sizeList = compound.func_150295_c("size", 3);
	    this.size = new BlockPos(sizeList.func_186858_c(0), sizeList.func_186858_c(1), sizeList.func_186858_c(2));
	   

	    this.author = compound.func_74779_i("author");
	    // Palette ids are the positions in the palette list, so a block whose state entry is 2
	    // resolves to the third palette compound.
	    SGTemplateHolder.BasicPalette palette = new SGTemplateHolder.BasicPalette();
	    NBTTagList paletteList = compound.func_150295_c("palette", Constants.NBT.TAG_COMPOUND);

	    for (int i = 0; i < paletteList.func_74745_c(); ++i)
	    {
	        palette.addMapping(NBTUtil.func_190008_d(paletteList.func_150305_b(i)), i);
	    }

	    NBTTagList blockList = compound.func_150295_c("blocks", Constants.NBT.TAG_COMPOUND);

	    for (int j = 0; j < blockList.func_74745_c(); ++j)
	    {
	        NBTTagCompound blockTag = blockList.func_150305_b(j);
	        NBTTagList posList = blockTag.func_150295_c("pos", 3);
	        BlockPos blockPos = new BlockPos(posList.func_186858_c(0), posList.func_186858_c(1), posList.func_186858_c(2));
	        // An id with no palette mapping falls back to DEFAULT_BLOCK_STATE rather than null.
	        IBlockState state = palette.stateFor(blockTag.func_74762_e("state"));
	        NBTTagCompound tileData;

	        // Blocks without an nbt tag keep null tile data, which makes addBlocksToWorld skip all
	        // tile entity handling for them.
	        if (blockTag.func_74764_b("nbt"))
	        {
	            tileData = blockTag.func_74775_l("nbt");
	        }
	        else
	        {
	            tileData = null;
	        }

	        this.blocks.add(new SGTemplateHolder.BlockInfo(blockPos, state, tileData));
	    }

	}

	/**
	 * Two-way map between block states and integer ids.
	 */
	static class BasicPalette implements Iterable<IBlockState>
    {
        public static final IBlockState DEFAULT_BLOCK_STATE = Blocks.field_150350_a.func_176223_P();
        final ObjectIntIdentityMap<IBlockState> ids = new ObjectIntIdentityMap(16);
        private int lastId;

        private BasicPalette()
        {
        }

        /**
         * Returns the existing id, or on a miss (-1 from the map) hands out lastId and increments
         * it, so new states get 0, 1, 2 in order of first request.
         */
        public int idFor(IBlockState state)
        {
            int id = this.ids.func_148747_b(state);

            if (id == -1)
            {
                id = this.lastId++;
                this.ids.func_148746_a(state, id);
            }

            return id;
        }

        @Nullable
        public IBlockState stateFor(int id)
        {
            IBlockState state = this.ids.func_148745_a(id);
            return state == null ? DEFAULT_BLOCK_STATE : state;
        }

        public Iterator<IBlockState> iterator()
        {
            return this.ids.iterator();
        }

        /**
         * Binds an explicit id without touching lastId; read uses this to keep ids equal to
         * palette list positions.
         */
        public void addMapping(IBlockState state, int id)
        {
            this.ids.func_148746_a(state, id);
        }
    }


	  /**
	   * Mirrors first by negating z or x, then rotates about the y axis; y never changes. Example:
	   * pos (1, 2, 3) with FRONT_BACK becomes x = -1, then CLOCKWISE_90 gives (-z, y, x) = (-3, 2,
	   * -1). With no mirror and no rotation the same pos object is returned.
	   */
	  private static BlockPos transformedBlockPos(BlockPos pos, Mirror mirrorIn, Rotation rotationIn)
	    {
	        int x = pos.func_177958_n();
	        int y = pos.func_177956_o();
	        int z = pos.func_177952_p();
	        boolean mirrored = true;

	        switch (mirrorIn)
	        {
	            case LEFT_RIGHT:
	                z = -z;
	                break;
	            case FRONT_BACK:
	                x = -x;
	                break;
	            default:
	                mirrored = false;
	        }

	        switch (rotationIn)
	        {
	            case COUNTERCLOCKWISE_90:
	                return new BlockPos(z, y, -x);
	            case CLOCKWISE_90:
	                return new BlockPos(-z, y, x);
	            case CLOCKWISE_180:
	                return new BlockPos(-x, y, -z);
	            default:
	                return mirrored ? new BlockPos(x, y, z) : pos;
	        }
	    }
	  /**
	   * Takes mirror and rotation from the placement settings and delegates to the private
	   * overload.
	   */
	  public static BlockPos transformedBlockPos(PlacementSettings placementIn, BlockPos pos)
	    {
	        return transformedBlockPos(pos, placementIn.func_186212_b(), placementIn.func_186215_c());
	    }
	  
	  // Returns the blocks between the two indices (either order), lower bound inclusive, upper bound exclusive.
	  public ArrayList<BlockInfo> getBlocksFromIndex(int startIndex, int endIndex) {
		  // Ordering the two indices makes getBlocksFromIndex(5, 2) return the same blocks as (2,
		  // 5): indices 2, 3 and 4.
		  int startAt = startIndex > endIndex ? endIndex : startIndex;
		  int endAt = endIndex < startIndex ? startIndex : endIndex;
		  int index = startAt;
		  ArrayList<BlockInfo> blockinfo = new ArrayList();
		  // Also stops at the block count, so an end past the list just shortens the result.
		  while(index<endAt && index<getBlockCount()) {
			  blockinfo.add(getBlocks().get(index++));
		  }
		  return blockinfo;
	  }
	  
	  /**
	   * Places the given blocks, usually a slice from getBlocksFromIndex, relative to pos. Nothing
	   * is placed when this holder's own list is empty, even if blockList is not.
	   */
	  public void addBlocksToWorld( World worldIn, BlockPos pos, PlacementSettings placementIn,int flags, List<BlockInfo> blockList)
	    {
	        if (!this.blocks.isEmpty())
	        {
	            Block replacedBlock = placementIn.func_186219_f();
	            StructureBoundingBox structureboundingbox = placementIn.func_186213_g();

	            for (SGTemplateHolder.BlockInfo blockInfo : blockList)
	            {
	                // The stored position is mirrored and rotated, then offset by the origin pos.
	                BlockPos worldPos = transformedBlockPos(placementIn, blockInfo.pos).func_177971_a(pos);
	               

	                    if (blockInfo != null)
	                    {
	                        Block infoBlock = blockInfo.blockState.func_177230_c();

	                        // A block equal to the placement's replaced block is skipped, as is
	                        // one fixed block when the placement flag checked next is set.
	                        if (replacedBlock == null || replacedBlock != infoBlock)
	                        {
	                            if (!placementIn.func_186227_h() || infoBlock != Blocks.field_185779_df)
	                            {
	                                // A null bounding box means no clipping; otherwise only
	                                // positions inside it are placed.
	                                if (structureboundingbox == null || structureboundingbox.func_175898_b(worldPos))
	                                {
	                                    // The state is mirrored before it is rotated, the same
	                                    // order used for positions.
	                                    IBlockState mirroredState = blockInfo.blockState.func_185902_a(placementIn.func_186212_b());
	                                    IBlockState rotatedState = mirroredState.func_185907_a(placementIn.func_186215_c());

	                                    // Before a block with tile data goes where a tile entity
	                                    // already exists, that tile's inventory is emptied if it
	                                    // has one. The spot is then set to a fixed block with flag
	                                    // 4.
	                                    if (blockInfo.tileentityData != null)
	                                    {
	                                        TileEntity oldTile = worldIn.func_175625_s(worldPos);

	                                        if (oldTile != null)
	                                        {
	                                            if (oldTile instanceof IInventory)
	                                            {
	                                                ((IInventory)oldTile).func_174888_l();
	                                            }

	                                            worldIn.func_180501_a(worldPos, Blocks.field_180401_cv.func_176223_P(), 4);
	                                        }
	                                    }

	                                    // Tile data is loaded only when setting the state succeeds
	                                    // and a tile entity then exists. The world coordinates are
	                                    // written into the stored compound first, so each
	                                    // placement changes the shared BlockInfo data.
	                                    if (worldIn.func_180501_a(worldPos, rotatedState, flags) && blockInfo.tileentityData != null)
	                                    {
	                                        TileEntity placedTile = worldIn.func_175625_s(worldPos);

	                                        if (placedTile != null)
	                                        {
	                                            blockInfo.tileentityData.func_74768_a("x", worldPos.func_177958_n());
	                                            blockInfo.tileentityData.func_74768_a("y", worldPos.func_177956_o());
	                                            blockInfo.tileentityData.func_74768_a("z", worldPos.func_177952_p());
	                                            placedTile.func_145839_a(blockInfo.tileentityData);
	                                            placedTile.func_189668_a(placementIn.func_186212_b());
	                                            placedTile.func_189667_a(placementIn.func_186215_c());
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                    }
	            }

	            // Runs only after every block in the list is set, applying the replaced-block and
	            // bounding-box filters again. For each remaining position it makes a world call
	            // with the block and marks any tile entity whose BlockInfo carried data.
	            for (SGTemplateHolder.BlockInfo placedInfo : blockList)
	            {
	                if (replacedBlock == null || replacedBlock != placedInfo.blockState.func_177230_c())
	                {
	                    BlockPos worldPos = transformedBlockPos(placementIn, placedInfo.pos).func_177971_a(pos);
	                    

	                    if (structureboundingbox == null || structureboundingbox.func_175898_b(worldPos))
	                    {
	                        worldIn.func_175722_b(worldPos, placedInfo.blockState.func_177230_c(), false);

	                        if (placedInfo.tileentityData != null)
	                        {
	                            TileEntity tile = worldIn.func_175625_s(worldPos);

	                            if (tile != null)
	                            {
	                                tile.func_70296_d();
	                            }
	                        }
	                    }
	                }
	            }

	          

	           
	        }
	    }
	
}
