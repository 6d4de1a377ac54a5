/*
 * Removes each tile entity whose exact class name equals the command argument, across the chunks
 * returned by func_189548_a on the player's field_70170_p. It works in two passes: first it
 * collects each match's position, then it calls func_175698_g on each collected position. Only the
 * player path is implemented; the other two entry points throw.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;

public class purgeTilesOnDim extends Command {

    public purgeTilesOnDim() {
        super("tepurge", "Purges tile entities by type on a world");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try {
            int count = 0;
            String className = parameters[1];
            // The inner catch handles failures from the cast, the chunk scan and removal. The
            // outer catch only sees the missing-argument exception from parameters[1].
            try {
                ArrayList<BlockPos> purgeCoordinates = new ArrayList<>();
                CoreAPI.sendMessage(player, "Building index of tile entities...", false);
                // The cast expects a ChunkProviderServer; any other provider raises
                // ClassCastException into the inner catch before anything is removed.
                for (Chunk chunk : ((ChunkProviderServer) player.field_70170_p.func_72863_F()).func_189548_a()) {
                    for (TileEntity te : chunk.func_177434_r().values()) {
                        if (te.getClass().getName().equals(className)) {
                            purgeCoordinates.add(te.func_174877_v());
                        }
                    }
                }
                // Removal starts only after the scan finishes, so func_175698_g never runs while a
                // chunk's func_177434_r() map is being iterated.
                for (BlockPos pos : purgeCoordinates) {
                    player.field_70170_p.func_175698_g(pos);
                    // count is the number of positions passed to func_175698_g, so three matches
                    // spread over two chunks report 3.
                    count++;
                }
                CoreAPI.sendMessage(player, "Removed: " + count + " tile entities of type : " + className, false);
            } catch (Exception e) {
                CoreAPI.sendMessage(player, "Failed to process command, errors in the server logs.", true);
                e.printStackTrace();
            }
        } catch (Exception e) {
                CoreAPI.sendMessage(player, "Failed to process command, errors in the server logs.", true);
                e.printStackTrace();
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
