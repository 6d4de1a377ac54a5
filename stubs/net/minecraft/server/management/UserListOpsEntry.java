// Stand-in for Minecraft 1.12.2 (net.minecraft.server.management.UserListOpsEntry): an op and their level.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

public class UserListOpsEntry {
    private final GameProfile profile;
    private final int permissionLevel;

    public UserListOpsEntry(GameProfile profile, int permissionLevel) {
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    public GameProfile getProfile() { return profile; }
}
