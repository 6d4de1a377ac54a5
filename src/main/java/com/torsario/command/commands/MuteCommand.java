/*
 * Lets any player mute a chat channel for themselves, keyed by their func_110124_au() value in
 * PlayerData. Only player use is handled, and the command is not OP-only and lists no roles.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class MuteCommand extends Command {

    public MuteCommand() {
        super("mute", "Mutes a specified chat channel.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String channel = parameters[1];
        // Checks isMuted before muteChannel so a repeat request reports "already muted" instead of
        // muting again. Any exception from either call is reported as a channel that does not
        // exist.
        try {
            if(!PlayerData.isMuted(player.func_110124_au(), channel)) {
                PlayerData.muteChannel(player.func_110124_au(), channel);
                CoreAPI.sendSuccess(player, "Channel muted!");
            } else {
                CoreAPI.sendMessage(player, "Channel is already muted!", true);
            }
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Channel specified does not exist!", true);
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
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }

}
