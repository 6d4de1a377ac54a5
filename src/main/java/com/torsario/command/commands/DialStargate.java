/*
 * Lets the console dial, redial or shut down a stargate for a named online player. A nearby
 * dialler NPC, if one is found, voices the outcome. processCommandForConsole first resolves the
 * player and the nearest dialler. It then finds the addressed gate of the player's current
 * dimension. Finally it turns the keywords 'disconnect', 'lastdial', 'redial', 'randomdangerous',
 * 'randomunsafe' and 'randomsafe' into an action or a concrete address before calling connect.
 * Failures message the player and return; only a successful random dial writes the 'lastDial'
 * player data value that 'lastdial' later reads back.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.api.CustomNPCsAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.PlayerData;

import gcewing.sg.tileentity.SGBaseTE;
import gcewing.sg.util.SGAddressing;
import gcewing.sg.util.SGState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.entity.EntityCustomNpc;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Command registered under the name 'sgdial'. Players are refused, and only the console path does
 * the work.
 */
public class DialStargate extends Command {

    public DialStargate() {
        super("sgdial", "Dials a stargate on behalf of a player (usable by NPCs)");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Players are turned away, so a dial always goes through processCommandForConsole, where
        // the player is named in the parameters.
        CoreAPI.sendMessage(player, "This command is only usable by Console/NPCs.", true);
    }

