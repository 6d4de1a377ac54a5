/*
 * For a player in dimension -2, finds the space station at the player's block position and prints
 * its FTL flags, then either travel details or the planet it orbits. FTL travel adds source,
 * destination, outermost planet and elapsed and remaining time; inter-system or inter-galactic
 * travel also adds star and station XZ coordinates. Any exception produces a staff-report message
 * and a stack trace.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;
import zmaster587.advancedRocketry.tile.station.TileWarpShipMonitor;

public class getStationInfo extends Command{

	public getStationInfo() {
		super("stationinfo", "Gets info about the station you are on");
	}

	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		try{
			// Only dimension id -2 is accepted; any other id gets the error and no lookup.
			if(player.field_70170_p.field_73011_w.getDimension() != -2)
				CoreAPI.sendMessage(player, "You cannot run this command when not aboard a station!", true);
			else{
				// The station is found from the player's block position and cast to
				// SpaceStationObject.
				SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
				if(station != null){
					CoreAPI.sendChat(player, "InFTL: " + station.isInFTL());
					CoreAPI.sendChat(player, "isTravellingInterSystem:" + station.isTravellingInterSystem());
					CoreAPI.sendChat(player, "isTravellingInterGalactic:" + station.isTravellingInterGalactic());
					if(station.isInFTL()){	
						CoreAPI.sendChat(player,"Source planet:"+station.getSourcePlanet().getName());
						CoreAPI.sendChat(player,"Destination planet:"+station.getDestPlanet().getName());
						// The line labelled nearest comes from getOutermostPlanet.
						CoreAPI.sendChat(player,"Nearest planet:"+station.getOutermostPlanet().getName());
						// Elapsed is now minus getTransitionStart. Remaining is getTransitionTime
						// minus now, so the transition time is used as an absolute timestamp; once
						// it passes, the difference is negative and is passed on as is.
						CoreAPI.sendChat(player,"Started:" + TileWarpShipMonitor.getEnglishTimeFromMs(System.currentTimeMillis() - station.getTransitionStart()) + " ago");
						CoreAPI.sendChat(player,"Left:" + TileWarpShipMonitor.getEnglishTimeFromMs(station.getTransitionTime() - System.currentTimeMillis()) + ".");
						// Star coordinates are shown only for inter-system or inter-galactic
						// travel.
						if(station.isTravellingInterGalactic() ||station.isTravellingInterSystem()){
							CoreAPI.sendChat(player,"Source XZ:" + station.getSourcePlanet().getStar().getPosX()+","+station.getSourcePlanet().getStar().getPosZ());
							CoreAPI.sendChat(player,"Dest XZ:" + station.getDestPlanet().getStar().getPosX()+","+station.getDestPlanet().getStar().getPosZ());
							CoreAPI.sendChat(player,"Current XZ:" + station.getPosX()+","+ station.getPosZ());
						}
					}
					else{
						// When not in FTL, the orbited planet's name is fetched from
						// DimensionManager by id.
						CoreAPI.sendChat(player,"Orbiting:" + DimensionManager.getInstance().getDimensionProperties(station.getOrbitingPlanetId()).getName());
					}
				}
				else
					CoreAPI.sendMessage(player, "Couldnt determine what station you are on!", true);
			}
		}
		catch(Exception e){
			CoreAPI.sendMessage(player, "An error has occured executing command. Please report this to staff.", true);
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
