// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.api.RocketEvent): the rocket events TorsaRio
// CoreMod listens to (posted on MinecraftForge.EVENT_BUS).
package zmaster587.advancedRocketry.api;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RocketEvent extends Event {

    private final Entity entity;
    /** The rocket's world. */
    public final World world;

    public RocketEvent(Entity rocket) {
        this.entity = rocket;
        this.world = rocket == null ? null : rocket.field_70170_p;
    }

    /** The rocket. */
    public Entity getEntity() {
        return entity;
    }

    /** Posted before a rocket launches; cancelling it keeps the rocket on the pad. */
    @Cancelable
    public static class RocketPreLaunchEvent extends RocketEvent {
        public RocketPreLaunchEvent(Entity rocket) {
            super(rocket);
        }
    }
}
