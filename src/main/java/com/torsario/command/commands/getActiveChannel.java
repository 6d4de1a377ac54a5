/*
 * Tells the player their active chat channel, read from PlayerData under "activeChannel". When no
 * value is stored, it writes "universe" and reads it back, so the first call also sets the
 * default. Any exception produces a staff-report message and a stack trace.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class getActiveChannel extends Command {

	public getActiveChannel(){
		super("speakingin", "Gets a players active chat channel");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		try{
		String channel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
		if(channel == null){
			// The default is written to PlayerData, not just shown, so later reads return it.
			PlayerData.set(player.func_110124_au(), "activeChannel", "universe");
			channel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
		}
		// Covers a read-back that still returns null after the set; the player then gets the error
		// text instead of a channel.
		if(channel != null)
			CoreAPI.sendInfo(player,"Your active chat channel is: " + channel);
		else
			CoreAPI.sendInfo(player,"An error has occured obtaining your active chat channel. Please report this to staff.");
		}
		catch(Exception e){
			CoreAPI.sendMessage(player, "An error has occured obtaining your active chat channel. Please report this to staff.",true);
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
