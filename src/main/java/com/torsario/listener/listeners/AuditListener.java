/*
 * Writes a PLAYER-category audit entry each time a player logs in or out, prefixed with the
 * player's location string from CoreAPI. The listener is registered on both buses, and each entry
 * passes false as the last argument.
 */
package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.AuditCategory;
import com.torsario.constants.ListenerBus;
import com.torsario.listener.Listener;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class AuditListener extends Listener {

	public AuditListener() {
		super("AuditListener", ListenerBus.Both);
	}
	
    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent e) {
    	CoreAPI.logAuditEntry(CoreAPI.getLocationString(e.player) + " has logged in.", AuditCategory.PLAYER, false);
    }

    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent e) {
    	CoreAPI.logAuditEntry(CoreAPI.getLocationString(e.player) + " has logged out.", AuditCategory.PLAYER, false);
    }
	
}
