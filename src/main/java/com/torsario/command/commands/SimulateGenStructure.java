/*
 * Tries to place a named structure template at the player's location through
 * StructureHandler.attemptToSpawnAt, so template generation can be tested on demand. The name is
 * checked against StructureHandler.getTemplates before any attempt. The player is told the
 * outcome, and a success also writes a DEBUG console entry.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class SimulateGenStructure extends Command {

    public SimulateGenStructure(){
        super("simgenstructure","Simulates an attempt to generate the specified structure at the current location, regardless of the consequences");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // A missing argument becomes null instead of throwing, so it follows the same path as an
        // unknown name: the player sees the comma-joined list of valid templates.
        String templateName = parameters.length > 1 ? parameters[1] : null;

        if((templateName == null) || !StructureHandler.getTemplates().contains(templateName)){
            CoreAPI.sendChat(player, "You must specify a valid template!");
            CoreAPI.sendChat(player, "Valid options are: "+String.join(",",StructureHandler.getTemplates()));
            return;
        }
        
        // Generation runs at func_180425_c() in the player's field_70170_p, with the fixed
        // arguments 64 and 100 and the player passed along. The boolean result alone picks the
        // message.
        if(StructureHandler.attemptToSpawnAt(templateName, player.func_180425_c(), player.field_70170_p, 64, 100, player)){
            CoreAPI.sendMessage(player,"Structure generated successfully!",false);
            CoreAPI.sendConsoleEntry("Spawned: "+templateName+" successfully!", ConsoleMessageType.DEBUG);
        }else{
            CoreAPI.sendMessage(player,"Failed to generate structure!",true);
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
