// Stand-in for Mojang authlib (com.mojang.authlib.GameProfile): only the members TorsaRio CoreMod calls.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Accepts any id and name pair; authlib's constructor throws when the id is null and the name
     * is blank.
     */
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof GameProfile)) return false;
        GameProfile p = (GameProfile) o;
        return Objects.equals(id, p.id) && Objects.equals(name, p.name);
    }
    @Override public int hashCode() { return Objects.hash(id, name); }
    @Override public String toString() { return "GameProfile{id=" + id + ", name=" + name + "}"; }
}
