// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.PlayerData): a player's CustomNPCs data, kept in memory by UUID.
package noppes.npcs.controllers.data;

import java.util.UUID;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.controllers.PlayerDataController;

public class PlayerData {
    public final PlayerQuestData questData = new PlayerQuestData(this);
    public final PlayerFactionData factionData = new PlayerFactionData();
    public String playername = "";
    public UUID uuid;
    /** Set when the client needs the data again; nothing reads it on the stand-in. */
    public boolean updateClient = false;

    public static PlayerData get(EntityPlayer player) {
        return PlayerDataController.instance.getPlayerData(player);
    }
}
