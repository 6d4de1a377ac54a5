// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.Message): a message that was sent.
package net.dv8tion.jda.api.entities;

public class Message {

    private final String target;
    private final String content;

    public Message(String target, String content) {
        this.target = target;
        this.content = content;
    }

    @Override
    public String toString() {
        return "[Discord " + target + "] " + content;
    }
}
