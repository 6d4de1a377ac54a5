// Stand-in for Forge 1.12.2 (net.minecraftforge.event.world.ExplosionEvent): only the members TorsaRio CoreMod calls.
package net.minecraftforge.event.world;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ExplosionEvent extends Event {
    private final World world;
    private final Explosion explosion;

    public ExplosionEvent(World world, Explosion explosion) {
        this.world = world;
        this.explosion = explosion;
    }

    public World getWorld() {
        return world;
    }

    public Explosion getExplosion() {
        return explosion;
    }

    /** Before the explosion happens; cancelling stops it. */
    @Cancelable
    public static class Start extends ExplosionEvent {
        public Start(World world, Explosion explosion) {
            super(world, explosion);
        }
    }

    /**
     * After the explosion has worked out what it hits, before it acts: handlers may remove
     * positions and entities. The blocks are the explosion's own list (Explosion.func_180343_e()),
     * the entities the list the poster passes (kept, not copied).
     */
    public static class Detonate extends ExplosionEvent {
        private final List<Entity> affectedEntities;

        public Detonate(World world, Explosion explosion, List<Entity> affectedEntities) {
            super(world, explosion);
            this.affectedEntities = affectedEntities;
        }

        public List<BlockPos> getAffectedBlocks() {
            return getExplosion().func_180343_e();
        }

        public List<Entity> getAffectedEntities() {
            return affectedEntities;
        }
    }
}
