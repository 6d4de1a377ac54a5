/*
 * Counts tile entities by class name across the chunks returned by a world's server chunk
 * provider. The player path uses the player's world and chat. The console path takes a dimension
 * id from parameters[1], writes to the console, and logs classes with 250 or more instances as
 * WARNING. Both paths walk func_189548_a chunks and each chunk's func_177434_r map values. Roles
 * are Admin and Moderator, and the command is OP-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;

public class getTilesOnDim extends Command {

	public getTilesOnDim() {
		super("teaudit", "Lists tile entities by type on a world");
	}

	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		try{
			HashMap<String,Integer> hash = new HashMap<String,Integer>();
			CoreAPI.sendMessage(player, "Building index of tile entities...",false );
			// Only chunks the provider returns are counted; a failed cast throws into the catch
			// below.
			for(Chunk chunk : ((ChunkProviderServer)player.field_70170_p.func_72863_F()).func_189548_a()){
				// Each chunk's map values are the tile entities counted, with each class name
				// incremented as in the entity audit.
				for(TileEntity te : chunk.func_177434_r().values()){
					if(hash.keySet().contains(te.getClass().getName())){
						int current = hash.get(te.getClass().getName());
						hash.replace(te.getClass().getName(), current+1);
					}
					else{
						hash.put(te.getClass().getName(), 1);
					}
				}
			}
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
		try{
			String dimension = parameters[1];
			// A non-numeric or missing id throws, and the catch only prints a stack trace, with no
			// console entry.
			World w = CoreAPI.getWorldForDimension(Integer.valueOf(dimension));
			HashMap<String,Integer> hash = new HashMap<String,Integer>();
			CoreAPI.sendConsoleEntry("Building index of tile entities...",ConsoleMessageType.INFO );
			for(Chunk chunk : ((ChunkProviderServer)w.func_72863_F()).func_189548_a()){
				for(TileEntity te : chunk.func_177434_r().values()){
					if(hash.keySet().contains(te.getClass().getName())){
						int current = hash.get(te.getClass().getName());						
						hash.replace(te.getClass().getName(), current+1);
					}
					else{
						hash.put(te.getClass().getName(), 1);
					}
				}
			}
			for(String s : hash.keySet()){
				// At 250 or more the entry is a WARNING and at 249 or less it is INFO; the two
				// tests cover every count exactly once.
				if(hash.get(s) >=250)
					CoreAPI.sendConsoleEntry(s + " : " + hash.get(s),ConsoleMessageType.WARNING);
				if(hash.get(s) <250)
					CoreAPI.sendConsoleEntry(s + " : " + hash.get(s),ConsoleMessageType.INFO);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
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
