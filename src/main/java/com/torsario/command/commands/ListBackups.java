/*
 * Parses a dimension id from the first argument and asks BackupHandler to list that dimension's
 * backups to the issuing player. Only player use is handled, and the command is OP-only with an
 * "Admin" role list.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.BackupHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ListBackups extends Command {

    public ListBackups() {
        super("listbackups", "Lists available backups of a world");
    }


    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Any exception here is caught, shown to the player with its message and printed as a
        // stack trace. That covers a missing argument, a non-numeric id such as "abc", or a
        // failure inside listBackups.
        try {
            String dimensionID = parameters[1];
            Integer id = Integer.valueOf(dimensionID);
            BackupHandler.listBackups(id, player);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Failed to enumerate backups: " + e.getMessage(), true);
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
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
