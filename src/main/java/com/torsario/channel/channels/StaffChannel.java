/*
 * Server-wide chat restricted to players that CoreAPI.isStaff accepts, checked for both sender and
 * receiver. Every online player is a candidate and sameInstance always matches. Messages relay to
 * and from Discord.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class StaffChannel extends Channel {

	public StaffChannel() {
		super("staff");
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
	public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) { return true; }
	
	@Override
	public boolean canSend(EntityPlayer player) {
		// A non-staff sender is refused in Channel.receiveMessageFromGame with "You cannot chat in
		// staff".
		return CoreAPI.isStaff(player);
	}
	
	@Override
	public boolean canReceive(EntityPlayer player) {
		return CoreAPI.isStaff(player);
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
	public TextFormatting getTextColor() {
		return TextFormatting.BLUE;
	}

	@Override
	public String getDescription() {
		return "Chat channel restricted to server staff";
	}
}
