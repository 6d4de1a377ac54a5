// Stand-in for JDA 4 (net.dv8tion.jda.api.requests.restaction.MessageAction): sending a message, which
// happens when the action is completed or queued. Every message sent is printed as
// "[Discord #channel] text" or "[Discord DM to name] text" and kept in SENT (for tests).
package net.dv8tion.jda.api.requests.restaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.requests.RestAction;

public class MessageAction extends RestAction<Message> {

    /** The lines of every message sent so far, oldest first ("[Discord #channel] text", "[Discord DM to name] text"). */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    /** target: "#channel" or "DM to name". */
    public MessageAction(final String target, final String content) {
        super(() -> {
            String line = "[Discord " + target + "] " + content;
            System.out.println(line);
            SENT.add(line);
            return new Message(target, content);
        });
    }
}
