/*
 * Runs the genstructure command for a player. It takes a template name from the second parameter
 * and checks it against StructureHandler's template list. A known name goes to
 * StructureHandler.attemptToSpawnAt, and the result is reported to the player and, on success, to
 * the debug console. On bad input the player is shown the valid template names. The command names
 * the Admin role and is marked operator-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class GenStructureCmd extends Command {

    public GenStructureCmd() {
        super("genstructure", "Attempts to generate the specified structure");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The template is read from index 1, so an array with fewer than two entries gives null
        // and falls through to the invalid-template branch.
        String template = parameters.length > 1 ? parameters[1] : null;
        if (template != null && StructureHandler.getTemplates().contains(template)) {
            // The spawn call passes the player's func_180425_c() and field_70170_p with the fixed
            // values 64 and 100, and reports success as a boolean.
            if (StructureHandler.attemptToSpawnAt(template, player.func_180425_c(), player.field_70170_p, 64, 100)) {
                CoreAPI.sendMessage(player, "Structure generated successfully!", false);
                CoreAPI.sendConsoleEntry("Spawned: " + template + " successfully!", ConsoleMessageType.DEBUG);
                // Returning here keeps the failure message below from also being sent after a
                // success.
                return;
            }
            CoreAPI.sendMessage(player, "Failed to generate structure!", true);
            return;
        } else {
            CoreAPI.sendMessage(player, "You must specify a valid template!", true);
            // Names are joined with a bare comma and no spaces, so templates a and b print as
            // "a,b".
            CoreAPI.sendMessage(player, "Valid options are: " + String.join(",", StructureHandler.getTemplates()), true);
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
        // A new list is built on each call, holding only "Admin".
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
