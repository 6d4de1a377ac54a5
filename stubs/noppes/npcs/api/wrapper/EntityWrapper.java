// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.EntityWrapper): an IEntity over a Minecraft entity.
package noppes.npcs.api.wrapper;

import net.minecraft.entity.Entity;
import noppes.npcs.api.IPos;
import noppes.npcs.api.IWorld;
import noppes.npcs.api.entity.IEntity;

public class EntityWrapper<T extends Entity> implements IEntity<T> {
    protected final T entity;

    public EntityWrapper(T entity) { this.entity = entity; }

    public T getMCEntity() { return entity; }
    public String getName() { return entity.func_70005_c_(); }
    public IPos getPos() { return new PosWrapper(entity.func_180425_c()); }
    public IWorld getWorld() { return new WorldWrapper(entity.field_70170_p); }
    public boolean isAlive() { return entity.func_70089_S(); }
    public void setPosition(double x, double y, double z) { entity.func_70634_a(x, y, z); }
    public void despawn() {
        entity.func_70106_y();
        if (entity.field_70170_p != null) entity.field_70170_p.func_72900_e(entity);
    }

    @Override public boolean equals(Object o) { return o instanceof EntityWrapper && ((EntityWrapper<?>) o).entity == entity; }
    @Override public int hashCode() { return System.identityHashCode(entity); }
}
