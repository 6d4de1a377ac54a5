// Stand-in for FTBLib (com.feed_the_beast.ftblib.lib.data.ForgeTeam): a team with members and allied teams.
package com.feed_the_beast.ftblib.lib.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ForgeTeam {

    private final String id;
    private final List<ForgePlayer> members = new ArrayList<ForgePlayer>();
    private final Set<String> allies = new LinkedHashSet<String>();

    public ForgeTeam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** True when the player is in this team or in a team this team counts as an ally. */
    public boolean isAlly(ForgePlayer player) {
        if (player == null || player.team == null) {
            return false;
        }
        return player.team == this || allies.contains(player.team.getId());
    }

    /** Plain: moves the player into this team (out of any other). */
    public void addMember(ForgePlayer player) {
        if (player.team != null && player.team != this) {
            player.team.members.remove(player);
        }
        player.team = this;
        if (!members.contains(player)) {
            members.add(player);
        }
    }

    /** Plain: this team counts the other as an ally (one way; call on both for a mutual alliance). */
    public void addAlly(ForgeTeam other) {
        allies.add(other.getId());
    }

    @Override
    public String toString() {
        return "ForgeTeam[" + id + "]";
    }
}
