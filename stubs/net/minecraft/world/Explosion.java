// Stand-in for Minecraft 1.12.2 (net.minecraft.world.Explosion): only the members TorsaRio CoreMod calls
// (getPosition is Forge's), plus the affected block list the explosion events hand out.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class Explosion {
    public final World world;
    private final EntityLivingBase placedBy;
    private final Vec3d position;
    private final List<BlockPos> affectedBlocks = new ArrayList<BlockPos>();

    /** An explosion at x, y, z set off by placedBy (null when nobody). */
    public Explosion(World world, EntityLivingBase placedBy, double x, double y, double z) {
        this.world = world;
        this.placedBy = placedBy;
        this.position = new Vec3d(x, y, z);
    }

    /** getExplosivePlacedBy (nullable) */
    public EntityLivingBase func_94613_c() { return placedBy; }

    /** Forge: the centre. */
    public Vec3d getPosition() { return position; }

    /** getAffectedBlockPositions (the live list) */
    public List<BlockPos> func_180343_e() { return affectedBlocks; }
}
