// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.IEntity): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity;

import net.minecraft.entity.Entity;
import noppes.npcs.api.IPos;
import noppes.npcs.api.IWorld;

public interface IEntity<T extends Entity> {
    T getMCEntity();
    String getName();
    IPos getPos();
    IWorld getWorld();
    boolean isAlive();
    void setPosition(double x, double y, double z);
    void despawn();
}
