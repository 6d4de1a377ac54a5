/*
 * Spawns an NPC at the calling player's position from a template, race and development stage given
 * as arguments. The player path first checks that all three arguments exist. It then validates
 * each against its enum, letting the template fall back to a clone name known to NpcHandler, and
 * finally calls NpcHandler.spawnNpcAt. The console and command-block paths throw
 * UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.handlers.NpcHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A command used to trigger the core mods npc spawner code.
 */
public class GenNpcCmd extends Command {

    public GenNpcCmd() {
        super("gennpc", "Attempts to generate the specified npc based on template, race and development level");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {

        String templateName = null;
        String race = null;
        String stage = null;

        // A missing argument throws ArrayIndexOutOfBoundsException here, and the catch prints
        // usage with the valid enum values. Index 0 is not read.
        try {
            templateName = parameters[1];
            race = parameters[2];
            stage = parameters[3];
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "This command requires 3 arguments, NpcType,  NpcRace and DevelopmentStage...", true);
            CoreAPI.sendMessage(player, "Valid races are: " + NpcRace.getString(), true);
            CoreAPI.sendMessage(player, "Valid types are: " + NpcType.getString(), true);
            CoreAPI.sendMessage(player, "Valid stages are: " + DevelopmentStage.getString(), true);
            CoreAPI.sendMessage(player, "You can also load a server side npc clone by name during testing, instead of a type!", true);
            return;
        }

        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name.
            // The command fails only if the name is also absent from the clone data keys;
            // otherwise a notice is sent and execution continues.
            NpcType.valueOf(templateName);
        } catch (Exception ex) {
            if (!NpcHandler.getAllCloneData().keySet().contains(templateName)) {
                CoreAPI.sendMessage(player, "NpcType " + templateName + " is not valid, select a valid Server side Npc Clone or from: " + NpcType.getString(), true);
                return;
            } else {
                //fall thru
                CoreAPI.sendMessage(player, "Clone found! - It is best to generate an npc type from the coremod though... ask Quillmere to add one!", true);
            }
        }

        try {
            NpcRace.valueOf(race);
        } catch (Exception ex) {
            CoreAPI.sendMessage(player, "Race " + race + " is not valid, select from: " + NpcRace.getString(), true);
            return;
        }

        try {
            DevelopmentStage.valueOf(stage);
        } catch (Exception ex) {
            CoreAPI.sendMessage(player, "DevelopmentStage " + stage + " is not valid, select from: " + DevelopmentStage.getString(), true);
            return;
        }

        try {
            // templateName is passed as a string, so a clone name works too. Race and stage are
            // parsed again from strings already validated above.
            NpcHandler.spawnNpcAt(player.field_70170_p, player.func_180425_c(), templateName, NpcRace.valueOf(race), DevelopmentStage.valueOf(stage), false);
            CoreAPI.sendMessage(player, "Spawning npc at your location....", false);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Failed to spawn Npc!", true);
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

    /**
     * Limited to the Admin role and, through isOPOnly, to operators.
     */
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
