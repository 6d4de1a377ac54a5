/*
 * Teleports a stuck player to the nearest registered spawn, at most once per hour. The last use
 * time is stored in PlayerData under "lastUnstuck" as a millisecond timestamp string.
 * DimensionManager supplies the dimension properties, SpawnData.getNearestSpawnForPlayer picks the
 * target, and each use is logged to the console and the "alerts" channel.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.PlayerData;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class Unstuck extends Command {

    public Unstuck(){
        super("unstuck","Allows a player to return to the spawn to where they are, once per hour. Will clear player inventory.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // A missing or unparsable stored value leaves lastUnstuck null, which counts as never
        // used. The parse error's stack trace is printed.
        Long lastUnstuck = null;
        try{
            lastUnstuck = Long.valueOf(PlayerData.getForStatic(player.func_110124_au(), "lastUnstuck"));
        }catch(Exception e){
            e.printStackTrace();
        }

        // usable once per hour
        if(lastUnstuck == null || (lastUnstuck != null) && ((System.currentTimeMillis()-lastUnstuck) > 3600000)){

            // If getEffectiveDimId returns null, nothing happens: no message is sent and the
            // timestamp is not updated.
            DimensionProperties props = DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());
            
            if(props != null){
                Spawn spawn = SpawnData.getNearestSpawnForPlayer(player, props);
                
                if(spawn != null){
                    // Worlds -10..10 are outside the universe (dimension 0 among them) and keep the
                    // inventory; it is cleared everywhere else.
                    if(player.field_70170_p.field_73011_w.getDimension() < -10 || player.field_70170_p.field_73011_w.getDimension() > 10){
                        player.field_71071_by.func_174888_l();
                    }else{
                        CoreAPI.sendMessage(player, "Your inventory was not cleared as you were on world outside the universe.", true);
                    }

                    // Both log lines are written before the teleport, so they record the position
                    // the player is leaving.
                    CoreAPI.sendConsoleEntry("Player: "+player.func_70005_c_()+" got stuck at : "+player.func_180425_c().toString()+" on world : "+player.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.FINE);
                    CoreAPI.messageChannel("Player: "+player.func_70005_c_()+" got stuck at : "+player.func_180425_c().toString()+" on world : "+player.field_70170_p.field_73011_w.getDimension()+" and used the unstuck command.", "alerts");
                    spawn.teleportPlayerTo(player);
                    
                    // The timestamp is written only after a spawn was found and teleportPlayerTo
                    // was called, so a failed spawn lookup does not start the cooldown.
                    PlayerData.set(player.func_110124_au(), "lastUnstuck", String.valueOf(System.currentTimeMillis()));
                    CoreAPI.sendMessage(player,"Teleporting you to : "+spawn.getName(),true);
                }else{
                    CoreAPI.sendMessage(player, "Unable to determine nearest spawn location", true);
                    CoreAPI.messageChannel("Player: "+player.func_70005_c_()+" got stuck at : "+player.func_180425_c().toString()+" on world : "+player.field_70170_p.field_73011_w.getDimension()+" and couldnt be teleported back to a spawn!", "alerts");
                }

            }
        } else{
            if(lastUnstuck != null){
                // Remaining wait in whole seconds, rounded down by integer division. For example,
                // a last use 1000000 ms ago gives (3600000 - 1000000) / 1000 = 2600 seconds.
                CoreAPI.sendMessage(player,"You may use this command in "+((3600000-(System.currentTimeMillis()-lastUnstuck))/1000)+" seconds!",true);
            }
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
        // The role list is empty and isOPOnly returns false.
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }

    
    
}
