package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Teleports the player to the position of another online player, in that player's world.
 */
public class GotoplayerCommand extends Command {

    public GotoplayerCommand() {
        super("gotoplayer", "Teleports you to the specified online player");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        if (parameters.length < 2) {
            CoreAPI.sendMessage(player, "You must specify a player name!", true);
            return;
        }
        // Null means no online player has that name. An offline player cannot be the target.
        EntityPlayer target = CoreAPI.getForgePlayer(parameters[1]);
        if (target == null) {
            CoreAPI.sendMessage(player, "No player by name: " + parameters[1] + " is online!", true);
            return;
        }
        // The target's own world is passed, so this also crosses dimensions. The destination is
        // the target's block position at this moment.
        CoreAPI.teleporter(player, target.field_70170_p, target.func_180425_c());
        CoreAPI.sendMessage(player, "Teleported to " + target.func_70005_c_() + ".", false);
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
