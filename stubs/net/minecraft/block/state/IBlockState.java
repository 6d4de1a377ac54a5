// Stand-in for Minecraft 1.12.2 (net.minecraft.block.state.IBlockState): only the members TorsaRio CoreMod calls.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getMaterial */
    Material func_185904_a();

    /** withMirror */
    IBlockState func_185902_a(Mirror mirror);

    /** withRotation */
    IBlockState func_185907_a(Rotation rotation);
}
