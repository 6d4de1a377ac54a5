// Stand-in for Minecraft 1.12.2 (net.minecraft.server.management.PlayerList): only the members TorsaRio CoreMod calls
// (transferPlayerToDimension as Forge has it), plus plain login/logout/op helpers for the launcher.
package net.minecraft.server.management;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<EntityPlayerMP>();
    private final UserListOps ops = new UserListOps();
    /** The game mode each player left with, given back on their next login (as the saved player data does). */
    private final java.util.Map<UUID, net.minecraft.world.GameType> savedModes = new java.util.concurrent.ConcurrentHashMap<UUID, net.minecraft.world.GameType>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getOppedPlayers */
    public UserListOps func_152603_m() { return ops; }

    /** Plain: makes the profile an op (level 4). */
    public void addOp(GameProfile profile) { ops.func_152687_a(new UserListOpsEntry(profile, 4)); }

    /** Plain: the online players. */
    public List<EntityPlayerMP> getPlayers() { return players; }

    /** Plain: the online player of that name (case ignored), or null. */
    public EntityPlayerMP getPlayerByName(String name) {
        for (EntityPlayerMP p : players) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** The offline-mode UUID of a name, as a server in offline mode gives it. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Plain: a player joins: created in the overworld at its spawn point (events are the launcher's). */
    public EntityPlayerMP login(String name) {
        EntityPlayerMP old = getPlayerByName(name);
        if (old != null) logout(old);
        WorldServer world = server.func_71218_a(0);
        EntityPlayerMP player = new EntityPlayerMP(server, world, new GameProfile(offlineUUID(name), name));
        player.field_71135_a = new NetHandlerPlayServer(player);
        if (savedModes.containsKey(player.func_110124_au())) player.func_71033_a(savedModes.get(player.func_110124_au()));
        BlockPos spawn = world.func_175694_M();
        player.func_70634_a(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5);
        world.func_72838_d(player);
        players.add(player);
        return player;
    }

    /** Plain: a player leaves: out of the list and out of their world. */
    public void logout(EntityPlayerMP player) {
        players.remove(player);
        savedModes.put(player.func_110124_au(), player.gameType);
        if (player.field_70170_p != null) player.field_70170_p.func_72973_f(player);
    }

    /** transferPlayerToDimension: moves the player into the world of that dimension, lets the teleporter
     *  place them, and posts PlayerChangedDimensionEvent on the FML bus. */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        // Nothing is sent to the client here, whereas Minecraft sends a respawn packet, then the
        // player's new position and state.
        int from = player.field_71093_bK;
        WorldServer to = server.func_71218_a(dimension);
        if (player.field_70170_p != null) player.field_70170_p.func_72973_f(player);
        player.func_70029_a(to);
        teleporter.placeInPortal(player, player.field_70177_z);
        to.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, dimension));
    }
}
