/*
 * Lets a player unmute a chat channel for themselves. It asks PlayerData whether the channel is
 * muted for the player's func_110124_au() key and removes the mute only if one exists. Any
 * exception in that step is reported as an unknown channel.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class UnmuteCommand extends Command {

    public UnmuteCommand(){
        super("unmute","Unmutes a specified chat channel.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // parameters[1] is read before the try, so a missing channel name is not caught by the
        // handler below.
        String channel = parameters[1];
        try{
           // Checking first means an unmuted channel gets a distinct error and unmuteChannel is
           // only called when a mute exists.
           if(PlayerData.isMuted(player.func_110124_au(), channel)){
                PlayerData.unmuteChannel(player.func_110124_au(), channel);
                CoreAPI.sendSuccess(player, "Channel unmuted!");
           }else{
                CoreAPI.sendMessage(player, "Channel is not muted!", true);
           }
        }catch(Exception e){
            // Every exception from isMuted or unmuteChannel ends up here, shown as a missing
            // channel, with the stack trace printed.
            CoreAPI.sendMessage(player, "Channel specified does not exist!", true);
            e.printStackTrace();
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
        return roles;
    }
    
    @Override
    public boolean isOPOnly() {
        return false;
    }
    
}
