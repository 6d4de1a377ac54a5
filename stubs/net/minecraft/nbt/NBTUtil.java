// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTUtil): only the members TorsaRio CoreMod calls,
// plus writeBlockState, which the Template stand-in uses to write its palette.
package net.minecraft.nbt;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

/** Block states as {Name: "minecraft:stone"} (the stand-in blocks have no properties). */
public class NBTUtil {
    /** readBlockState: the named block's default state; air when the name is missing. */
    public static IBlockState func_190008_d(NBTTagCompound tag) {
        if (!(tag.getTag("Name") instanceof NBTTagString)) return Blocks.field_150350_a.func_176223_P();
        // Properties are not read here, unlike the game.
        return Block.byName(tag.func_74779_i("Name")).func_176223_P();
    }

    /** Plain helper (vanilla writeBlockState): the inverse of func_190008_d; returns tag. */
    public static NBTTagCompound writeBlockState(NBTTagCompound tag, IBlockState state) {
        tag.func_74778_a("Name", state.func_177230_c().name);
        return tag;
    }
}
