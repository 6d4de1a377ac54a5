/*
 * Base class for a chat channel. Player messages enter through receiveMessageFromGame and Discord
 * messages through receiveMessageFromDiscord, and both land in one pending map keyed by sender
 * name. tick later delivers each queued message and empties the map. Subclasses decide which
 * online players are in range and listening, who may send and receive, and whether a sender and
 * receiver share an instance; tick combines these checks for each receiver. The channel name is
 * the registry identifier.
 */
package com.torsario.channel;

import com.torsario.abstracts.Registerable;
import com.torsario.api.CoreAPI;
import com.torsario.data.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public abstract class Channel extends Registerable<String, Channel> {

	/**
	 * Maps each sender name to its latest queued text, and Discord senders carry a "(D)" prefix. A
	 * second message from the same sender before tick replaces the first.
	 */
	private HashMap<String, String> messagesPending = new HashMap<String, String>();
	
	public Channel(String identifier) {
		super(identifier);
	}
	
	public String getName() {
		return getIdentifier();
	}
	
	public abstract TextFormatting getTextColor();
	
	public abstract String getDescription();
	
	public abstract boolean isDiscordLinked();
	
	public abstract ArrayList<EntityPlayer> playersInRange();
	
	public abstract ArrayList<EntityPlayer> playersListening();
	
	public abstract boolean sameInstance(EntityPlayer sender, EntityPlayer receiver);
	
	public abstract boolean canSend(EntityPlayer player);
	
	public abstract boolean canReceive(EntityPlayer player);
	
	/**
	 * Counts distinct queued senders, not messages.
	 */
	public int getPendingMessages() {
		return messagesPending.size();
	}
	
	public String getDisplayName() {
		// Only the first letter, uppercased, is used as the chat tag, so "local" shows as "L". An
		// empty name would throw here.
		return getName().substring(0, 1).toUpperCase();
	}
	
	/**
	 * Queues the message only if the sender has not muted this channel, canSend passes and the
	 * sender is in playersInRange. Otherwise each failing check sends its own notice, so several
	 * notices can arrive at once, and false is returned.
	 */
	public boolean receiveMessageFromGame(EntityPlayer from, String message) {
		if(!PlayerData.isMuted(from.func_110124_au(), getName()) && canSend(from) && playersInRange().contains(from)) {
			messagesPending.put(from.func_70005_c_(), message);
			return true;
		}
		else {
			if(PlayerData.isMuted(from.func_110124_au(), getName()))
				CoreAPI.sendMessage(from, "You cannot chat in " + getName() + " while you have the channel muted. Type /sg unmute " + getName() + " to begin chatting!", true);
			if(!canSend(from))
				CoreAPI.sendMessage(from, "You cannot chat in " +getName(), true);
			if(!playersInRange().contains(from))
				CoreAPI.sendMessage(from, "Your not in range of " + getName(), true);
		}
		return false;
	}
	
	public void receiveMessageFromDiscord(String sender, String message) {
		// The message is queued whatever isDiscordLinked says, and tick discards it on unlinked
		// channels.
		messagesPending.put("(D)" + sender, message);
	}
	
	public void tick() {
		for(String sender : messagesPending.keySet()) {
			// Receivers are the players who are both in range and listening. The list is rebuilt
			// for every sender.
			ArrayList<EntityPlayer> receivers = new ArrayList<EntityPlayer>(playersInRange());
			receivers.retainAll(playersListening());
			
			boolean wasDiscord = false;
			
			String msg = messagesPending.get(sender);
			
			if(sender.startsWith("(D)") && !isDiscordLinked()) continue;
			// Game senders that getForgePlayer no longer finds are dropped.
			if(!sender.startsWith("(D)") && CoreAPI.getForgePlayer(sender) == null) continue;
			if(sender.equals("(D)Live Server")) continue;
			if(sender.equals("(D)Test Server")) continue;
			
			if(sender.contains("(D)")) {
				// After stripping the prefix, the Discord name is still looked up with
				// getForgePlayer. If it matches an online player, that player's prefix, role
				// colour and sameInstance apply; otherwise the line shows a gray "Offline" tag and
				// sameInstance is skipped.
				sender = sender.replace("(D)", "");
				wasDiscord = true;
			}
			
			for(EntityPlayer receiver : receivers) {
				if(!PlayerData.isMuted(receiver.func_110124_au(), getName()) && (CoreAPI.getForgePlayer(sender) == null || sameInstance(CoreAPI.getForgePlayer(sender), receiver)) && canReceive(receiver))
					CoreAPI.sendChat(receiver, "[" + getTextColor() + getDisplayName() + TextFormatting.RESET + "][" + CoreAPI.toDisplayCase(CoreAPI.getRelationString(CoreAPI.getForgePlayer(sender), receiver)) + "][" + (CoreAPI.getForgePlayer(sender) != null ? CoreAPI.getPrefixFor(CoreAPI.getForgePlayer(sender)) : TextFormatting.GRAY + "Offline" + TextFormatting.RESET) + "][" + (CoreAPI.getForgePlayer(sender) != null ? CoreAPI.getColorForRole(CoreAPI.getForgePlayer(sender)) : TextFormatting.GRAY) + sender + TextFormatting.RESET + "]: " + getTextColor() + msg);
			}
			
			if(!wasDiscord && this.isDiscordLinked()) //Relay to discord unless the message came from there.
				CoreAPI.messageChannel("[" + sender + "]" + ": " + msg, getName()); 
		}
		
		// Clearing after the loop also discards messages skipped above, so nothing carries over to
		// the next tick.
		messagesPending.clear();
	}
}
