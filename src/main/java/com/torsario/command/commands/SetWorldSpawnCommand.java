/*
 * Stores the calling player's spot as the spawn coordinates for the player's current dimension in
 * PerWorldData and reports whether that worked. It follows the same steps as the default-spawn
 * command but writes to PerWorldData instead of ModData.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class SetWorldSpawnCommand extends Command {

    public SetWorldSpawnCommand(){
        super("setworldspawn","Sets the world spawn for new players (and those without a valid respawn point) to the players current location");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Takes no arguments. The boolean returned by PerWorldData.setSpawnCoords, called with the
        // getDimension() id and the value of func_180425_c(), decides which message the player
        // sees.
        if(PerWorldData.setSpawnCoords(player.field_70170_p.field_73011_w.getDimension(),player.func_180425_c())){
            CoreAPI.sendMessage(player,"Successfully set world spawn location!",false);
        }else{
            CoreAPI.sendMessage(player,"Failed to set world spawn location!",true);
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
