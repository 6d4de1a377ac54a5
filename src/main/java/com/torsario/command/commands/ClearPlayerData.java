/*
 * Lets a player wipe their own stored player data. The PlayerData record for the player's
 * func_110124_au value is asked to remove that same key. The boolean it returns chooses a plain
 * message or an error message, and other sources of the command are refused.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ClearPlayerData extends Command{

    public ClearPlayerData() {
        super("clearplayerdata", "Clears the current players player data");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The lookup and the removal both use the issuing player's own func_110124_au value and
        // ignore parameters. A player can therefore only clear their own data.
        if (PlayerData.get(player.func_110124_au()).removeForPlayer(player.func_110124_au())) {
            CoreAPI.sendMessage(player, "Your player data has been reset.", false);
        }else {
            CoreAPI.sendMessage(player, "Your player data could not be reset.", true);
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
    
}
