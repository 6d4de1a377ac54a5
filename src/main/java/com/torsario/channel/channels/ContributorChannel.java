/*
 * Server-wide chat open only to players that CoreAPI.isContributor accepts, checked for both
 * sending and receiving. Every online player is a candidate and sameInstance always matches, so
 * contributor status is the only filter. Messages relay to and from Discord.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class ContributorChannel extends Channel {

	public ContributorChannel() {
		super("contributor");
	}

	@Override
	public ArrayList<EntityPlayer> playersInRange() {
		return CoreAPI.getOnlinePlayers();
	}

	@Override
	public ArrayList<EntityPlayer> playersListening() {
		return CoreAPI.getOnlinePlayers();
	}
	
	@Override
	public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) {
		// There is no location or team grouping, so any contributor hears any other.
		return true;
	}
	
	@Override
	public boolean canSend(EntityPlayer player) {
		return CoreAPI.isContributor(player);
	}
	
	@Override
	public boolean canReceive(EntityPlayer player) {
		return CoreAPI.isContributor(player);
	}
	
	@Override
	public void onRegister() {
		
	}

	@Override
	public void onDeregister() {
		
	}

	@Override
	public boolean isDiscordLinked() {
		return true;
	}

	@Override
	public String getDescription() {
		return "Chat channel that operates similarly to universe, but is restricted to contributors.";
	}

	@Override
	public TextFormatting getTextColor() {
		return TextFormatting.GOLD;
	}
}
