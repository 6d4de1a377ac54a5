// Stand-in for Minecraft 1.12.2 (net.minecraft.block.material.Material): only the members TorsaRio CoreMod calls.
package net.minecraft.block.material;

public class Material {
    /** AIR */
    public static final Material field_151579_a = new Material(false, false);
    /** ROCK */
    public static final Material field_151576_e = new Material(true, false);
    /** WATER */
    public static final Material field_151586_h = new Material(false, true);
    /** LAVA */
    public static final Material field_151587_i = new Material(false, true);

    private final boolean solid, liquid;

    public Material(boolean solid, boolean liquid) { this.solid = solid; this.liquid = liquid; }

    /** isSolid */
    public boolean func_76220_a() { return solid; }
    /** isLiquid */
    public boolean func_76224_d() { return liquid; }
}
