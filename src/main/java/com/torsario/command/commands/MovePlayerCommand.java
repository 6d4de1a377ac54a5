/*
 * Teleports a named online player to a dimension, optionally at given coordinates, when issued by
 * a player or the console. The target is a numeric dimension id, the word "here" for the issuer's
 * own position, or a name from a static map. That map starts with one fixed entry and is filled
 * with the spawns from SpawnData on first use. Every outcome goes through reply.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public class MovePlayerCommand extends Command {
    /**
     * Shared by all instances; keys are destination names, compared case-sensitively.
     */
    private static final Map<String, Destination> namedDestinations = new HashMap<>();
    /**
     * Set once the first run of execute has copied the spawns into the map, so spawns are read
     * only once per class load.
     */
    private static boolean registeredSpawns = false;
    
    static {
        namedDestinations.put("testUnsafeToUse", new Destination(0, -126, 14, -698));
    }

    /**
     * A dimension id plus optional coordinates; execute fills null coordinates from the target
     * world unless coordinates are typed. Fields are final, so overriding coordinates builds a new
     * instance and leaves map entries untouched.
     */
    private static class Destination {
        public final int dimId;
        public final BlockPos destinationCoords;

        public Destination(int dimId) {
            this(dimId, null);
        }

        public Destination(int dimId, int x, int y, int z) {
            this(dimId, new BlockPos(x, y, z));
        }

        public Destination(int dimId, BlockPos destinationCoords) {
            this.dimId = dimId;
            this.destinationCoords = destinationCoords;
        }
    }
    
    public MovePlayerCommand() {
        super("movePlayer", "Moves players across dimensions. movePlayer <player> <dimID/name> [<x> <y> <z>]; movePlayer list");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        execute(player, parameters);
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        execute(null, parameters);
    }
    
    private void execute(EntityPlayer issuer, String[] parameters) {
        // Register a named destination with name = spawn name and dimId = spawnId
        if (!registeredSpawns) {
            for (Spawn s : SpawnData.getSpawns()) {
                if (!namedDestinations.containsKey(s.getName())) {
                    namedDestinations.put(s.getName(), new Destination(s.getIdentifier(), s.getSpawnLocation()));
                }
            }
            registeredSpawns = true;
        }

        if (parameters == null || parameters.length == 0) {
            reply(issuer, "No arguments were supplied!", ConsoleMessageType.FINE);
            return;
        }
        
        // parameters[0] holds the command word, so "movePlayer list" arrives as two elements.
        if (parameters.length == 2 && parameters[1].equals("list")) {
            reply(issuer, getKnownDestinationsString(), ConsoleMessageType.FINE);
            return;
        }
        
        // Three elements is player plus destination; six adds x, y and z, for example <player>
        // here 10 64 -5.
        if (parameters.length != 3 && parameters.length != 6) {
            reply(issuer, "Incorrect number of arguments were supplied!", ConsoleMessageType.FINE);
            return;
        }
        
        EntityPlayer targetPlayer = CoreAPI.getPlayerByName(parameters[1]);
        
        if (targetPlayer == null) {
            reply(issuer, "Invalid player.", ConsoleMessageType.FINE);
            return;
        }
        
        Destination destination = parseDestination(issuer, parameters);
        
        if (destination == null) {
            return;
        }
        
        WorldServer targetWorld = CoreAPI.getWorldForDimension(destination.dimId);        
        // A dimension id for which CoreAPI.getWorldForDimension returns no world is rejected here,
        // before any coordinates are parsed.
        if (targetWorld == null) {
            reply(issuer, String.format("Invalid dimension ID: %d.", destination.dimId), ConsoleMessageType.FINE);
            return;
        }
        
        // Destination coords could be specified in the command arguments
        if (parameters.length == 6) {
            try {
                destination = new Destination(destination.dimId, new BlockPos(
                        Integer.parseInt(parameters[3]), 
                        Integer.parseInt(parameters[4]), 
                        Integer.parseInt(parameters[5])
                ));
            } catch (NumberFormatException ignored) {
                reply(issuer, "Cannot parse coordinates. Three integers x, y, z required.", ConsoleMessageType.FINE);
                return;
            }
        } else if (destination.destinationCoords == null) {
            // ...they could have been read from a registry
            // ...or they could be specified in the world's spawn position
            destination = new Destination(destination.dimId, targetWorld.func_180504_m());
            if (destination.destinationCoords == null) {
                reply(issuer, String.format("Fetching world's spawn position failed. DimID: %d", destination.dimId), ConsoleMessageType.SEVERE);
                return;
            }
        }
        
        CoreAPI.teleporter(targetPlayer, destination.dimId, destination.destinationCoords);
        
        // Both success texts echo the raw destination argument, such as "here" or "0", not the
        // final coordinates.
        CoreAPI.sendMessage(targetPlayer, String.format("You have been teleported to %s.", parameters[2]), false);
        reply(issuer, String.format("Player %s was teleported to %s.", parameters[1], parameters[2]), ConsoleMessageType.FINE);
    }
    
    /**
     * Resolves the destination argument in a fixed order: "here", then an integer dimension id,
     * then the named map. A spawn whose name parses as an integer is therefore always read as a
     * dimension id. Returns null after replying on any failure.
     */
    private Destination parseDestination(EntityPlayer issuer, String[] parameters) {
        if (parameters[2].equals("here")) {
            if (issuer == null) {
                reply(null, "\"here\" can only be used by a player.", ConsoleMessageType.FINE);
                return null;
            }
            return new Destination(issuer.field_71093_bK, issuer.func_180425_c());
        }
        
        try {
            return new Destination(Integer.parseInt(parameters[2]));
        } catch (NumberFormatException e) {
            if (!namedDestinations.containsKey(parameters[2])) {
                reply(issuer, String.format("Unknown named destination! %s", getKnownDestinationsString()), ConsoleMessageType.FINE);
                return null;                
            } else {
                Destination destination = namedDestinations.get(parameters[2]);
                // HashMap allows null values, so a key that is present can still map to null; this
                // is reported as SEVERE.
                if (destination == null) {
                    reply(issuer, String.format("The specified named dimension is null: %s", parameters[2]), ConsoleMessageType.SEVERE);
                    return null;                    
                }
                return destination;
            }
        }
    }

    /**
     * Builds a header line followed by every map key, each followed by a space, in HashMap
     * iteration order, which is unspecified.
     */
    private String getKnownDestinationsString() {
        StringBuilder knownList = new StringBuilder("Known destinations:\n");
        for (String key : namedDestinations.keySet()) {
            knownList.append(key);
            knownList.append(" ");
        }
        
        return knownList.toString();
    }
    
    /**
     * Every message is logged to the console with a [MovePlayer] prefix at the given level; the
     * player copy is skipped when the issuer is the console.
     */
    private void reply(EntityPlayer player, String message, ConsoleMessageType type) {
        CoreAPI.sendConsoleEntry(String.format("[MovePlayer] %s", message), type);
        if (player != null) {
            CoreAPI.sendMessage(player, message, false);
        }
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
