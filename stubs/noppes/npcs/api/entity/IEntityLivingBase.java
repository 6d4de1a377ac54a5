// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.IEntityLivingBase): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity;

import net.minecraft.entity.EntityLivingBase;

public interface IEntityLivingBase<T extends EntityLivingBase> extends IEntity<T> {
    T getMCEntity();
}
