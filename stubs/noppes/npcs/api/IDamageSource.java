// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.IDamageSource): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

public interface IDamageSource {
    String getType();
    boolean isProjectile();
}
