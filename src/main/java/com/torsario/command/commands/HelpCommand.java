/*
 * Sends the requesting player one message per command in the mod's command registry, formatted as
 * "name : help text". No roles are named and the command is not operator-only.
 */
package com.torsario.command.commands;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class HelpCommand extends Command {

    public HelpCommand() {
        super("help", "Shows a list of commands provided by coremod and a brief description.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Messages follow the iteration order of the registry map's values(), and any registered
        // command, this one included, is listed.
        for (Command c : TorsaRioMod.getCommandRegistry().getRegistered().values()) {
            CoreAPI.sendMessage(player, c.name + " : " + c.helpText, false);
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
        // A new empty list is returned on each call, so no role is named for this command.
        return new ArrayList<String>();
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }

}
