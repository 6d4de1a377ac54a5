/*
 * Reports the distance, two travel-time estimates and a travel cost between two dimensions named
 * in the arguments, all sent to the player's chat. Both names are looked up in the Advanced
 * Rocketry dimension name map, and the distance from TileWarpShipMonitor is the base of every
 * other figure. Command-block and console use throw; the role list is empty and the command is not
 * OP-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.api.ARConfiguration;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.tile.station.TileWarpShipMonitor;

public class WarpCalcCommand  extends Command{

	public WarpCalcCommand(){
		super("warpcalc", "Calculates distance, fuel cost and travel time to go between two dimensions");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		try{
			// Index 0 is skipped; the two names sit at indexes 1 and 2. Fewer arguments throw an
			// index exception, which the catch below turns into the usage message.
			String firstPlanet = parameters[1];
			String secondPlanet = parameters[2];
			
			DimensionProperties props1 = DimensionManager.getInstance().getNameMap().get(firstPlanet);
			DimensionProperties props2 = DimensionManager.getInstance().getNameMap().get(secondPlanet);
			
			// Each missing name is reported before returning, so the player sees both failures at
			// once.
			if(props1 == null)
				CoreAPI.sendChat(player, "Failed to locate:" + firstPlanet);
			if(props2 == null)
				CoreAPI.sendChat(player, "Failed to locate:" + secondPlanet);
			if(props1 == null || props2 == null)
				return;
			CoreAPI.sendChat(player,"Distance in SDU: " + TileWarpShipMonitor.distanceBetweenDimensions(props1.getId(), props2.getId()));
			// The cast truncates the distance; this int is both the cost shown and the base of
			// both times.
			int travelCost = (int) TileWarpShipMonitor.distanceBetweenDimensions(props1.getId(), props2.getId());
			// The base is cost*5 clamped to 0..5000, then scaled by the configured multiplier,
			// e.g. cost 300 gives 1500 and cost 2000 gives 10000, capped to 5000. A negative
			// product becomes 0.
			CoreAPI.sendChat(player,"Travel time (No Contrib): " + TileWarpShipMonitor.getEnglishTimeFromMs((long) (ARConfiguration.getCurrentConfig().travelTimeMultiplier *  Math.max(Math.min(travelCost*5, 5000), 0))));
			// The player's multiplier is applied after the 5000 cap and before the zero floor, so
			// the scaled value can exceed 5000.
			CoreAPI.sendChat(player,"Travel time (Contrib): " + TileWarpShipMonitor.getEnglishTimeFromMs((long) (ARConfiguration.getCurrentConfig().travelTimeMultiplier *  Math.max(Math.min(travelCost*5, 5000)*TileWarpShipMonitor.getTravelTimeMultiplier(player), 0d))));
			CoreAPI.sendChat(player, "Travel cost: " + travelCost);						
		}
		catch(Exception e){
			CoreAPI.sendChat(player, "Failed to process command. Ensure there are 2 arguments, eg: /sg warpcalc P2X3YZ0PL M125780ML");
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
