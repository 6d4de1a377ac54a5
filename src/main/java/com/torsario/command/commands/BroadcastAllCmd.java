/*
 * Sends one text to every linked account. An online linked player gets in-game chat, and anyone
 * else gets a Discord direct message through the guild of the integration's channel. The player
 * and console paths run the same loop. They differ only in where a failure for one link is
 * reported, and that failure never stops the loop for the other links.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;

import de.erdbeerbaerlp.dcintegration.DiscordIntegration;
import de.erdbeerbaerlp.dcintegration.links.PlayerLink;
import de.erdbeerbaerlp.dcintegration.links.PlayerLinkController;

import java.util.ArrayList;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.PrivateChannel;
import net.dv8tion.jda.api.requests.RestAction;
import net.dv8tion.jda.api.requests.restaction.MessageAction;
import net.minecraft.entity.player.EntityPlayer;

public class BroadcastAllCmd extends Command{

    public BroadcastAllCmd() {
        super("broadcastall", "Broadcasts to all players online, as well as all offline linked players.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Joins all tokens with spaces and removes every occurrence of "broadcastall ". For
        // example, ["broadcastall", "hi", "all"] becomes "hi all".
        String message = String.join(" ", parameters).replace("broadcastall ", "");
        Guild guild = DiscordIntegration.discord_instance.getChannel().getGuild();
        for (PlayerLink l : PlayerLinkController.getAllLinks()) {
            try {
                // The Discord message is sent only when the linked Minecraft player is not found
                // online.
                if (CoreAPI.getForgePlayer(l.mcPlayerUUID) != null) {
                    CoreAPI.sendChat(CoreAPI.getForgePlayer(l.mcPlayerUUID), message);
                }else {
                    // Returns null when the Discord user is not in this guild, and that link is
                    // then skipped without a message.
                    Member m = guild.getMemberById(l.discordID);
                    if (m != null) {
                        RestAction<PrivateChannel> pc = m.getUser().openPrivateChannel();
                        // complete() blocks until Discord answers, so messages go out one at a
                        // time on the calling thread, and a REST failure throws into the catch.
                        PrivateChannel privChannel = pc.complete();
                        MessageAction sendMessage = privChannel.sendMessage(message);
                        sendMessage.complete();
                    }
                }
            }catch(Exception e) {
                // Names both IDs of the failing link so the issuer can identify it.
                CoreAPI.sendChat(player, "Failed to message : " + l.discordID + " : " + l.mcPlayerUUID + ", error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        String message = String.join(" ", parameters).replace("broadcastall ", "");
        Guild guild = DiscordIntegration.discord_instance.getChannel().getGuild();
        for (PlayerLink l : PlayerLinkController.getAllLinks()) {
            try {
                if (CoreAPI.getForgePlayer(l.mcPlayerUUID) != null) {
                    CoreAPI.sendChat(CoreAPI.getForgePlayer(l.mcPlayerUUID), message);
                }else {
                    Member m = guild.getMemberById(l.discordID);
                    if (m != null) {
                        RestAction<PrivateChannel> pc = m.getUser().openPrivateChannel();
                        PrivateChannel privChannel = pc.complete();
                        MessageAction sendMessage = privChannel.sendMessage(message);
                        sendMessage.complete();
                    }
                }
            }catch(Exception e) {
                CoreAPI.sendConsoleEntry("Failed to message : " + l.discordID + " : " + l.mcPlayerUUID + ", error: " + e.getMessage(), ConsoleMessageType.INFO);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list, unlike the other commands in this package, which list "Admin".
     */
    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
    
}
