// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.entity.EntityRocket): a rocket entity with
// the member TorsaRio CoreMod calls, plus a plain setter.
package zmaster587.advancedRocketry.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityRocket extends Entity {

    private int destinationDimension;

    public EntityRocket(World world, int destinationDimension) {
        super(world);
        this.destinationDimension = destinationDimension;
    }

    /** The dimension the rocket flies to. */
    public int getDestinationDimension() {
        return destinationDimension;
    }
}
