// Stand-in for Minecraft 1.12.2 (net.minecraft.util.math.RayTraceResult): only the members TorsaRio CoreMod calls.
package net.minecraft.util.math;

public class RayTraceResult {
    /**
     * Minecraft also has MISS, ENTITY.
     */
    public enum Type { BLOCK }

    /** typeOfHit */
    public Type field_72313_a;
    public final Vec3d hitVec;
    private final BlockPos blockPos;

    public RayTraceResult(Type type, Vec3d hitVec, BlockPos pos) {
        this.field_72313_a = type; this.hitVec = hitVec; this.blockPos = pos;
    }

    /** getBlockPos */
    public BlockPos func_178782_a() { return blockPos; }
}
