/*
 * Lets an operator set the protected flag of the world the player is standing in. The argument is
 * parsed strictly as true or false and compared with PerWorldData.isProtected; it is written under
 * "isProtected" only when it differs. The role list holds "Admin" and isOPOnly is true.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class WorldProtectionCommand extends Command {

	public WorldProtectionCommand(){
		super("protectworld","Manages protection of a world");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {	
		// Precondition: parameters holds at least two entries, since this read sits outside the
		// try below.
		String value = parameters[1];
		Boolean requested = false;
		try{
			// Only "true" or "false", ignoring case, is taken; any other text gets the error below.
			if(!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) throw new IllegalArgumentException(value);
			requested = Boolean.valueOf(value);
		}
		catch(Exception e){
			CoreAPI.sendMessage(player,"You must specify true or false", true);
			return;
		}
		
		boolean current = PerWorldData.isProtected(player.field_70170_p);
		// Only a changed value is written; an equal value gets a message with the third argument
		// true and no write.
		if(current != requested.booleanValue()){
			// Stored as the string "true" or "false", not as a boolean.
			PerWorldData.addOrUpdate(player.field_70170_p, "isProtected", requested.toString());
			CoreAPI.sendMessage(player, "Updated protection status for world to: "+requested.toString(),false);
		}
		else{
			CoreAPI.sendMessage(player, "Protection status for world is already : "+requested.toString(), true);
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
		roles.add("Admin");
		return roles;
	}

	@Override
	public boolean isOPOnly() {
		return true;
	}
	
}
