/*
 * Chat limited to a player's own team. Every online player is a candidate, and sending and
 * receiving both need a team. Delivery needs both players in the same team. Messages relay to and
 * from Discord.
 */
package com.torsario.channel.channels;

import com.feed_the_beast.ftblib.lib.data.ForgePlayer;
import com.feed_the_beast.ftblib.lib.data.Universe;
import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class ClanChannel extends Channel {

	public ClanChannel() {
		super("clan");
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
		ForgePlayer fSender = Universe.get().getPlayer(sender.func_110124_au());
		ForgePlayer fReceiver = Universe.get().getPlayer(receiver.func_110124_au());
		// Unlike AlliesChannel, allied teams are not included. A player the Universe lookup
		// misses, or one without a team, never matches.
		return fSender != null && fReceiver != null && fSender.hasTeam() && fReceiver.hasTeam() && fSender.team.equals(fReceiver.team);
	}
	
	@Override
	public boolean canSend(EntityPlayer player) {
		ForgePlayer fPlayer = Universe.get().getPlayer(player.func_110124_au());
		// This is checked in Channel.receiveMessageFromGame, so a teamless player is told "You
		// cannot chat in clan".
		return fPlayer != null && fPlayer.hasTeam();
	}
	
	@Override
	public boolean canReceive(EntityPlayer player) {
		ForgePlayer fPlayer = Universe.get().getPlayer(player.func_110124_au());
		return fPlayer != null && fPlayer.hasTeam();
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
		return "Chat channel that is restricted to clan members.";
	}

	@Override
	public TextFormatting getTextColor() {
		return TextFormatting.GOLD;
	}
}
