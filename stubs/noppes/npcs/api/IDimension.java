// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.IDimension): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

public interface IDimension {
    int getId();
}
