/*
 * Stores the first argument as the nickname of the player's current world via
 * PerWorldData.get(...).setNickname and confirms success. The console path does nothing and
 * command blocks throw.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class setnickname extends Command {

    public setnickname() {
        super("setnickname", "Sets a worlds nickname");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Only parameters[1] is taken, so a multi-word name keeps just its first word.
        String nickname = parameters.length > 1 ? parameters[1] : null;
        // With no argument the command logs an INFO console entry and returns without replying to
        // the player.
        if (nickname == null) {
            CoreAPI.sendConsoleEntry("setdescription failed to execute at all, due to lack of arguments!", ConsoleMessageType.INFO);
            return;
        }

        try {
            PerWorldData.get(player.field_70170_p).setNickname(nickname);
            CoreAPI.sendSuccess(player, "Successfully set name!");
        } catch (Exception e) {
            // Any exception from the lookup or the setter becomes a "Failed to set name!" reply;
            // nothing is printed to the logs.
            CoreAPI.sendMessage(player, "Failed to set name!", true);
        }

    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
