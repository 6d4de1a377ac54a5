// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IFaction): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

import noppes.npcs.api.entity.IPlayer;

public interface IFaction {
    int getId();
    String getName();
    /** -1 hostile, 0 neutral, 1 friendly, from the player's points against the thresholds. */
    int playerStatus(IPlayer player);
    boolean hostileToFaction(int factionId);
    int[] getHostileList();
    void addHostile(int id);
    boolean getIsHidden();
    void setAttackedByMobs(boolean attacked);
}
