// Stand-in for SGCraft (gcewing.sg.tileentity.SGBaseTE): only the members TorsaRio CoreMod calls, plus
// plain helpers for placing a gate and working its iris. The gate's address is the Advanced Rocketry
// planet name of its world (getHomeAddress), unless one was given when placing it. An open wormhole
// closes by itself secondsToStayOpen seconds after it connected, when that is above 0 (update).
package gcewing.sg.tileentity;

import java.util.UUID;

import gcewing.sg.SGCraft;
import gcewing.sg.util.SGAddressing;
import gcewing.sg.util.SGState;
import mod.gcewing.sg.util.StargateMCMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class SGBaseTE extends TileEntity implements ITickable {

    /** Current state of the gate. */
    public SGState state = SGState.Idle;
    /** True on the gate that opened the current wormhole. */
    public boolean isInitiator = false;
    /** UUID of the player the current wormhole was dialled for (null when none). */
    public UUID lastPlayer = null;
    /** True once the gate's multiblock is complete (fixMerge); only merged gates are in StargateMCMap. */
    public boolean isMerged = false;
    /** The gate's address, as registered in StargateMCMap. */
    public String homeAddress = null;

    // Upgrades and settings
    public boolean hasIrisUpgrade = false;
    public boolean hasChevronUpgrade = false;
    public boolean transientDamage = false;
    public boolean canPlayerBreakGate = false;
    public int secondsToStayOpen = 0;
    public int gateType = 0;
    public double ringRotationSpeed = 2.0;
    public boolean wasGenerated = false;

    private SGBaseTE connectedTo = null;
    private int ticksConnected = 0;
    private DHDTE linkedController = null;

    /**
     * The address this gate's position gives it: the name of the Advanced Rocketry planet of its
     * world. Throws when the gate is in no world or the world is no known planet.
     */
    public String getHomeAddress() throws SGAddressing.AddressingError {
        // Unlike SGCraft, which builds a gate's address from its position and dimension, this stub
        // uses the planet name.
        World w = func_145831_w();
        if (w == null) {
            throw new SGAddressing.AddressingError("Stargate is not in a world");
        }
        int dim = w.field_73011_w.getDimension();
        DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(dim);
        if (props == null || props.isStation()) {
            throw new SGAddressing.AddressingError("Dimension " + dim + " has no stargate address");
        }
        return props.getName();
    }

    /**
     * Completes the gate: marks it merged, fills in homeAddress from getHomeAddress() when it has
     * none, and registers it in StargateMCMap under that address. A gate without an address stays
     * unregistered.
     */
    public void fixMerge() {
        isMerged = true;
        if (homeAddress == null) {
            try {
                homeAddress = getHomeAddress();
            } catch (SGAddressing.AddressingError e) {
                return;
            }
        }
        StargateMCMap.addGate(this);
    }

    /** As connect(address, player, recordPlayer, false). */
    public String connect(String address, EntityPlayer player, boolean recordPlayer) {
        return connect(address, player, recordPlayer, false);
    }

    /**
     * Dials the gate registered under the address and, when it answers, opens the wormhole at once:
     * both gates become Connected, this one the initiator. recordPlayer stores the player's UUID in
     * lastPlayer (otherwise lastPlayer is cleared); requireController refuses to dial without a
     * linked DHD. Returns null on success, otherwise the reason the dial was refused.
     */
    public String connect(String address, EntityPlayer player, boolean recordPlayer, boolean requireController) {
        if (!isMerged) {
            return "Stargate is incomplete";
        }
        if (state != SGState.Idle) {
            return "Stargate is busy";
        }
        if (requireController && getLinkedControllerTE() == null) {
            return "Stargate has no DHD";
        }
        if (address == null) {
            return "No address given";
        }
        SGBaseTE target = StargateMCMap.getReceivingGate(address);
        if (target == null) {
            return "No stargate at address " + address;
        }
        if (target == this || address.equals(homeAddress)) {
            return "Stargate cannot connect to itself";
        }
        if (target.state != SGState.Idle) {
            return "Stargate at address " + address + " is busy";
        }
        // SGCraft takes a gate through its dialling states before Connected; this stub connects
        // both ends within this call.
        connectedTo = target;
        target.connectedTo = this;
        state = SGState.Connected;
        target.state = SGState.Connected;
        isInitiator = true;
        target.isInitiator = false;
        ticksConnected = 0;
        target.ticksConnected = 0;
        lastPlayer = (recordPlayer && player != null) ? player.func_110124_au() : null;
        target.lastPlayer = null;
        return null;
    }

    /** Closes the wormhole on both ends: both gates go back to Idle. */
    public void disconnect() {
        SGBaseTE other = connectedTo;
        connectedTo = null;
        state = SGState.Idle;
        isInitiator = false;
        if (other != null) {
            other.connectedTo = null;
            other.state = SGState.Idle;
            other.isInitiator = false;
        }
    }

    /** update: a Connected gate whose secondsToStayOpen is above 0 closes both ends that many seconds (20 ticks each) after it connected. */
    @Override
    public void func_73660_a() {
        if (state == SGState.Connected && secondsToStayOpen > 0 && ++ticksConnected >= secondsToStayOpen * 20) {
            disconnect();
        }
    }

    /** The gate at the other end of the open wormhole, or null. */
    public SGBaseTE getConnectedStargateTE() {
        return connectedTo;
    }

    /** The DHD linked to this gate, or null. */
    public DHDTE getLinkedControllerTE() {
        return linkedController;
    }

    /** The world the gate's sounds play in: its own world. */
    public World getSoundWorld() {
        return func_145831_w();
    }

    /** Plain: used by DHDTE when linking / unlinking. */
    void setLinkedController(DHDTE dhd) {
        this.linkedController = dhd;
    }

    /** Plain: places a stargate base block with this gate at pos in the world and completes it (fixMerge). */
    public SGBaseTE placeIn(World world, BlockPos pos) {
        world.func_180501_a(pos, SGCraft.sgBaseBlock.func_176223_P(), 3);
        world.setTileEntity(pos, this);
        fixMerge();
        return this;
    }

    @Override
    public String toString() {
        return "SGBaseTE[" + homeAddress + " at " + func_174877_v() + ", " + state + "]";
    }
}
