/*
 * Marks a named dimension as doomed at a deadline given in minutes, then tells each recorded
 * visitor. Checks run in order (arguments, minimum delay, name lookup, already doomed, protected),
 * and the first failure messages the caller and returns before anything is written. The deadline
 * is stored as epoch milliseconds in PerWorldData, then each visitor from getVisitors may get an
 * offline message, a chat message, or both.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class doomWorld  extends Command{

	public doomWorld(){
		super("doomworld","Dooms a world using the following args: minutesuntildeath address");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		int minstildeath = 0;
		String dimension = null;
		try{
			// Non-numeric text makes Integer.valueOf throw, and missing entries throw index
			// errors; both reach the catch.
			minstildeath = Integer.valueOf(parameters[1]);
			dimension = parameters[2];
		}
		catch(Exception e){
			CoreAPI.sendChat(player, "You must specify a time until death in minutes and a designation!", true);
			return;
		}
		
		// 1440 itself is rejected, so the smallest accepted delay is 1441 minutes.
		if(minstildeath < 1440){
			CoreAPI.sendChat(player,"Must set mins til death to more than 1440", true);
			return;
		}
		
		DimensionProperties dimProps = DimensionManager.getInstance().getNameMap().get(dimension);
		if(dimProps == null){
			CoreAPI.sendChat(player,"Invalid designation: "+ dimension,true);
			return;
		}
		
		if(PerWorldData.get(dimProps.getId()).isDoomed()){
			CoreAPI.sendChat(player, "Cant doom a doomed world!", true);
			return;
		}
		
		if(PerWorldData.isProtected(dimProps.getId())){
			CoreAPI.sendChat(player, "Cant doom a protected world!", true);
			return;
		}
		
		//Mark world as doomed, with the time
		PerWorldData.get(dimProps.getId()).setDoomed(true);
		// The 60L makes the product long, so counts up to Integer.MAX_VALUE minutes do not
		// overflow; 1441 minutes adds 86,460,000 ms to now.
		PerWorldData.get(dimProps.getId()).setDoomedTime(System.currentTimeMillis() + minstildeath * 60L * 1000);
		
		// Notify players that have visited the world
		for(UUID id : PerWorldData.getVisitors(dimProps.getId())){
			if(CoreAPI.isLinked(id)){
				// Remaining time is recomputed from the stored deadline minus now, so it reads
				// slightly under the requested minutes.
				CoreAPI.messagePlayerOffline(id, "**" + dimProps.getName() + "** has been marked doomed for destruction by "+player.func_70005_c_()+", it will be reset in "
			+ CoreAPI.getEnglishTimeFromMs(PerWorldData.get(dimProps.getId()).getDoomedTime() - System.currentTimeMillis()) + "." + System.lineSeparator() + "If you have anything left on the world that you wish to keep, "
			+ "get it off there before then!");
			}
			// The null check comes first so isOnline is never given a null player.
			if(CoreAPI.getForgePlayer(id) != null && CoreAPI.isOnline(CoreAPI.getForgePlayer(id))){
				//Send to the player if online
				CoreAPI.sendChat(CoreAPI.getForgePlayer(id), dimProps.getName() + " has been marked doomed for destruction by "+player.func_70005_c_()+", it will be reset in "
			+ CoreAPI.getEnglishTimeFromMs(PerWorldData.get(dimProps.getId()).getDoomedTime() - System.currentTimeMillis()) + "." + System.lineSeparator() + "If you have anything left on the world that you wish to keep, "
			+ "get it off there before then!", true);
			}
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
		return true;
	}
	
}
