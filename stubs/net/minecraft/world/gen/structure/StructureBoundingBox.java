// Stand-in for Minecraft 1.12.2 (net.minecraft.world.gen.structure.StructureBoundingBox): only the members
// TorsaRio CoreMod calls.
package net.minecraft.world.gen.structure;

import net.minecraft.util.math.Vec3i;

/** An axis-aligned box of block positions, both corners inclusive. */
public class StructureBoundingBox {
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public int field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f;

    /** The corners are taken as given, as in the game (no ordering of min and max). */
    public StructureBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.field_78897_a = minX;
        this.field_78895_b = minY;
        this.field_78896_c = minZ;
        this.field_78893_d = maxX;
        this.field_78894_e = maxY;
        this.field_78892_f = maxZ;
    }

    /** intersectsWith */
    public boolean func_78884_a(StructureBoundingBox o) {
        return field_78893_d >= o.field_78897_a && field_78897_a <= o.field_78893_d
            && field_78892_f >= o.field_78896_c && field_78896_c <= o.field_78892_f
            && field_78894_e >= o.field_78895_b && field_78895_b <= o.field_78894_e;
    }

    /** isVecInside */
    public boolean func_175898_b(Vec3i v) {
        return v.func_177958_n() >= field_78897_a && v.func_177958_n() <= field_78893_d
            && v.func_177952_p() >= field_78896_c && v.func_177952_p() <= field_78892_f
            && v.func_177956_o() >= field_78895_b && v.func_177956_o() <= field_78894_e;
    }

    public String toString() {
        return "(" + field_78897_a + ", " + field_78895_b + ", " + field_78896_c + "; "
            + field_78893_d + ", " + field_78894_e + ", " + field_78892_f + ")";
    }
}
