// Stand-in for Minecraft 1.12.2 (net.minecraft.init.Blocks): only the members TorsaRio CoreMod calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    /** AIR */
    public static final Block field_150350_a = new Block("minecraft:air", Material.field_151579_a);
    /** STONE */
    public static final Block field_150348_b = new Block("minecraft:stone", Material.field_151576_e);
    /** WATER */
    public static final Block field_150355_j = new Block("minecraft:water", Material.field_151586_h);
    /** LAVA */
    public static final Block field_150353_l = new Block("minecraft:lava", Material.field_151587_i);
    /** BARRIER */
    public static final Block field_180401_cv = new Block("minecraft:barrier", Material.field_151576_e);
    /** STRUCTURE_BLOCK */
    public static final Block field_185779_df = new Block("minecraft:structure_block", Material.field_151576_e);
    /** STRUCTURE_VOID */
    public static final Block field_189881_dj = new Block("minecraft:structure_void", Material.field_151579_a);
}
