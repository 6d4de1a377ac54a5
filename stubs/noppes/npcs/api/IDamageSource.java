// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.IDamageSource): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

import noppes.npcs.api.entity.IEntity;

public interface IDamageSource {
    String getType();
    boolean isProjectile();
    IEntity getTrueSource();
}
