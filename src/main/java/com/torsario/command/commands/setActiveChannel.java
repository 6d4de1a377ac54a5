/*
 * Switches the calling player's stored activeChannel in PlayerData to a registered channel. It
 * first checks that the channel exists, differs from the current one and passes canSend for the
 * player, then reads the value back to confirm it was saved. Non-operators may use it, and only
 * the player path is implemented.
 */
package com.torsario.command.commands;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class setActiveChannel extends Command {

    public setActiveChannel() {
        super("speakin", "Sets a players active chat channel");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try {
            String newChannel = parameters[1];
            String currentChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
            // A player with no stored channel is first given "universe", so if such a player asks
            // for "universe" they are told it is already active.
            if (currentChannel == null) {
                PlayerData.set(player.func_110124_au(), "activeChannel", "universe");
                currentChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
            }
            Channel channel = TorsaRioMod.getChannelRegistry().getRegistered(newChannel);
            if (channel == null) {
                CoreAPI.sendMessage(player, "That channel does not exist!", true);
                return;
            }
            // The comparison uses the registered channel's getName(), while the value saved below
            // is the raw argument newChannel.
            if (channel.getName().equals(currentChannel)) {
                CoreAPI.sendMessage(player, "You are already talking in channel : " + channel.getName(), true);
                return;
            }
            if (!channel.canSend(player)) {
                CoreAPI.sendMessage(player, "You dont have permission to talk in channel : " + channel.getName(), true);
                return;
            }
            PlayerData.set(player.func_110124_au(), "activeChannel", newChannel);
            // Reading the value back after set confirms the write; a null result produces the
            // error message instead of a confirmation.
            String savedChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
            if (savedChannel != null) {
                CoreAPI.sendInfo(player, "Your active chat channel is: " + savedChannel);
            } else {
                CoreAPI.sendMessage(player, "An error has occured setting your active chat channel. Please report this to staff.", true);
            }
        } catch (Exception e) {
            // A missing argument at parameters[1] also ends up here, with the same error text and
            // a stack trace.
            CoreAPI.sendMessage(player, "An error has occured setting your active chat channel. Please report this to staff.", true);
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
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }

}
