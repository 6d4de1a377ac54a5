// Stand-in for DCIntegration (de.erdbeerbaerlp.dcintegration.links.PlayerLinkController): only the
// members TorsaRio CoreMod calls, plus plain add. The links come from the "link"
// lines of DiscordGuild.txt (see Discord); tests may set their own.
package de.erdbeerbaerlp.dcintegration.links;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import de.erdbeerbaerlp.dcintegration.DiscordIntegration;

public class PlayerLinkController {

    private static final Map<UUID, PlayerLink> LINKS = new LinkedHashMap<UUID, PlayerLink>();

    private static void ensureLoaded() {
        // the bridge reads the guild file, links included, when it starts
        DiscordIntegration.start();
    }

    public static synchronized boolean isPlayerLinked(UUID player) {
        ensureLoaded();
        return player != null && LINKS.containsKey(player);
    }

    /** The Discord id linked to the player, or null. */
    public static synchronized String getDiscordFromPlayer(UUID player) {
        ensureLoaded();
        PlayerLink l = player == null ? null : LINKS.get(player);
        return l == null ? null : l.discordID;
    }

    /** Every link (a copy). */
    public static synchronized List<PlayerLink> getAllLinks() {
        ensureLoaded();
        return new ArrayList<PlayerLink>(LINKS.values());
    }

    /** Plain: links the player to the Discord id (replacing the player's earlier link). */
    public static synchronized void addLink(UUID player, String discordID) {
        ensureLoaded();
        LINKS.put(player, new PlayerLink(player, discordID));
    }
}
