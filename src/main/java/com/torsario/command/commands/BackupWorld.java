/*
 * Backs up one world for a player, using the dimension number given after the command word.
 * BackupHandler.backup returns a boolean, and that result chooses a success or an error message.
 * Command blocks and the console get UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.BackupHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class BackupWorld extends Command{

	public BackupWorld() {
		super("backupworld", "Creates a backup of a world");
	}

	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		try {
			// parameters[0] holds the command word, so the dimension is the second token. A
			// missing token or non-digits throw, and the catch below reports it.
			String dimensionID = parameters[1];
			Integer id = Integer.valueOf(dimensionID);
			if (BackupHandler.backup(id)) {
				CoreAPI.sendMessage(player, "Successfully backed up : " + id, false);
			}else {
				CoreAPI.sendMessage(player, "Failed to back up : " + id, true);
			}
		}catch(Exception e) {
			// Any exception's message goes to the player and its trace goes to standard error.
			CoreAPI.sendMessage(player, "Failed to perform backup: " + e.getMessage(), true);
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
		ArrayList<String> roles = new ArrayList();
		roles.add("Admin");
		return roles;
	}

	@Override
	public boolean isOPOnly() {
		return true;
	}
	
}
