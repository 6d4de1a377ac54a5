/*
 * Proximity chat where every online player is a candidate and anyone may send or receive. Delivery
 * requires the sender and receiver to have equal field_70170_p values. The CoreAPI.distance
 * between their func_180425_c() values must also be at most 250. Messages are not relayed to
 * Discord.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class LocalChannel extends Channel {

	public LocalChannel() {
		super("local");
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
		if(!sender.field_70170_p.equals(receiver.field_70170_p)) return false;
		// The test is strictly greater than, so a distance of exactly 250 still delivers.
		if(CoreAPI.distance(sender.func_180425_c(), receiver.func_180425_c()) > 250) return false;
		return true;
	}
	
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
		return false;
	}

	@Override
	public TextFormatting getTextColor() {
		return TextFormatting.GRAY;
	}

	@Override
	public String getDescription() {
		return "Local chat channel with a range of 250 blocks";
	}
}
