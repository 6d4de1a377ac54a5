// Stand-in for JDA 4 (net.dv8tion.jda.api.entities.Role): a guild role.
package net.dv8tion.jda.api.entities;

public class Role {

    private final String id;
    private final String name;

    public Role(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Role[" + name + "]";
    }
}
