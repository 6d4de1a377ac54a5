/*
 * Chat shared by players whose DimensionProperties, resolved by DimensionManager.getEffectiveDimId
 * from field_70170_p and func_180425_c(), have the same id. Players in dimension -2 take part only
 * while a station is found for them and it is not in FTL. playersListening reuses that list.
 * Anyone in range may send and receive, and messages are not relayed to Discord.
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

public class PlanetaryChannel extends Channel {

	public PlanetaryChannel() {
		super("planetary");
	}

	@Override
	public ArrayList<EntityPlayer> playersInRange() {
		ArrayList<EntityPlayer> players = new ArrayList<EntityPlayer>();
		for(EntityPlayer player : CoreAPI.getOnlinePlayers()) {
			if(player.field_70170_p.field_73011_w.getDimension() == -2) {
				SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
				// Players on a station in FTL, or outside any station, are neither in range nor
				// listening.
				if (station == null || station.isInFTL()) 
					continue;
			}
			players.add(player);
		}
		return players;
	}

	@Override
	public ArrayList<EntityPlayer> playersListening() {
		// Same list as playersInRange, so the intersection in Channel.tick changes nothing.
		return this.playersInRange();
	}
	
	@Override
	public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) {
		DimensionProperties propsSender = DimensionManager.getEffectiveDimId(sender.field_70170_p, sender.func_180425_c());
		DimensionProperties propsReceiver = DimensionManager.getEffectiveDimId(receiver.field_70170_p, receiver.func_180425_c());
		// If either lookup returns null the players never match, even in the same dimension.
		if(propsSender != null && propsReceiver != null) { 
			return propsSender.getId() == propsReceiver.getId();
		}
		return false;
	}
	
	@Override
	public boolean canSend(EntityPlayer player) {
		// Sending still needs the player to be in playersInRange, so a station player in FTL is
		// told they are not in range.
		return true;
	}
	
	@Override
	public boolean canReceive(EntityPlayer player) {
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
		return TextFormatting.DARK_GREEN;
	}

	@Override
	public String getDescription() {
		return "Chat channel that encompasses the entire planet/moon as well as space in orbit";
	}
}
