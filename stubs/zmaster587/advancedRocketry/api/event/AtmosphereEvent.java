// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.api.event.AtmosphereEvent): the atmosphere
// event TorsaRio CoreMod listens to (posted on MinecraftForge.EVENT_BUS).
package zmaster587.advancedRocketry.api.event;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class AtmosphereEvent extends Event {

    private final Entity entity;
    /** The entity's world. */
    public final World world;

    public AtmosphereEvent(Entity entity) {
        this.entity = entity;
        this.world = entity == null ? null : entity.field_70170_p;
    }

    /** The entity the atmosphere acts on. */
    public Entity getEntity() {
        return entity;
    }

    /**
     * Posted each time the atmosphere would act on an entity (suffocation, pressure, heat);
     * cancelling it spares the entity this tick.
     */
    @Cancelable
    public static class AtmosphereTickEvent extends AtmosphereEvent {
        public AtmosphereTickEvent(Entity entity) {
            super(entity);
        }
    }
}