    /**
     * True when the planet has an addressed stargate that has no iris upgrade and has the chevron
     * upgrade. A failed lookup counts as no gate.
     */
    public static boolean hasGateWithoutIrisAndUpgraded(String planetName, World world) {
        try {
            SGBaseTE gate = SGAddressing.findAddressedStargate(planetName, world);
            return gate != null && !gate.hasIrisUpgrade && gate.hasChevronUpgrade;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {

        // parameters[0] is not read here. Index 1 holds the destination (a gate address or one of
        // the keywords handled below) and index 2 the player name. Fewer than three entries throw
        // ArrayIndexOutOfBoundsException before any try block is entered.
        String destinationAddress = parameters[1];
        String playerName = parameters[2];
        EntityPlayer player = CoreAPI.getForgePlayer(playerName);

        // An unknown or offline player only yields a console warning, since there is nobody to
        // message.
        if (player == null) {
            CoreAPI.sendConsoleEntry("SGDial failed to locate player while dialling to: " + destinationAddress + " on behalf of : " + playerName, ConsoleMessageType.WARNING);
            return;
        }

        // NPCs are gathered around the player's position with a range argument of 10.
        List<EntityCustomNpc> entitiesToBeAwareOfGate = CustomNPCsAPI.getNpcsNear(player.field_70170_p, player.func_180425_c(), 10);
        EntityCustomNpc sgDialler = null;
        // When several NPCs qualify, the loop keeps the last one in list order. sgDialler stays
        // null if none does, and every later tellNear is guarded for that case.
        for (EntityCustomNpc npc : entitiesToBeAwareOfGate) {
            if (CustomNPCsAPI.isStargateDialler(npc)) {
                sgDialler = npc;
            }
        }

        // A missing dialler is only logged. The dial still goes ahead, with feedback sent to the
        // player alone.
        if (sgDialler == null) {
            CoreAPI.sendConsoleEntry("SGDial failed to locate dialler for dial to: " + destinationAddress + " on behalf of : " + playerName, ConsoleMessageType.WARNING);
        }

        try {
            // props is the DimensionProperties found for the player's position. Its name is used
            // as the address of the source gate and, when dialing at random, as the source of the
            // galaxy key.
            DimensionProperties props = DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());

            if (props == null) {
                if (sgDialler != null) {
                    CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial for some reason...");
                }

                CoreAPI.sendMessage(player, "This is an error: This dialler NPC is not on a planet or in orbit of one, when it should be!", true);
                return;
            }

            // The source gate is looked up by the current dimension's name. A thrown lookup and a
            // null result both end with the same two messages.
            SGBaseTE source = null;
            try {
                source = SGAddressing.findAddressedStargate(props.getName(), player.field_70170_p);
            } catch (Exception e) {
                if (sgDialler != null) {
                    CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial seem to connect to a nearby stargate...");
                }

                CoreAPI.sendMessage(player, "This is an error: This dialler NPC cannot find a stargate. Report this to admins!", true);
                return;
            }

            if (source == null) {
                if (sgDialler != null) {
                    CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial seem to connect to a nearby stargate...");
                }

                CoreAPI.sendMessage(player, "This is an error: This dialler NPC cannot find a stargate. Report this to admins!", true);
                return;
            }

            // wasRandom decides whether lastDial is stored and the atmosphere report is given
            // after a successful connect. wasRedial only adds an extra line of NPC speech.
            boolean wasRandom = false;
            boolean wasRedial = false;

            // Filled by 'redial' and the random keywords. The post-dial atmosphere checks read it
            // only when wasRandom is set, and by then a random branch has rejected null.
            DimensionProperties randomDestination = null;

            //DISCONNECTING LOGIC
            if (destinationAddress.equals("disconnect")) {

                // Disconnect is refused for an idle or already disconnecting gate, for an incoming
                // wormhole (isInitiator false), when no dialling player is recorded, and when the
                // recorded player differs from the requester. Only after all these checks pass
                // does disconnect run.
                if (source.state == SGState.Idle) {
                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "I cant disconnect an idle stargate " + playerName + "...");
                    }

                    CoreAPI.sendMessage(player, "The stargate is not active, so you cant disconnect it!", true);
                    return;

                } else if (source.state == SGState.Disconnecting) {

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "The stargate is already disconnecting " + playerName + "...");
                    }

                    CoreAPI.sendMessage(player, "You cant ask a disconnecting stargate to be disconnected!", true);
                    return;

                }
                if (!source.isInitiator) {
                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "I cant disconnect an incoming wormhole, " + playerName + "...");
                    }

                    CoreAPI.sendMessage(player, "You are only permitted to use npcs to disconnect wormholes if you have dialled them using the npc!", true);
                    return;
                }
                if (source.lastPlayer == null) {
                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "I cant disconnect a stargate if I dont know who dialled it, " + playerName + "...");
                    }

                    CoreAPI.sendMessage(player, "lastPlayer is not set on the stargate you are trying to disconnect. Report this to admins!", true);
                    return;
                } else if (!source.lastPlayer.equals(player.func_110124_au())) {
                    // The recorded UUID is resolved to an online player only so the refusal can
                    // name them. If that lookup gives null, the player is shown the raw UUID
                    // instead.
                    EntityPlayer lastPlayerDialled = CoreAPI.getForgePlayer(source.lastPlayer);
                    if (lastPlayerDialled != null) {

                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "The outbound wormhole was dialled for : " + lastPlayerDialled.func_70005_c_() + ", so I will only accept their request to disconnect...");
                        }

                        CoreAPI.sendMessage(player, "The NPC rejected your request to disconnect the connection as you didnt ask them to dial out.", true);
                    } else {

                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Something is wrong, " + playerName + "... I cant identify the person who asked me to dial out!");
                        }

                        CoreAPI.sendMessage(player, "The UUID of the player who requested the dial is : " + source.lastPlayer + ", but the NPC cannot identify  them. Please report this to admins!", true);
                    }
                    return;
                } else {
                    // Both branches call disconnect. The state only selects whether the NPC speaks
                    // of killing a connection or aborting a dialling sequence.
                    if (source.state == SGState.Connected) {
                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Very well, " + playerName + "... I'll kill the connection.");
                        }

                        source.disconnect();
                    } else {
                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Very well, " + playerName + "... aborting dialling sequence...");
                        }

                        source.disconnect();
                    }
                }
                return;
            }
            //END DISCONNECTING LOGIC

            //REDIAL / LASTDIAL LOGIC
            //Any communication regarding this player's entity should attempt to send tell() messages if possible...
            // - this includes fail messages etc...
            if (destinationAddress.equals("lastdial")) {
                // 'lastdial' replaces the destination with the address saved under 'lastDial',
                // which this class writes only after a successful random dial. The address must
                // still pass StargateMCMap.hasGate. A thrown lookup gives the same 'no last
                // npc-dialled address' message as a null value.
                wasRedial = true;
                try {
                    String prevAddr = PlayerData.getForStatic(player.func_110124_au(), "lastDial");

                    if (prevAddr == null) {

                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial you back to where you came from...");
                        }
                        CoreAPI.sendMessage(player, "Your player data has no last npc-dialled address set yet.", true);
                        return;

                    } else if (!StargateMCMap.hasGate(prevAddr)) {
                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial you back to " + prevAddr + " " + playerName + ", the gate no longer exists...");
                        }

                        CoreAPI.sendMessage(player, "The gate at " + prevAddr + " no longer exists.", true);
                        return;
                    }

                    destinationAddress = prevAddr;

                } catch (Exception e) {

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial you back to where you came from...");
                    }

                    CoreAPI.sendMessage(player, "Your player data has no last npc-dialled address set yet.", true);
                    e.printStackTrace();
                    return;
                }
            }

            if (destinationAddress.equals("redial")) {
                wasRedial = true;
                try {
                    // 'prevDim' is parsed as an integer; a non-numeric value makes Integer.valueOf
                    // throw NumberFormatException, and any exception here ends in the catch below.
                    Integer previousDim = Integer.valueOf(PlayerData.getForStatic(player.func_110124_au(), "prevDim"));

                    // The previous dimension is resolved at position 0,0,0, and its name becomes
                    // the address to dial.
                    randomDestination = DimensionManager.getEffectiveDimId(previousDim, new BlockPos(0, 0, 0));

                    // Compared by reference with props, so a match means the manager returned the
                    // same object as for the player's own position, i.e. the current dimension.
                    if (randomDestination == props) {

                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "You have not been anywhere that I am aware of, " + playerName + "...");
                        }

                        CoreAPI.sendMessage(player, "Your player data states your last visited dimension was this one... this is a bug!", true);
                        return;
                    } else if (randomDestination == null) {

                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial you back to where you came from...");
                        }

                        CoreAPI.sendMessage(player, "Your player data has an invalid previous dimension set (" + previousDim + ")", true);
                        return;
                    }

                    destinationAddress = randomDestination.getName();

                } catch (Exception e) {

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Okay, I cant dial you back to where you came from...");
                    }

                    CoreAPI.sendMessage(player, "Your player data has no previous dimension set yet.", true);
                    e.printStackTrace();
                    return;
                }
            }
            //END REDIAL / LASTDIAL LOGIC

            //RANDOM DIALING LOGIC ...
            if (destinationAddress.equals("randomdangerous")) {

                // Candidates come from getDimensionsForGalaxy, keyed by characters 7 and 8 of the
                // current dimension name; e.g. "abcdefgXYz" gives "XY". A name shorter than 9
                // characters throws StringIndexOutOfBoundsException, which ends in the outer catch.
                // Each candidate is drawn at random once at most; when none qualifies (an empty
                // galaxy list too), the failure branch after the loop answers.
                wasRandom = true;

                List<DimensionProperties> candidates = new ArrayList<DimensionProperties>(DimensionManager.getInstance().getDimensionsForGalaxy(props.getName().substring(7 /* 0 start */, 9 /* exclusive */)));
                // The loop guard and the check after it apply the same test. A pick is rejected if
                // it is null, the current dimension, has no world from CoreAPI, or has no
                // addressed gate. Drawing stops at the first acceptable pick. For example, with
                // candidates [A, B] where A has no gate: drawing A keeps looping, and B ends the
                // loop if it passes. If B also fails, the emptied list stops the loop and the
                // check below reports failure.
                while ((randomDestination == null || randomDestination == props || CoreAPI.getWorldForDimension(randomDestination.getId()) == null
                        || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p) == null) && !candidates.isEmpty()) {
                    // A new Random is made for each draw. The list size is at least 1 here because
                    // the guard tests isEmpty. remove takes the drawn index out so it cannot be
                    // drawn again.
                    randomDestination = candidates.remove(new Random().nextInt(candidates.size()));
                }

                if (randomDestination == null || randomDestination == props || CoreAPI.getWorldForDimension(randomDestination.getId()) == null || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p) == null) {

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Looks like the random address you wanted isnt going to happen today...");
                    }

                    CoreAPI.sendMessage(player, "The reason the gate is failing to dial is because a dimension couldnt be found.. This should not happen and should be reported to Admins!", true);
                    return;
                }
                destinationAddress = randomDestination.getName();
            }

            // Same draw as 'randomdangerous', including the need for a dimension name of at least
            // 9 characters for the galaxy key. The test is stricter: the pick must also have an
            // atmosphere and no black hole. Its gate's own world must also report, via
            // func_145831_w().field_73011_w.getDimension(), the same id as the pick.
            if (destinationAddress.equals("randomunsafe")) {

                wasRandom = true;

                List<DimensionProperties> candidates = new ArrayList<DimensionProperties>(DimensionManager.getInstance().getDimensionsForGalaxy(props.getName().substring(7 /* 0 start */, 9 /* exclusive */)));
                while ((randomDestination == null || randomDestination == props || !randomDestination.hasAtmosphere()
                        || randomDestination.hasBlackHole() || CoreAPI.getWorldForDimension(randomDestination.getId()) == null || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p) == null
                        || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p).func_145831_w().field_73011_w.getDimension() != randomDestination.getId()) && !candidates.isEmpty()) {
                    randomDestination = candidates.remove(new Random().nextInt(candidates.size()));
                }

                if (randomDestination == null || randomDestination == props || randomDestination.hasBlackHole() || !randomDestination.hasAtmosphere() || CoreAPI.getWorldForDimension(randomDestination.getId()) == null || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p) == null
                        || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p).func_145831_w().field_73011_w.getDimension() != randomDestination.getId()) {

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Looks like the random address you wanted isnt going to happen today...");
                    }

                    CoreAPI.sendMessage(player, "The reason the gate is failing to dial is because a dimension couldnt be found.. This should not happen and should be reported to Admins!", true);
                    return;
                }

                destinationAddress = randomDestination.getName();

            }

            // Strictest variant: the same as 'randomunsafe', except that the pick must be
            // habitable rather than merely have an atmosphere. A destination gate with an iris
            // upgrade is also rejected.
            if (destinationAddress.equals("randomsafe")) {

                wasRandom = true;

                List<DimensionProperties> candidates = new ArrayList<DimensionProperties>(DimensionManager.getInstance().getDimensionsForGalaxy(props.getName().substring(7 /* 0 start */, 9 /* exclusive */)));
                while ((randomDestination == null || randomDestination == props || !randomDestination.isHabitable() || randomDestination.hasBlackHole()
                        || CoreAPI.getWorldForDimension(randomDestination.getId()) == null || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p) == null
                        || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p).func_145831_w().field_73011_w.getDimension() != randomDestination.getId()
                        || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p).hasIrisUpgrade) && !candidates.isEmpty()) {
                    randomDestination = candidates.remove(new Random().nextInt(candidates.size()));
                }

                if (randomDestination == null || randomDestination == props || randomDestination.hasBlackHole() || !randomDestination.isHabitable() || CoreAPI.getWorldForDimension(randomDestination.getId()) == null || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p) == null
                        || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p).func_145831_w().field_73011_w.getDimension() != randomDestination.getId() || SGAddressing.findAddressedStargate(randomDestination.getName(), player.field_70170_p).hasIrisUpgrade) {

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Looks like the random address you wanted isnt going to happen today...");
                    }

                    CoreAPI.sendMessage(player, "The reason the gate is failing to dial is because a dimension couldnt be found.. This should not happen and should be reported to Admins!", true);
                    return;
                }

                destinationAddress = randomDestination.getName();

            }
            //END RANDOM DIALING LOGIC ...

            try {
                // A null result means the dial started; a non-null result only earns NPC speech,
                // with no player message. An exception goes to the catch below, which reports the
                // far gate as missing.
                String resultFromDial = source.connect(destinationAddress, player, true);

                if (resultFromDial != null) {
                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Looks like we cant reach " + destinationAddress + " " + playerName + "...");
                    }
                    return;
                } else {
                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Okay, the gate is dialling " + playerName + "....");
                    }

                    if (wasRedial) {
                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Lets get you back out there " + playerName + "...");
                        }
                    }

                    // Plain addresses, 'lastdial' and 'redial' stop here. The stored lastDial and
                    // the atmosphere report are therefore produced only for random picks.
                    if (!wasRandom) {
                        return;
                    }

                    CoreAPI.sendConsoleEntry("Attempting to update lastDial to : " + destinationAddress, ConsoleMessageType.DEBUG);

                    CoreAPI.sendMessage(player, "Your last npc-dialled address has been updated to : " + destinationAddress, false);

                    // Written only after connect succeeded, so a later 'lastdial' can return to
                    // this random destination.
                    PlayerData.set(player.func_110124_au(), "lastDial", destinationAddress);

                    if (sgDialler != null) {
                        CustomNPCsAPI.tellNear(sgDialler, "Okay, I'll see what the computer has for us regarding " + destinationAddress + "...");
                    }

                    try {

                        // Two flags give three outcomes. An atmosphere without habitability gives
                        // the unsafe warning, and no atmosphere gives the vacuum warning. Only the
                        // remaining case, an atmosphere that is habitable, gives the all-clear.
                        if (randomDestination.isHabitable() == false && randomDestination.hasAtmosphere()) {
                            if (sgDialler != null) {
                                CustomNPCsAPI.tellNear(sgDialler, "Hmmm the computer says the destination gate might have an unsafe atmosphere around it... be careful!");
                            }

                            CoreAPI.sendMessage(player, "The destination gate has an unsafe atmosphere around it. Be prepared for extreme temperatures, atmospheric pressures and a toxic environment before going through!", true);

                        } else if (randomDestination.hasAtmosphere() == false) {
                            if (sgDialler != null) {
                                CustomNPCsAPI.tellNear(sgDialler, "The computer is warning the destination gate has no atmosphere around it... be very careful!");
                            }

                            CoreAPI.sendMessage(player, "The destination gate has no atmosphere around it. Be prepared for the vaccuum of space before stepping through!", true);

                        } else {
                            if (sgDialler != null) {
                                CustomNPCsAPI.tellNear(sgDialler, "The computer is reporting the destination world has a habitable atmosphere around it..");
                            }

                            CoreAPI.sendMessage(player, "The destination gate has a habitable atmosphere around it. You should not need any protective equipment to survive.", false);
                        }

                        CoreAPI.sendMessage(player, "The destination stargate address is: " + destinationAddress + ", capture this for your records.", false);

                    } catch (Exception e) {

                        // Reached after the gate has already started dialling and lastDial has
                        // been stored; only the report is affected.
                        if (sgDialler != null) {
                            CustomNPCsAPI.tellNear(sgDialler, "Looks like the random address you wanted isnt valid...");
                        }

                        CoreAPI.sendMessage(player, "The reason the gate is failing to dial is because there was a problem selecting a random world in your galaxy.", true);
                        e.printStackTrace();

                    }
                    return;
                }
            } catch (Exception e) {

                if (sgDialler != null) {
                    CustomNPCsAPI.tellNear(sgDialler, "Looks like we cant connect to " + destinationAddress + " " + playerName + "... the gate doesnt seem to exist anymore..");
                }

                CoreAPI.sendConsoleEntry("Dialling Exception: " + e.getMessage(), ConsoleMessageType.WARNING);
                e.printStackTrace();

                CoreAPI.sendMessage(player, "The reason the gate is failing to dial is due to it no longer existing on the other end.", true);
                CoreAPI.sendMessage(player, "This could be a bug, or that players have destroyed it and it will regenerate later.", true);
                return;
            }

        } catch (Exception e) {
            // Catches anything not handled above, such as substring on a dimension name shorter
            // than 9 characters or a failed props lookup. These all end with a generic
            // damaged-gate message.
            if (sgDialler != null) {
                CustomNPCsAPI.tellNear(sgDialler, "Looks like something is wrong with the stargate " + playerName + "... perhaps we can fix it?");
            }

            CoreAPI.sendMessage(player, "The NPC you are talking to is unable to find the stargate nearby.... It is either damaged or is bugged.", true);
            e.printStackTrace();
            return;
        }
    }

    /**
     * No roles are listed and operator status is not required; processCommandForPlayer refuses
     * players in any case.
     */
    @Override
    public ArrayList<String> validForRoles() {
        return new ArrayList<String>();
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }
}
