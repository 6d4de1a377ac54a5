// Stand-in for FTBLib (com.feed_the_beast.ftblib.lib.data.Universe): only the member TorsaRio CoreMod
// calls, plus plain team management for tests. Holds the known players and the teams.
package com.feed_the_beast.ftblib.lib.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Universe {

    private static final Universe INSTANCE = new Universe();

    private final Map<UUID, ForgePlayer> players = new LinkedHashMap<UUID, ForgePlayer>();
    private final Map<String, ForgeTeam> teams = new LinkedHashMap<String, ForgeTeam>();

    public static Universe get() {
        return INSTANCE;
    }

    /** The player's FTBLib record (made on first use, without a team); null for a null id. */
    public synchronized ForgePlayer getPlayer(UUID id) {
        if (id == null) {
            return null;
        }
        ForgePlayer p = players.get(id);
        if (p == null) {
            p = new ForgePlayer(id);
            players.put(id, p);
        }
        return p;
    }

    // ---- plain helpers ----

    /** Plain: the team with that id, made when new. */
    public synchronized ForgeTeam createTeam(String id) {
        ForgeTeam t = teams.get(id);
        if (t == null) {
            t = new ForgeTeam(id);
            teams.put(id, t);
        }
        return t;
    }

    /** Plain: the team with that id, or null. */
    public synchronized ForgeTeam getTeam(String id) {
        return teams.get(id);
    }
}
