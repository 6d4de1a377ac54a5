/*
 * Stores the calling player's spot as the default spawn for the player's current dimension in
 * ModData, then tells the player whether the store accepted it. Only player calls are handled, and
 * the command is OP-only and limited to the "Admin" role.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.ModData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class SetDefaultSpawnCmd extends Command {

    public SetDefaultSpawnCmd(){
        super("setdefaultspawn","Sets the default spawn for new players (and those without a valid respawn point) to the players current location");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // No arguments are read. The dimension comes from getDimension() and the spot from
        // func_180425_c(); both go to ModData.get().setDefaultSpawn, and its boolean result picks
        // the success or error message.
        if(ModData.get().setDefaultSpawn(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c())){
            CoreAPI.sendMessage(player,"Successfully set default spawn location!",false);
        }else{
            CoreAPI.sendMessage(player,"Failed to set default spawn location!",true);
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
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

    
    
}
