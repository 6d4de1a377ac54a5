// Stand-in for Minecraft 1.12.2 block states (the implementation of net.minecraft.block.state.IBlockState):
// a plain state that is just its block; the stand-in blocks have no properties, so rotating or mirroring
// gives the same state.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

public class BlockState implements IBlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    @Override public Block func_177230_c() { return block; }
    @Override public Material func_185904_a() { return block.material; }
    @Override public IBlockState func_185902_a(Mirror mirror) { return this; }
    @Override public IBlockState func_185907_a(Rotation rotation) { return this; }
    @Override public String toString() { return block.name; }
}
