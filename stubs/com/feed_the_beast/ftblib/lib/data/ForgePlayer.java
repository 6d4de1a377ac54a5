// Stand-in for FTBLib (com.feed_the_beast.ftblib.lib.data.ForgePlayer): only the members TorsaRio CoreMod
// calls, plus the id.
package com.feed_the_beast.ftblib.lib.data;

import java.util.UUID;

public class ForgePlayer {

    private final UUID id;
    /** The player's team, or null (set through ForgeTeam.addMember). */
    public ForgeTeam team;

    public ForgePlayer(UUID id) {
        this.id = id;
    }

    public boolean hasTeam() {
        return team != null;
    }

    @Override
    public String toString() {
        return "ForgePlayer[" + id + (team == null ? "" : ", team " + team.getId()) + "]";
    }
}
