// Stand-in for DCIntegration (de.erdbeerbaerlp.dcintegration.Discord): the bridge's bot, with the member
// TorsaRio CoreMod calls (getChannel: the main chat channel, whose getGuild() is the server) plus plain
// helpers. Messages go through the JDA stand-in: each one sent is printed "[Discord #channel] text" /
// "[Discord DM to name] text" and kept in SENT.
//
// The guild is read from <config dir>/DiscordGuild.txt (a missing file gives an empty guild "Discord"
// with only a "general" main channel). One entry a line, '#' starts a comment:
//   guild   <name>
//   owner   <discordId>
//   role    <role name>                        (may contain blanks)
//   member  <discordId> <name> [role, role...]  (roles comma-separated, may contain blanks)
//   link    <minecraftUUID> <discordId>
//   channel <name> [main]                      (the first channel marked main is the bridge's channel)
// The Contributors roles (Contributors, Contributors I-IV) are a paid subscription: the reader grants
// none of them, so a player is a contributor only when a test's own call gives the role (addMember/addRole).
package de.erdbeerbaerlp.dcintegration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import de.erdbeerbaerlp.dcintegration.links.PlayerLinkController;
import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.requests.restaction.MessageAction;
import net.minecraftforge.fml.common.Loader;

public class Discord {

    /** Name of the guild file in the config dir. */
    public static final String CONFIG_FILE = "DiscordGuild.txt";

    /** Every message sent to Discord so far, as printed (the same list as MessageAction.SENT). */
    public static final List<String> SENT = MessageAction.SENT;

    private final Guild guild;
    private TextChannel channel;

    /** A bot on the guild whose main channel has that name (made when new). */
    public Discord(Guild guild, String mainChannel) {
        this.guild = guild;
        this.channel = guild.getOrCreateTextChannel(mainChannel);
    }

    /** The main chat channel of the bridge. */
    public TextChannel getChannel() {
        return channel;
    }

    // ---- plain helpers ----

    public Guild getGuild() {
        return guild;
    }

    /** Plain: the messages sent so far whose line starts with the prefix (e.g. "[Discord #universe]"). */
    public static List<String> getSent(String prefix) {
        List<String> result = new ArrayList<String>();
        synchronized (SENT) {
            for (String s : SENT) {
                if (s.startsWith(prefix)) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /** Reads the guild file of the config dir (see above); its "link" lines are added to the player links. */
    public static Discord fromConfig() {
        return fromFile(new File(Loader.instance().getConfigDir(), CONFIG_FILE));
    }

    /** As fromConfig, from the given file. */
    public static Discord fromFile(File file) {
        String guildName = "Discord";
        String ownerId = null;
        String mainChannel = null;
        List<String> roles = new ArrayList<String>();
        List<String[]> members = new ArrayList<String[]>();
        List<String> channels = new ArrayList<String>();
        List<String[]> links = new ArrayList<String[]>();
        if (file != null && file.isFile()) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                int lineNo = 0;
                while ((line = in.readLine()) != null) {
                    lineNo++;
                    int hash = line.indexOf('#');
                    if (hash >= 0) {
                        line = line.substring(0, hash);
                    }
                    line = line.trim();
                    if (line.isEmpty()) {
                        continue;
                    }
                    String[] f = line.split("\\s+", 4);
                    String kind = f[0].toLowerCase();
                    String rest = line.substring(f[0].length()).trim();
                    if (kind.equals("guild") && !rest.isEmpty()) {
                        guildName = rest;
                    } else if (kind.equals("owner") && f.length >= 2) {
                        ownerId = f[1];
                    } else if (kind.equals("role") && !rest.isEmpty()) {
                        roles.add(rest);
                    } else if (kind.equals("member") && f.length >= 3) {
                        members.add(f);
                    } else if (kind.equals("link") && f.length >= 3) {
                        links.add(f);
                    } else if (kind.equals("channel") && f.length >= 2) {
                        channels.add(f[1]);
                        if (mainChannel == null && f.length >= 3 && f[2].equalsIgnoreCase("main")) {
                            mainChannel = f[1];
                        }
                    } else {
                        System.err.println("[DCIntegration] " + file + ":" + lineNo + ": bad line: " + line);
                    }
                }
            } catch (IOException e) {
                System.err.println("[DCIntegration] cannot read " + file + ": " + e);
            }
        }
        Guild guild = new Guild(guildName);
        for (String r : roles) {
            guild.getOrCreateRole(r);
        }
        for (String c : channels) {
            guild.getOrCreateTextChannel(c);
        }
        for (String[] f : members) {
            Member m = guild.addMember(f[1], f[2]);
            if (f.length >= 4) {
                for (String r : f[3].split(",")) {
                    String role = r.trim();
                    if (!role.isEmpty() && !role.startsWith("Contributors")) {
                        m.addRole(role);
                    }
                }
            }
        }
        guild.setOwnerId(ownerId);
        for (String[] f : links) {
            try {
                PlayerLinkController.addLink(UUID.fromString(f[1]), f[2]);
            } catch (IllegalArgumentException e) {
                System.err.println("[DCIntegration] " + file + ": bad link: " + f[1]);
            }
        }
        if (mainChannel == null) {
            mainChannel = channels.isEmpty() ? "general" : channels.get(0);
        }
        return new Discord(guild, mainChannel);
    }
}
