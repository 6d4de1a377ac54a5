/*
 * Team chat that also reaches allied teams. Every online player is in range and listening, and a
 * team is required to send or receive. Delivery needs the sender and receiver to share a team, or
 * to have teams that count each other as allies. Messages relay to and from Discord.
 */
package com.torsario.channel.channels;

import com.feed_the_beast.ftblib.lib.data.ForgePlayer;
import com.feed_the_beast.ftblib.lib.data.Universe;
import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class AlliesChannel extends Channel {

	public AlliesChannel() {
		super("allies");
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
		// The alliance must hold both ways: the receiver's team must count the sender as an ally,
		// and the sender's team the receiver. A one-sided alliance delivers nothing. Discord
		// messages whose name matches no online player skip this check in Channel.tick and reach
		// every receiver with a team.
		return fSender != null && fReceiver != null && fSender.hasTeam() && fReceiver.hasTeam() && (fSender.team.equals(fReceiver.team) || (fReceiver.team.isAlly(fSender) && fSender.team.isAlly(fReceiver)));
	}
	
	@Override
	public boolean canSend(EntityPlayer player) {
		ForgePlayer fPlayer = Universe.get().getPlayer(player.func_110124_au());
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
		return "Chat channel that is restricted to clan members and their allies.";
	}

	@Override
	public TextFormatting getTextColor() {
		return TextFormatting.DARK_AQUA;
	}
}
