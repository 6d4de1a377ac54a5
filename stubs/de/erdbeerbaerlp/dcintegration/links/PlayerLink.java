// Stand-in for DCIntegration (de.erdbeerbaerlp.dcintegration.links.PlayerLink): one Minecraft account
// linked to one Discord account.
package de.erdbeerbaerlp.dcintegration.links;

import java.util.UUID;

public class PlayerLink {

    /** The Minecraft player's UUID. */
    public UUID mcPlayerUUID;
    /** The Discord account id. */
    public String discordID;

    public PlayerLink(UUID mcPlayerUUID, String discordID) {
        this.mcPlayerUUID = mcPlayerUUID;
        this.discordID = discordID;
    }

    @Override
    public String toString() {
        return "PlayerLink[" + mcPlayerUUID + " <-> " + discordID + "]";
    }
}
