// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.User): a Discord account.
package net.dv8tion.jda.api.entities;

import net.dv8tion.jda.api.requests.RestAction;

public class User {

    private final String id;
    private final String name;
    private final PrivateChannel privateChannel;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
        this.privateChannel = new PrivateChannel(this);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Opens (or reuses) the direct-message channel with the user. */
    public RestAction<PrivateChannel> openPrivateChannel() {
        return new RestAction<PrivateChannel>(() -> privateChannel);
    }

    @Override
    public String toString() {
        return "User[" + name + " " + id + "]";
    }
}
