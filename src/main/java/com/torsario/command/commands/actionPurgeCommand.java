/*
 * Runs ServerChatListener.actionPurge from either a player or the console, ignoring the player and
 * arguments, so output goes wherever actionPurge sends it. Command blocks throw. The command is
 * OP-only with an empty role list.
 */
package com.torsario.command.commands;

import com.torsario.command.Command;
import com.torsario.listener.listeners.ServerChatListener;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class actionPurgeCommand extends Command{

	public actionPurgeCommand(){
		super("actionpurge","Purges inactive worlds, and warns players (online and offline) of worlds approaching their inactivity "
				+ " threshold");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		// Neither player nor parameters are passed on; every caller gets the same purge.
		ServerChatListener.actionPurge();
	}

	@Override
	public void processCommandForCommandBlock(String[] parameters) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void processCommandForConsole(String[] parameters) {
		ServerChatListener.actionPurge();
		
	}

	@Override
	public ArrayList<String> validForRoles() {
		ArrayList<String> roles = new ArrayList<String>();
		return roles;
	}

	@Override
	public boolean isOPOnly() {
		return true;
	}
	
	
	
}
