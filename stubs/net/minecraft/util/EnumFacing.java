// Stand-in for Minecraft 1.12.2 (net.minecraft.util.EnumFacing): only the members TorsaRio CoreMod calls.
package net.minecraft.util;

public enum EnumFacing {
    /**
     * Lacks Minecraft's UP and DOWN.
     */
    NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    /** HORIZONTALS, in Minecraft's order */
    public static final EnumFacing[] field_176754_o = { SOUTH, WEST, NORTH, EAST };

    /** Unit offset of this direction (plain fields, read by BlockPos.offset). */
    public final int dx, dy, dz;

    EnumFacing(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }
}
