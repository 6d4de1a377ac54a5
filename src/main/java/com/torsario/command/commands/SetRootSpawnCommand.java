/*
 * Creates or updates a named Spawn entry at the player's location, used as a fallback spawn. In
 * dimension -2 the owner identifier is the id of the space station the player is aboard; anywhere
 * else it is the dimension id. The other fields come from five arguments, and the finished Spawn
 * goes to SpawnData.addOrUpdateEntry.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.SpawnType;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.controllers.FactionController;

import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;

public class SetRootSpawnCommand extends Command {

    public SetRootSpawnCommand() {
        super("setrootspawn","Sets the fallback spawn for players");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        int identifier = 0;
        boolean isStation = false;
                
        // Dimension -2 is treated as station space. SpaceObjectManager must find a station at
        // func_180425_c(), and that station's id becomes the identifier with SpawnType.Station.
        if(player.field_70170_p.field_73011_w.getDimension() == -2){
            ISpaceObject spaceObject = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
            if(spaceObject == null){
                CoreAPI.sendMessage(player,"You cannot run this command when not aboard a station!",true);
                // Returning here leaves SpawnData untouched.
                return;
            }
            identifier = spaceObject.getId();
            isStation = true;
        }else{
            identifier = player.field_70170_p.field_73011_w.getDimension();
        }

        // The arguments are, in order: name, protected flag, faction id, minimum reputation and
        // maximum reputation. For example {"setrootspawn","North_Gate","true","3","0","500"} gives
        // the name "North Gate". Boolean.valueOf returns false for any text other than "true" (any
        // case). A missing or non-numeric integer throws into the catch below.
        try{
            String name = parameters[1].replace("_", " ");
            Boolean isProtected = Boolean.valueOf(parameters[2]);
            int factionID = Integer.valueOf(parameters[3]);
            int repMin = Integer.valueOf(parameters[4]);
            int repMax = Integer.valueOf(parameters[5]);
            // If FactionController does not know the faction id, the spawn is stored with no
            // faction: id -1 and both reputation bounds set to 0.
            if(FactionController.instance.getFaction(factionID) == null){
                repMin = 0;
                repMax = 0;
                factionID = -1;
            }

            Spawn s = new Spawn(name,
            identifier,
            (isStation) ? SpawnType.Station : SpawnType.Planet,
            isProtected,
            player.func_180425_c().func_177958_n(),
            player.func_180425_c().func_177956_o(),
            player.func_180425_c().func_177952_p(),
            factionID,
            repMin,
            repMax);

            // addOrUpdateEntry is the only write. Every parse error happens before it, so a bad
            // argument never leaves a partial entry.
            SpawnData.addOrUpdateEntry(s);
            CoreAPI.sendMessage(player,"Success setting spawn location!",false);
        }catch(Exception e){
            e.printStackTrace();
            CoreAPI.sendMessage(player,"Error setting spawn location, check the server logs.",true);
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
