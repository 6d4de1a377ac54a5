/*
 * Runs the genstructurenewrace command for a player. The template name is checked the same way as
 * for genstructure. A random native faction is then picked through FactionHandler, and the
 * template is spawned for that faction. The returned dimension number is used both to fetch that
 * dimension's world for the PerWorldData faction lookup and as the last argument to
 * StructureHandler.attemptToSpawnAt. Each failure point (an invalid template, no faction, or a
 * failed spawn) sends its own error to the player.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.PerWorldData;
import com.torsario.handlers.FactionHandler;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class GenstructureNewRace extends Command {

    public GenstructureNewRace() {
        super("genstructurenewrace", "Attempts to generate the specified structure for a randomly generated new native faction");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String template = parameters.length > 1 ? parameters[1] : null;
        if (template != null && StructureHandler.getTemplates().contains(template)) {
            // Called with a new empty list and the player's field_70170_p. The int result is later
            // used as a dimension number, and -1 means no faction was found.
            int homeworld = FactionHandler.getRandomNativeFaction(new ArrayList<>(), player.field_70170_p);
            if (homeworld != -1) {
                // The faction comes from the per-world data of the homeworld dimension's world,
                // not from the player's world. Both the faction and homeworld go to the spawn call
                // alongside the fixed 64 and 100.
                if (StructureHandler.attemptToSpawnAt(template, player.func_180425_c(), player.field_70170_p, 64, 100, PerWorldData.getFaction(CoreAPI.getWorldForDimension(homeworld)), homeworld)) {
                    CoreAPI.sendMessage(player, "Structure generated successfully!", false);
                    CoreAPI.sendConsoleEntry("Spawned: " + template + " successfully!", ConsoleMessageType.DEBUG);
                } else {
                    CoreAPI.sendMessage(player, "Failed to generate structure!", true);
                }
            } else {
                // Reached only when getRandomNativeFaction returned -1, so no spawn is tried.
                CoreAPI.sendMessage(player, "Failed to generate faction to spawn structure for!", true);
            }
        } else {
            CoreAPI.sendMessage(player, "You must specify a valid template!", true);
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
