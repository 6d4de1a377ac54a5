/*
 * Counts the entities in the player's current world by fully qualified class name and prints one
 * chat line per class. A single pass over field_72996_f fills a HashMap of counts. Output order
 * follows HashMap iteration, so it is unsorted. Roles are Admin and Moderator, and the command is
 * OP-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class getEntitiesOnDim extends Command{

	public getEntitiesOnDim() {
		super("eaudit", "Lists entities by type on a world");
	}

	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		try{
			HashMap<String,Integer> hash = new HashMap<String,Integer>();
			// The size is read before counting, so this header gives the total that the per-class
			// counts add up to.
			CoreAPI.sendMessage(player, "Building index of : "+ player.field_70170_p.field_72996_f.size() +" entities...",false );
			for(Entity e :player.field_70170_p.field_72996_f){
				// The first instance of a class puts 1 and a second replaces it with 2, and so on.
				if(hash.keySet().contains(e.getClass().getName())){
					int current = hash.get(e.getClass().getName());
					hash.replace(e.getClass().getName(), current+1);
				}
				else{
					hash.put(e.getClass().getName(), 1);
				}
			}
			// HashMap gives no ordering, so lines can appear in a different order each run.
			for(String s : hash.keySet()){
				CoreAPI.sendChat(player, s + " : " + hash.get(s));
			}
		}
		catch(Exception e){
			CoreAPI.sendMessage(player, "Failed to process command, errors in the server logs.", true);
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
		roles.add("Admin");
		roles.add("Moderator");
		return roles;
	}

	@Override
	public boolean isOPOnly() {
		return true;
	}
}
