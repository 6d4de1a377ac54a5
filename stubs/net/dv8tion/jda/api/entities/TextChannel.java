// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.TextChannel): a guild text channel.
package net.dv8tion.jda.api.entities;

import net.dv8tion.jda.api.requests.restaction.MessageAction;

public class TextChannel {

    private final String id;
    private final String name;
    private final Guild guild;

    public TextChannel(String id, String name, Guild guild) {
        this.id = id;
        this.name = name;
        this.guild = guild;
    }

    public String getName() {
        return name;
    }

    public Guild getGuild() {
        return guild;
    }

    /** A message to the channel ("[Discord #name] text" once completed or queued). */
    public MessageAction sendMessage(CharSequence text) {
        return new MessageAction("#" + name, String.valueOf(text));
    }

    @Override
    public String toString() {
        return "TextChannel[#" + name + "]";
    }
}
