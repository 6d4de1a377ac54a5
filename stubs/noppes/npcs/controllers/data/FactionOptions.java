// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.FactionOptions): faction points given (or taken) by a quest or a killed NPC.
package noppes.npcs.controllers.data;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.controllers.FactionController;

public class FactionOptions {
    public boolean decreaseFactionPoints = false;
    public boolean decreaseFaction2Points = false;
    public int factionId = -1;
    public int faction2Id = -1;
    public int factionPoints = 100;
    public int faction2Points = 100;

    /** Applies both point changes to player (factions that do not exist are skipped). */
    public void addPoints(EntityPlayer player) {
        PlayerFactionData data = PlayerData.get(player).factionData;
        if (factionId >= 0 && FactionController.instance.getFaction(factionId) != null) {
            data.increasePoints(factionId, decreaseFactionPoints ? -factionPoints : factionPoints);
        }
        if (faction2Id >= 0 && FactionController.instance.getFaction(faction2Id) != null) {
            data.increasePoints(faction2Id, decreaseFaction2Points ? -faction2Points : faction2Points);
        }
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a("FactionId", factionId);
        tag.func_74768_a("FactionPoints", factionPoints);
        tag.func_74757_a("DecreaseFactionPoints", decreaseFactionPoints);
        tag.func_74768_a("Faction2Id", faction2Id);
        tag.func_74768_a("Faction2Points", faction2Points);
        tag.func_74757_a("DecreaseFaction2Points", decreaseFaction2Points);
        return tag;
    }

    public void readFromNBT(NBTTagCompound tag) {
        if (!tag.func_74764_b("FactionId")) return;
        factionId = tag.func_74762_e("FactionId");
        factionPoints = tag.func_74762_e("FactionPoints");
        decreaseFactionPoints = tag.func_74767_n("DecreaseFactionPoints");
        faction2Id = tag.func_74762_e("Faction2Id");
        faction2Points = tag.func_74762_e("Faction2Points");
        decreaseFaction2Points = tag.func_74767_n("DecreaseFaction2Points");
    }
}
