// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.PlayerDataController): players' CustomNPCs data by UUID, in memory.
package noppes.npcs.controllers;

import java.util.HashMap;
import java.util.UUID;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import noppes.npcs.controllers.data.PlayerData;

public class PlayerDataController {
    public static PlayerDataController instance = new PlayerDataController();

    private final HashMap<UUID, PlayerData> data = new HashMap<UUID, PlayerData>();

    public PlayerData getPlayerData(EntityPlayer player) {
        UUID id = player.func_110124_au();
        PlayerData pd = data.get(id);
        if (pd == null) {
            pd = new PlayerData();
            pd.uuid = id;
            data.put(id, pd);
        }
        pd.playername = player.func_70005_c_();
        return pd;
    }

    /** Data of the player with this name (seen before on this server), or null. */
    public PlayerData getDataFromUsername(MinecraftServer server, String username) {
        for (PlayerData pd : data.values()) {
            if (pd.playername.equalsIgnoreCase(username)) return pd;
        }
        return null;
    }
}
