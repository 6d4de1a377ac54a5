/*
 * Spawns a named structure template at the player's position in the player's world through
 * StructureHandler.attemptToSpawnAt. Success or failure is reported to the player, and success is
 * also written to the DEBUG console log. A missing or unknown name lists every loaded template
 * instead, so the command also serves as a listing.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ForceGenStructure extends Command{

    public ForceGenStructure() {
        super("forcegenstructure", "Attempts to generate the specified structure at the current location, regardless of the consequences");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player,  String[] parameters) {
        // A missing name is taken as null and gets the template listing. It must match a loaded
        // template exactly.
        String templateName = parameters.length > 1 ? parameters[1] : null;
        if (templateName != null && StructureHandler.getTemplates().contains(templateName)) {
           // Passes the player's func_180425_c position and world, the fixed values 64 and -1, and
           // the player. The returned boolean chooses the message.
           if (StructureHandler.attemptToSpawnAt(templateName, player.func_180425_c(), player.field_70170_p, 64, -1, player)) {
              CoreAPI.sendMessage(player, "Structure generated successfully!", false);
              // Only success is written to the console, at DEBUG. A failure is shown to the player
              // alone.
              CoreAPI.sendConsoleEntry("Spawned: " + templateName + " successfully!", ConsoleMessageType.DEBUG);
           }else {
              CoreAPI.sendMessage(player, "Failed to generate structure!", true);
           }
        }else {
            CoreAPI.sendChat(player, "You must specify a valid template!");
            // Joins the names with commas and no spaces, giving exactly the names this command
            // accepts.
            CoreAPI.sendChat(player, "Valid options are: " + String.join(",", StructureHandler.getTemplates()));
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
