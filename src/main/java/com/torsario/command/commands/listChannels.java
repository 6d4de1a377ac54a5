/*
 * Lists every channel in the registry's read-only map with its description and whether the player
 * may send and receive in it. Each channel gets two chat lines, in the map's value-iteration
 * order. The command is not OP-only and its role list is empty.
 */
package com.torsario.command.commands;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class listChannels extends Command{

	public listChannels(){
		super("listchannels","Lists channels a player can speak in");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		// Every registered channel is shown, including ones the player cannot use; permissions are
		// reported rather than filtered.
		for(Channel c : TorsaRioMod.getChannelRegistry().getRegisteredReadOnly().values()){
			CoreAPI.sendChat(player, "Channel: " + c.getName() + ", Description: " + c.getDescription());
			// Speak reflects canSend and Listen reflects canReceive, each for this player.
			CoreAPI.sendChat(player, "Permissions | Speak: " +(c.canSend(player) == true ? "Allowed" : "Denied") + ", Listen: " + (c.canReceive(player) == true ? "Allowed" : "Denied"));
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
