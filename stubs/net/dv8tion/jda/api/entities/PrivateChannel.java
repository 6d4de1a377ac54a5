// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.PrivateChannel): direct messages with one user.
package net.dv8tion.jda.api.entities;

import net.dv8tion.jda.api.requests.restaction.MessageAction;

public class PrivateChannel {

    private final User user;

    public PrivateChannel(User user) {
        this.user = user;
    }

    /** A message to the user ("[Discord DM to name] text" once completed or queued). */
    public MessageAction sendMessage(CharSequence text) {
        return new MessageAction("DM to " + user.getName(), String.valueOf(text));
    }
}
