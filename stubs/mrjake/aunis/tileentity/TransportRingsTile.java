// Stand-in for Aunis (mrjake.aunis.tileentity.TransportRingsTile): only the members TorsaRio CoreMod
// calls, plus getters. A ring platform has an address and a frequency (rings only reach rings on the
// same frequency, see RingMap), a linked controller, and the map of rings it knows by address.
package mrjake.aunis.tileentity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import mrjake.aunis.util.RingMap;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class TransportRingsTile extends TileEntity {

    /** The other ring platforms this one can reach, by address. */
    public final Map<Integer, BlockPos> ringsMap = new HashMap<Integer, BlockPos>();

    private Integer address = null;
    private int frequency = -1;
    private BlockPos linkedController = null;
    private int buffer = 0;

    /** The platform's address, or null when it has none. */
    public Integer getAddress() {
        return address;
    }

    /** Sets the address (null clears it) and registers the platform under it in RingMap. */
    public void setAddress(Integer address) {
        RingMap.removeOldAddress(this, this.address);
        this.address = address;
        if (address != null) {
            RingMap.register(this);
        }
        func_70296_d();
    }

    /** Sets the frequency (-1: none). */
    public void setFrequency(int frequency) {
        if (address != null) {
            RingMap.removeOldAddress(this, address);
            this.frequency = frequency;
            RingMap.register(this);
        } else {
            this.frequency = frequency;
        }
        func_70296_d();
    }

    public int getFrequency() {
        return frequency;
    }

    /** Refills the platform's random buffer with a new value. */
    public void setBufferRandom() {
        buffer = new Random().nextInt(Integer.MAX_VALUE);
    }

    /** Forgets every ring platform this one knows of, and removes itself from theirs. */
    public void clearRings() {
        if (address != null && func_145831_w() != null) {
            for (BlockPos p : ringsMap.values()) {
                TileEntity te = func_145831_w().func_175625_s(p);
                if (te instanceof TransportRingsTile) {
                    ((TransportRingsTile) te).ringsMap.remove(address);
                }
            }
        }
        ringsMap.clear();
    }

    /** Links the platform to the controller at pos (null unlinks). */
    public void setLinkedController(BlockPos pos) {
        this.linkedController = pos;
        func_70296_d();
    }

    /** Plain: the linked controller's position, or null. */
    public BlockPos getLinkedController() {
        return linkedController;
    }
}
