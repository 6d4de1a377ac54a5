// Stand-in for Minecraft 1.12.2 (net.minecraft.server.management.UserListOps): only the members TorsaRio CoreMod calls
// (getEntry is declared in UserList in Minecraft), plus add/remove for the op command.
package net.minecraft.server.management;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class UserListOps {
    private final Map<UUID, UserListOpsEntry> entries = new LinkedHashMap<UUID, UserListOpsEntry>();

    /** getEntry: the op entry of that profile (matched by UUID), null when not an op */
    public synchronized UserListOpsEntry func_152683_b(GameProfile profile) {
        // A null profile gives null here; Minecraft throws.
        return profile == null ? null : entries.get(profile.getId());
    }

    /** addEntry */
    public synchronized void func_152687_a(UserListOpsEntry entry) { entries.put(entry.getProfile().getId(), entry); }
}
