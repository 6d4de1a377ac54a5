/*
 * Forwards a text message to a named channel through CoreAPI.messageChannel, from either a player
 * or the console. Both paths parse the arguments the same way and differ only in where a failure
 * is reported. Command block calls are not handled.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;

public class SendToDiscordCmd extends Command {

    public SendToDiscordCmd(){
        super("sendtochannel","Sends a message to a specified discord channel.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try{
            // With fewer than two arguments this throws ArrayIndexOutOfBoundsException and the
            // player gets the generic failure message. With only a channel name,
            // copyOfRange(parameters, 2, 2) gives an empty array, so an empty string is sent.
            String channel = parameters[1];
            // The message is every parameter after the command word and the channel name. E.g.
            // {"sendtochannel","alerts","server","up"} gives "server up".
            String message = String.join(" ", Arrays.copyOfRange(parameters, 2, parameters.length));
            CoreAPI.messageChannel(message, channel);
        }catch(Exception e){
            // The exception is not logged or shown; only this generic text reaches the player.
            CoreAPI.sendMessage(player, "Failed to send message!", true);
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        try{
            // Parses exactly like the player path, but a failure is written to the console as a
            // WARNING entry instead of a chat message.
            String channel = parameters[1];
            String message = String.join(" ", Arrays.copyOfRange(parameters, 2, parameters.length));
            CoreAPI.messageChannel(message, channel);
        }catch(Exception e){
            CoreAPI.sendConsoleEntry("Failed to send message!", ConsoleMessageType.WARNING);
        }
    }

    @Override
    public ArrayList<String> validForRoles() {
        // The list is empty, while isOPOnly below returns true.
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

    
    
}
