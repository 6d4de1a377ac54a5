// Stand-in for Minecraft 1.12.2 (net.minecraft.util.math.Vec3d): only the members TorsaRio CoreMod calls.
package net.minecraft.util.math;

public class Vec3d {
    public final double x, y, z;

    public Vec3d(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3d(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
