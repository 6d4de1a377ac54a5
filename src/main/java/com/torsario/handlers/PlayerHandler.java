/*
 * Teleports players to the configured initial spawn: once when they first join, and as a round
 * trip that brings them back to where they stood.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.data.ModData;
import com.torsario.data.PlayerData;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;

public class PlayerHandler {

    /**
     * The dimension and position are read before the first teleport so the second one can return
     * the player there; if either teleport throws, the player gets an error message and the return
     * trip is skipped.
     */
    public static void resetPlayerLocation(EntityPlayer player) {
        int dimension = player.field_70170_p.field_73011_w.getDimension();
        BlockPos position = player.func_180425_c();
        try {
            // Warp player to default spawn
            CoreAPI.teleporter(player, ModData.get().getInitialDimension(), ModData.get().getInitialSpawn());

            // Warp player back so their skin updates
            CoreAPI.teleporter(player, dimension, position);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "An error was encountered performing spawn reset to fix skin!", true);
            e.printStackTrace();
        }
    }

    public static void performInitialSpawnFor(EntityPlayer player) {
        // Log SG Welcome
        CoreAPI.sendChat(player, "Welcome to TorsaRio!");

        // Warp player when they first join to server spawn
        try {
            // The spawned flag below is set even when this teleport fails, because the catch only
            // reports the error.
            CoreAPI.teleporter(player, ModData.get().getInitialDimension(), ModData.get().getInitialSpawn());
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "An error was encountered teleporting you to the default spawn!", true);
            e.printStackTrace();
        }

        // Mark player as spawned
        PlayerData.setHasPlayerSpawned(player.func_110124_au());
    }
}
