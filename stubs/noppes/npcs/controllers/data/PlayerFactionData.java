// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.PlayerFactionData): a player's points per faction.
package noppes.npcs.controllers.data;

import java.util.HashMap;
import noppes.npcs.controllers.FactionController;

public class PlayerFactionData {
    public final HashMap<Integer, Integer> factionData = new HashMap<Integer, Integer>();

    /** Points the player has with faction id; the faction's default points until changed. */
    public int getFactionPoints(int id) {
        Integer p = factionData.get(id);
        if (p != null) return p;
        Faction f = FactionController.instance.getFaction(id);
        return f == null ? 0 : f.defaultPoints;
    }

    public void increasePoints(int id, int points) {
        factionData.put(id, getFactionPoints(id) + points);
    }
}
