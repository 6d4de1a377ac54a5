// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.Faction): only the members TorsaRio CoreMod calls,
// plus the race/stage/settled-world fields of the server's CustomNPCs build.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.HashSet;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.entity.EntityNPCInterface;

public class Faction implements IFaction {
    public int id = -1;
    public String name = "";
    public int color = 0xFF0000;
    public int defaultPoints = 1000;
    public int friendlyPoints = 1500;
    public int neutralPoints = 500;
    public boolean hideFaction = false;
    public boolean getsAttacked = false;
    public HashSet<Integer> attackFactions = new HashSet<Integer>();
    public ArrayList<Integer> settledWorlds = new ArrayList<Integer>();
    private String race = null;
    private int stage = 0;

    public Faction(int id, String name, int color, int defaultPoints) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.defaultPoints = defaultPoints;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public boolean getIsHidden() { return hideFaction; }
    public void setAttackedByMobs(boolean attacked) { getsAttacked = attacked; }

    public boolean hostileToFaction(int factionId) { return attackFactions.contains(factionId); }
    public void addHostile(int id) { attackFactions.add(id); }
    public int[] getHostileList() {
        int[] list = new int[attackFactions.size()];
        int i = 0;
        for (int id : attackFactions) list[i++] = id;
        return list;
    }

    public boolean hostileToNpc(EntityNPCInterface npc) { return hostileToFaction(npc.getFaction().id); }
    public boolean isAggressiveToNpc(EntityNPCInterface npc) { return hostileToNpc(npc); }

    private int points(EntityPlayer player) {
        return PlayerData.get(player).factionData.getFactionPoints(id);
    }
    public boolean isAggressiveToPlayer(EntityPlayer player) { return points(player) < neutralPoints; }
    public boolean isNeutralToPlayer(EntityPlayer player) {
        int p = points(player);
        return p >= neutralPoints && p < friendlyPoints;
    }
    public boolean isFriendlyToPlayer(EntityPlayer player) { return points(player) >= friendlyPoints; }

    public int playerStatus(IPlayer player) {
        EntityPlayer p = (EntityPlayer) player.getMCEntity();
        if (isAggressiveToPlayer(p)) return -1;
        if (isFriendlyToPlayer(p)) return 1;
        return 0;
    }

    // Server build additions: the race and development stage this faction stands for and the worlds it settled.
    public String getRace() { return race; }
    public void setRace(String race) { this.race = race; }
    public void setStage(int stage) { this.stage = stage; }
    public void addSettledWorld(int dimension) {
        if (!settledWorlds.contains(dimension)) settledWorlds.add(dimension);
    }
    public void removeSettledWorld(int dimension) { settledWorlds.remove(Integer.valueOf(dimension)); }

    @Override public String toString() { return "Faction[" + id + ":" + name + "]"; }
}
