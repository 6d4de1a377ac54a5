// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.Member): a user's membership of a guild, with roles.
package net.dv8tion.jda.api.entities;

import java.util.ArrayList;
import java.util.List;

public class Member {

    private final User user;
    private final Guild guild;
    private final List<Role> roles = new ArrayList<Role>();

    public Member(User user, Guild guild) {
        this.user = user;
        this.guild = guild;
    }

    public User getUser() {
        return user;
    }

    /** The member's roles (a copy). */
    public List<Role> getRoles() {
        // Mutable, in insertion order; JDA's list is immutable, ordered by position.
        return new ArrayList<Role>(roles);
    }

    /** Plain: gives the member the guild role of that name (made when new). */
    public Member addRole(String roleName) {
        Role r = guild.getOrCreateRole(roleName);
        if (!roles.contains(r)) {
            roles.add(r);
        }
        return this;
    }

    @Override
    public String toString() {
        return "Member[" + user.getName() + " " + user.getId() + " " + roles + "]";
    }
}
