// Stand-in for Minecraft 1.12.2 (net.minecraft.util.math.BlockPos): only the members TorsaRio CoreMod calls.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    /** ORIGIN */
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vec3d v) { this(v.x, v.y, v.z); }
    public BlockPos(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    /** add */
    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
    }
    /** add */
    public BlockPos func_177971_a(Vec3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
    /** offset by n blocks */
    public BlockPos func_177967_a(EnumFacing f, int n) { return func_177982_a(f.dx * n, f.dy * n, f.dz * n); }
    /** up */
    public BlockPos func_177984_a() { return func_177982_a(0, 1, 0); }
    /** up n */
    public BlockPos func_177981_b(int n) { return func_177982_a(0, n, 0); }
    /** down */
    public BlockPos func_177977_b() { return func_177982_a(0, -1, 0); }
    /** down n */
    public BlockPos func_177979_c(int n) { return func_177982_a(0, -n, 0); }
    /** north */
    public BlockPos func_177978_c() { return func_177982_a(0, 0, -1); }
    /** south */
    public BlockPos func_177968_d() { return func_177982_a(0, 0, 1); }
    /** west */
    public BlockPos func_177976_e() { return func_177982_a(-1, 0, 0); }
    /** east */
    public BlockPos func_177974_f() { return func_177982_a(1, 0, 0); }

    @Override public String toString() {
        return "BlockPos{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        /** setPos (coordinates floored) */
        public MutableBlockPos func_189532_c(double px, double py, double pz) {
            x = (int) Math.floor(px); y = (int) Math.floor(py); z = (int) Math.floor(pz);
            return this;
        }
    }
}
