// Stand-in for SGCraft (gcewing.sg.util.SGAddressing): only the members TorsaRio CoreMod calls.
// In this pack a gate's address is the Advanced Rocketry name of the planet it stands on.
package gcewing.sg.util;

import gcewing.sg.tileentity.SGBaseTE;
import mod.gcewing.sg.util.StargateMCMap;
import net.minecraft.world.World;

public class SGAddressing {

    /** Thrown when a gate has no address (not in a world, or its world is no known planet). */
    public static class AddressingError extends Exception {
        public AddressingError(String message) {
            super(message);
        }
    }

    /**
     * The gate that answers the address (the first one registered under it in StargateMCMap), or
     * null when no gate has it. The world only stands for the server the gates live on.
     */
    public static SGBaseTE findAddressedStargate(String address, World world) {
        if (address == null) {
            return null;
        }
        return StargateMCMap.getReceivingGate(address);
    }
}
