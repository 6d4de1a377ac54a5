// Stand-in for Minecraft 1.12.2 (net.minecraft.block.Block): only the members TorsaRio CoreMod calls,
// plus a name registry so saved block states can be read back by name.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class Block {
    private static final Map<String, Block> BY_NAME = new HashMap<String, Block>();

    /** Registry name, e.g. "minecraft:stone". */
    public final String name;
    public final Material material;
    private final IBlockState defaultState;

    /** Creates the block and registers it under its name (a later block of the same name replaces it). */
    public Block(String name, Material material) {
        this.name = name.contains(":") ? name : "minecraft:" + name;
        this.material = material;
        this.defaultState = new BlockState(this);
        BY_NAME.put(this.name, this);
    }

    /** The block registered under that name ("minecraft:" assumed without a domain); an unknown name
     *  gets a new solid block of that name. */
    public static synchronized Block byName(String name) {
        if (net.minecraft.init.Blocks.field_150350_a == null) throw new IllegalStateException(); // loads the vanilla blocks first
        String key = name.contains(":") ? name : "minecraft:" + name;
        Block b = BY_NAME.get(key);
        return b != null ? b : new Block(key, Material.field_151576_e);
    }

    /** getDefaultState */
    public IBlockState func_176223_P() { return defaultState; }

    /** Forge: whether the block carries a tile entity (true when createTileEntity gives one). */
    public boolean hasTileEntity(IBlockState state) { return false; }

    /** Forge: the tile entity the world sets when this block is placed; override with hasTileEntity. */
    public TileEntity createTileEntity(World world, IBlockState state) { return null; }

    @Override public String toString() { return "Block{" + name + "}"; }
}
