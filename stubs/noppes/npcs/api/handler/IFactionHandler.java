// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.IFactionHandler): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler;

import noppes.npcs.api.handler.data.IFaction;

public interface IFactionHandler {
    IFaction get(int id);
    IFaction create(String name, int color);
}
