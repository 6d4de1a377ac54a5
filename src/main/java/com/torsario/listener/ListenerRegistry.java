/*
 * Builds the set of event listeners when constructed. On the server side, as reported by
 * CoreAPI.isServer(), it registers nine listener instances through the inherited register method;
 * on any other side the registry stays empty.
 */
package com.torsario.listener;

import com.torsario.abstracts.Registry;
import com.torsario.api.CoreAPI;
import com.torsario.listener.listeners.ARListener;
import com.torsario.listener.listeners.AuditListener;
import com.torsario.listener.listeners.ChunkUnloadListener;
import com.torsario.listener.listeners.CustomNPCsListener;
import com.torsario.listener.listeners.NpcSpawnListener;
import com.torsario.listener.listeners.PlayerListener;
import com.torsario.listener.listeners.ProtectionListener;
import com.torsario.listener.listeners.RaceListener;
import com.torsario.listener.listeners.ServerChatListener;

/**
 * A simple class for registering all our listeners.
 */
public class ListenerRegistry extends Registry<ListenerRegistry, String, Listener> {

	/**
	 * Off the server none of these listeners are created, so none of their event handlers exist on
	 * that side.
	 */
	public ListenerRegistry() {
		if(CoreAPI.isServer()) {
			this.register(new PlayerListener());
			this.register(new ProtectionListener());
			this.register(new CustomNPCsListener());
			this.register(new NpcSpawnListener());
			this.register(new ChunkUnloadListener());
			this.register(new ServerChatListener());
			this.register(new ARListener());
			this.register(new RaceListener());
			this.register(new AuditListener());
		}
	}

}
