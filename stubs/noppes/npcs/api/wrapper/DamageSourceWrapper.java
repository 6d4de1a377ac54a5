// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.DamageSourceWrapper): a plain IDamageSource for posting damage events.
package noppes.npcs.api.wrapper;

import noppes.npcs.api.IDamageSource;
import noppes.npcs.api.entity.IEntity;

public class DamageSourceWrapper implements IDamageSource {
    private final String type;
    private final boolean projectile;
    private final IEntity trueSource;

    public DamageSourceWrapper(String type, boolean projectile, IEntity trueSource) {
        this.type = type;
        this.projectile = projectile;
        this.trueSource = trueSource;
    }

    public String getType() { return type; }
    public boolean isProjectile() { return projectile; }
}
