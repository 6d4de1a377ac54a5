/*
 * Chat among players whose resolved dimensions have names ending in the same two characters.
 * Players in dimension -2 count only while a space station is found for their func_180425_c()
 * value and it is not travelling intergalactic. playersInRange, canSend and canReceive all apply
 * that test, and playersListening reuses playersInRange. sameInstance maps each player to a
 * dimension id and compares the matching dimension names. Messages are not relayed to Discord.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

public class GalaxyChannel extends Channel {

	public GalaxyChannel() {
		super("galaxy");
	}

	@Override
	public ArrayList<EntityPlayer> playersInRange() {
		ArrayList<EntityPlayer> players = new ArrayList<EntityPlayer>();
		for(EntityPlayer player : CoreAPI.getOnlinePlayers()) {
			if(player.field_70170_p.field_73011_w.getDimension() == -2) {
				// A null station result skips the player, as does intergalactic travel.
				SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
				if (station == null || station.isTravellingInterGalactic()) 
					continue;
			}
			players.add(player);
		}
		return players;
	}

	@Override
	public ArrayList<EntityPlayer> playersListening() {
		// Same list as playersInRange, so the intersection in Channel.tick leaves it unchanged.
		return this.playersInRange();
	}
	
	@Override
	public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) {
		// Both ids start at -1. Every path below either returns or assigns, so -1 remains only if
		// a lookup itself yields -1, which then counts as no match.
		int forComparisonSender = -1;
		int forComparisonReceiver = -1;
		
		if(sender.field_70170_p.field_73011_w.getDimension() == -2) {
			SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(sender.func_180425_c());
			if (station == null || station.isTravellingInterGalactic()) 
				return false;
			// A station in FTL is placed at the planet it left, otherwise at the planet it orbits.
			// Players outside dimension -2 use their own dimension id.
			if(station.isInFTL())
				forComparisonSender = station.getSourcePlanet().getId();
			else
				forComparisonSender = station.getOrbitingPlanetId();	
		}
		else
			forComparisonSender = sender.field_70170_p.field_73011_w.getDimension();
		
		if(receiver.field_70170_p.field_73011_w.getDimension() == -2) {
			SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(receiver.func_180425_c());
			if (station == null || station.isTravellingInterGalactic()) 
				return false;
			if(station.isInFTL())
				forComparisonReceiver = station.getSourcePlanet().getId();
			else
				forComparisonReceiver = station.getOrbitingPlanetId();	
		}
		else
			forComparisonReceiver = receiver.field_70170_p.field_73011_w.getDimension();
		
		DimensionProperties propsSender = DimensionManager.getInstance().getDimensionProperties(forComparisonSender);
		DimensionProperties propsReceiver = DimensionManager.getInstance().getDimensionProperties(forComparisonReceiver);

		// The galaxy is identified by the last two characters of a nine-character dimension name
		if(forComparisonSender != -1 && forComparisonReceiver != -1 && propsSender != null && propsReceiver != null && propsSender.getName().length() == 9 && propsReceiver.getName().length() == 9) {
			// Compares the characters at indices 7 and 8. For example, two nine-character names
			// both ending "42" match. A name of eight or ten characters, or a missing
			// DimensionProperties, gives false.
			return propsSender.getName().substring(7,9).equals(propsReceiver.getName().substring(7,9));
		}
		
		return false;
	}
	
	@Override
	public boolean canSend(EntityPlayer player) {
		// A player failing this test also drops out of playersInRange, so Channel sends both the
		// "cannot chat" and "not in range" notices.
		if(player.field_70170_p.field_73011_w.getDimension() == -2) {
			SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
			if (station == null || station.isTravellingInterGalactic()) 
				return false;
		}
		return true;
	}
	
	@Override
	public boolean canReceive(EntityPlayer player) {
		if(player.field_70170_p.field_73011_w.getDimension() == -2) {
			SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
			if (station == null || station.isTravellingInterGalactic()) 
				return false;
		}
		return true;
	}
	
	@Override
	public void onRegister() {
		
	}

	@Override
	public void onDeregister() {
		
	}

	@Override
	public boolean isDiscordLinked() {
		return false;
	}

	@Override
	public TextFormatting getTextColor() {
		return TextFormatting.DARK_RED;
	}

	@Override
	public String getDescription() {
		return "Chat channel spanning the local galaxy.";
	}
}
