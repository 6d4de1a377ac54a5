// Stand-in for MorePlayerModels 1.12.2 (noppes.mpm.Server): packets to clients are recorded, not sent.
package noppes.mpm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import noppes.mpm.constants.EnumPackets;

public class Server {
    /** A packet the server would have sent. */
    public static class Sent {
        public final String to;
        public final EnumPackets type;
        public final int delay;
        public final boolean associated;
        public final Object[] data;

        Sent(String to, EnumPackets type, int delay, boolean associated, Object[] data) {
            this.to = to;
            this.type = type;
            this.delay = delay;
            this.associated = associated;
            this.data = data;
        }
    }

    public static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<Sent>());

    /** To player, after delay ticks. */
    public static void sendDelayedData(EntityPlayerMP player, EnumPackets type, int delay, Object... data) {
        SENT.add(new Sent(player.func_70005_c_(), type, delay, false, data));
    }

    /** To the players tracking entity (and the entity itself). */
    public static void sendAssociatedData(Entity entity, EnumPackets type, Object... data) {
        SENT.add(new Sent(entity.func_70005_c_(), type, 0, true, data));
    }
}
