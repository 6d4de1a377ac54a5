/*
 * Server-wide help chat with no restrictions. Every online player is in range and listening,
 * anyone may send and receive, and sameInstance always matches. Delivery therefore depends only on
 * each receiver's mute setting. Messages relay to and from Discord.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class SupportChannel extends Channel {

	public SupportChannel() {
		super("support");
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
		// Being linked means game messages here are also passed on through CoreAPI.messageChannel
		// under the name "support".
		return true;
	}

	@Override
	public TextFormatting getTextColor() {
		return TextFormatting.LIGHT_PURPLE;
	}

	@Override
	public String getDescription() {
		return "Chat channel dedicated to people asking for, or receiving help.";
	}
}
