// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataTimers): an NPC's script timers; tick() fires NpcEvent.TimerEvent when one runs out.
package noppes.npcs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import noppes.npcs.api.ITimers;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.entity.EntityNPCInterface;

public class DataTimers implements ITimers {
    private static class Timer {
        final int id;
        final int ticks;
        final boolean repeat;
        int left;

        Timer(int id, int ticks, boolean repeat) { this.id = id; this.ticks = ticks; this.repeat = repeat; this.left = ticks; }
    }

    private final EntityNPCInterface npc;
    private final Map<Integer, Timer> timers = new LinkedHashMap<Integer, Timer>();

    public DataTimers(EntityNPCInterface npc) { this.npc = npc; }

    public void start(int id, int ticks, boolean repeat) {
        if (timers.containsKey(id)) throw new IllegalArgumentException("There is already a timer with id: " + id);
        timers.put(id, new Timer(id, ticks, repeat));
    }

    /** One game tick: timers that run out post NpcEvent.TimerEvent (and restart when repeating). */
    public void tick() {
        for (Timer t : new ArrayList<Timer>(timers.values())) {
            if (timers.get(t.id) != t) continue;
            if (--t.left > 0) continue;
            if (t.repeat) t.left = t.ticks;
            else timers.remove(t.id);
            NpcAPI.Instance().events().post(new NpcEvent.TimerEvent(npc.wrappedNPC, t.id));
        }
    }
}
