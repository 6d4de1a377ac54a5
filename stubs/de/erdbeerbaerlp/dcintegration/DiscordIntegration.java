// Stand-in for DCIntegration (de.erdbeerbaerlp.dcintegration.DiscordIntegration): only the member
// TorsaRio CoreMod reads, plus plain start. The bridge's bot is made, from
// <config dir>/DiscordGuild.txt, when the class is first used.
package de.erdbeerbaerlp.dcintegration;

public class DiscordIntegration {

    /** The bridge's bot (tests may replace it, e.g. with new Discord(new Guild("Test"), "general")). */
    public static Discord discord_instance = Discord.fromConfig();

    /** Plain: makes sure the bot (and the player links) have been read. */
    public static void start() {
        // loading the class is enough
    }
}
