// Stand-in for Forge 1.12.2 (net.minecraftforge.event.entity.living.LivingSpawnEvent): only the members TorsaRio CoreMod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.HasResult;

/** A living entity is about to spawn at (x, y, z) of a world; DENY stops it. */
@HasResult
public class LivingSpawnEvent extends LivingEvent {
    private final World world;
    private final float x;
    private final float y;
    private final float z;

    public LivingSpawnEvent(EntityLivingBase entity, World world, float x, float y, float z) {
        super(entity);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Asked before a natural spawn: DENY forbids it, DEFAULT leaves the usual checks. */
    @HasResult
    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(EntityLivingBase entity, World world, float x, float y, float z) {
            super(entity, world, x, y, z);
        }
    }

    /** Asked whether a living entity may despawn: DENY keeps it, ALLOW removes it. */
    @HasResult
    public static class AllowDespawn extends LivingSpawnEvent {
        public AllowDespawn(EntityLivingBase entity) {
            super(entity, entity.field_70170_p, (float) entity.field_70165_t, (float) entity.field_70163_u, (float) entity.field_70161_v);
        }
    }
}
