package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

/**
 * As genstructure, but the structure is spawned abandoned.
 */
public class GenStructureAbandoned extends Command {

    public GenStructureAbandoned() {
        super("genstructureabandoned", "Attempts to generate the specified structure, abandoned");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The template is the word after the command name; with none given it falls through to the
        // list of valid names.
        String template = parameters.length > 1 ? parameters[1] : null;
        // Only an exact match against a known template name is tried.
        if (template != null && StructureHandler.getTemplates().contains(template)) {
            // Only a true return counts as success. On false the player gets the failure message
            // and nothing goes to the console.
            if (StructureHandler.attemptToSpawnAt(template, player.func_180425_c(), player.field_70170_p, 64, 100, null, -1, null, true)) {
                CoreAPI.sendMessage(player, "Structure generated successfully!", false);
                CoreAPI.sendConsoleEntry("Spawned abandoned: " + template + " successfully!", ConsoleMessageType.DEBUG);
                return;
            }
            CoreAPI.sendMessage(player, "Failed to generate structure!", true);
        } else {
            CoreAPI.sendMessage(player, "You must specify a valid template!", true);
            // The valid names are joined with bare commas, so names that hold spaces cannot be
            // told apart.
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
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
