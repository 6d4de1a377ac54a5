// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.IEntityLiving): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity;

import net.minecraft.entity.EntityLiving;

public interface IEntityLiving<T extends EntityLiving> extends IEntityLivingBase<T> {
    T getMCEntity();
    boolean isAttacking();
    void setAttackTarget(IEntityLivingBase living);
}
