// Stand-in for Forge 1.12.2 (net.minecraftforge.event.entity.living.LivingHurtEvent): a living entity is about to take damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** The damage source is left out: nothing in the mod reads it. */
@Cancelable
public class LivingHurtEvent extends LivingEvent {
    /**
     * No getAmount or setAmount here, unlike Forge.
     */
    private float amount;

    public LivingHurtEvent(EntityLivingBase entity, float amount) {
        super(entity);
        this.amount = amount;
    }
}
