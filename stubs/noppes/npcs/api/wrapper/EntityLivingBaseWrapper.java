// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.EntityLivingBaseWrapper): an IEntityLivingBase over a living entity.
package noppes.npcs.api.wrapper;

import net.minecraft.entity.EntityLivingBase;
import noppes.npcs.api.entity.IEntityLivingBase;

public class EntityLivingBaseWrapper<T extends EntityLivingBase> extends EntityWrapper<T> implements IEntityLivingBase<T> {
    public EntityLivingBaseWrapper(T entity) { super(entity); }
}
