// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.Guild): a Discord server with its owner, members,
// roles and text channels, plus plain setters to build one.
package net.dv8tion.jda.api.entities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Guild {

    private final String name;
    private final Map<String, Member> members = new LinkedHashMap<String, Member>();
    private final Map<String, Role> roles = new LinkedHashMap<String, Role>();
    private final Map<String, TextChannel> channels = new LinkedHashMap<String, TextChannel>();
    private String ownerId = null;
    private long nextId = 900000000000000001L;

    public Guild(String name) {
        this.name = name;
    }

    /** The member with that Discord id, or null. */
    public Member getMemberById(String id) {
        return id == null ? null : members.get(id);
    }

    /** The owner (a member), or null when none is set. */
    public Member getOwner() {
        return getMemberById(ownerId);
    }

    public List<TextChannel> getTextChannelsByName(String name, boolean ignoreCase) {
        List<TextChannel> result = new ArrayList<TextChannel>();
        for (TextChannel c : channels.values()) {
            if (ignoreCase ? c.getName().equalsIgnoreCase(name) : c.getName().equals(name)) {
                result.add(c);
            }
        }
        return result;
    }

    // ---- plain setters ----

    /** Plain: adds (or replaces) a member with a new user of that id and name, with the roles named. */
    public Member addMember(String id, String name, String... roleNames) {
        Member m = new Member(new User(id, name), this);
        members.put(id, m);
        for (String r : roleNames) {
            m.addRole(r);
        }
        return m;
    }

    public void setOwnerId(String id) {
        this.ownerId = id;
    }

    /** Plain: the role of that name, made when new. */
    public Role getOrCreateRole(String roleName) {
        Role r = roles.get(roleName);
        if (r == null) {
            r = new Role(Long.toString(nextId++), roleName);
            roles.put(roleName, r);
        }
        return r;
    }

    /** Plain: the text channel of that name, made when new. */
    public TextChannel getOrCreateTextChannel(String channelName) {
        TextChannel c = channels.get(channelName);
        if (c == null) {
            c = new TextChannel(Long.toString(nextId++), channelName, this);
            channels.put(channelName, c);
        }
        return c;
    }

    @Override
    public String toString() {
        return "Guild[" + name + "]";
    }
}
