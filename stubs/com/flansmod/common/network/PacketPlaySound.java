// Stand-in for Flan's Mod (com.flansmod.common.network.PacketPlaySound): only the member TorsaRio CoreMod
// calls. Each sound sent is kept in SENT (for tests) instead of going to the clients.
package com.flansmod.common.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PacketPlaySound {

    /** Every sound sent so far, oldest first. */
    public static final List<PacketPlaySound> SENT = Collections.synchronizedList(new ArrayList<PacketPlaySound>());

    public final double x, y, z, range;
    public final int dimension;
    public final String sound;
    public final boolean silenced;

    public PacketPlaySound(double x, double y, double z, double range, int dimension, String sound, boolean silenced) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.range = range;
        this.dimension = dimension;
        this.sound = sound;
        this.silenced = silenced;
    }

    /** Sends the sound to the players within range of the point in that dimension. */
    public static void sendSoundPacket(double x, double y, double z, double range, int dimension, String sound, boolean silenced) {
        SENT.add(new PacketPlaySound(x, y, z, range, dimension, sound, silenced));
    }

    @Override
    public String toString() {
        return "PacketPlaySound[" + sound + (silenced ? " (silenced)" : "") + " at " + x + "," + y + "," + z + " dim " + dimension + " range " + range + "]";
    }
}
