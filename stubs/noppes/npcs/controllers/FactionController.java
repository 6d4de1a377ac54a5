// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.FactionController): the server's factions by id, in memory.
package noppes.npcs.controllers;

import java.util.HashMap;
import noppes.npcs.api.handler.IFactionHandler;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.data.Faction;

public class FactionController implements IFactionHandler {
    public static FactionController instance = new FactionController();

    public HashMap<Integer, Faction> factions = new HashMap<Integer, Faction>();
    private int lastUsedID = 0;

    public Faction getFaction(int id) { return factions.get(id); }
    public Faction get(int id) { return factions.get(id); }

    public Faction getFactionFromName(String name) {
        for (Faction f : factions.values()) {
            if (f.name.equalsIgnoreCase(name)) return f;
        }
        return null;
    }

    public int getUnusedId() {
        while (factions.containsKey(lastUsedID)) lastUsedID++;
        return lastUsedID;
    }

    public void saveFaction(Faction faction) {
        if (faction.id < 0) faction.id = getUnusedId();
        factions.put(faction.id, faction);
    }

    public IFaction create(String name, int color) {
        Faction f = new Faction(getUnusedId(), name, color, 1000);
        saveFaction(f);
        return f;
    }
}
