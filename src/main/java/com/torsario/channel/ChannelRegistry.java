/*
 * Holds the chat channels keyed by identifier and routes chat through them. handleReceive sends a
 * player's message to the channel stored in their "activeChannel" player data, and tick lets each
 * registered channel deliver its queue. Messages queued by handleReceive reach other players only
 * when tick runs.
 */
package com.torsario.channel;

import com.torsario.abstracts.Registry;
import com.torsario.api.CoreAPI;
import com.torsario.channel.channels.AlliesChannel;
import com.torsario.channel.channels.ClanChannel;
import com.torsario.channel.channels.ContributorChannel;
import com.torsario.channel.channels.GalaxyChannel;
import com.torsario.channel.channels.LocalChannel;
import com.torsario.channel.channels.PlanetaryChannel;
import com.torsario.channel.channels.StaffChannel;
import com.torsario.channel.channels.SupportChannel;
import com.torsario.channel.channels.SystemChannel;
import com.torsario.channel.channels.UniverseChannel;
import com.torsario.channel.channels.VoidChannel;
import com.torsario.data.PlayerData;

import net.minecraft.entity.player.EntityPlayer;

public class ChannelRegistry extends Registry<ChannelRegistry, String, Channel> {
	
	/**
	 * Registers the built-in channels, and handleReceive can reach only names registered here.
	 */
	public ChannelRegistry() {
		this.register(new UniverseChannel());
		this.register(new ContributorChannel());
		this.register(new StaffChannel());
		this.register(new GalaxyChannel());
		this.register(new SystemChannel());
		this.register(new PlanetaryChannel());
		this.register(new LocalChannel());
		this.register(new SupportChannel());
		this.register(new VoidChannel());
		this.register(new AlliesChannel());
		this.register(new ClanChannel());
	}
	
	public void handleReceive(EntityPlayer player, String msg) {
		String activeChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
		// A player with no stored channel is given "universe", and the value is read back, so
		// first-time chatters land there.
		if(activeChannel == null) {
			PlayerData.set(player.func_110124_au(), "activeChannel", "universe");
			activeChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
		}
		if(activeChannel != null) {
			Channel channel = this.getRegistered(activeChannel);
			// The boolean from receiveMessageFromGame is ignored, because the channel already
			// tells the player why a message was refused.
			if(channel != null)
				channel.receiveMessageFromGame(player, msg);
			else
				CoreAPI.sendMessage(player, "Channel : " + activeChannel + " does not exist!", true);
		}
		else {
			// Reached only if the value is still null after being set.
			CoreAPI.sendMessage(player, "Your active channel is not defined, this is a bug. Report to admins.", true);
		}
	}
	
	public void tick() {
		for(Channel channel : this.getRegistered().values()) {
			channel.tick();
		}
	}
}
