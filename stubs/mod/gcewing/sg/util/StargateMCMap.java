// Stand-in for SGCraft (mod.gcewing.sg.util.StargateMCMap): only the members TorsaRio CoreMod calls, plus
// plain add/remove. The server's map of merged gates by address (and so by world). A gate whose
// tile entity is no longer at its position in its world is dropped from the map when next looked at.
package mod.gcewing.sg.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gcewing.sg.tileentity.SGBaseTE;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class StargateMCMap {

    private static final Map<String, List<SGBaseTE>> GATES = new LinkedHashMap<String, List<SGBaseTE>>();

    /** Plain: registers the gate under its homeAddress (nothing happens without one). */
    public static synchronized void addGate(SGBaseTE gate) {
        if (gate == null || gate.homeAddress == null) {
            return;
        }
        removeGate(gate);
        List<SGBaseTE> list = GATES.get(gate.homeAddress);
        if (list == null) {
            list = new ArrayList<SGBaseTE>();
            GATES.put(gate.homeAddress, list);
        }
        list.add(gate);
    }

    /** Plain: forgets the gate under whatever address it was registered. */
    public static synchronized void removeGate(SGBaseTE gate) {
        for (Iterator<List<SGBaseTE>> it = GATES.values().iterator(); it.hasNext();) {
            List<SGBaseTE> list = it.next();
            list.remove(gate);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    /** The addresses that have at least one gate, in registration order (a new list). */
    public static synchronized ArrayList<String> getAddressList() {
        prune();
        return new ArrayList<String>(GATES.keySet());
    }

    public static synchronized boolean hasGate(String address) {
        prune();
        return address != null && GATES.containsKey(address);
    }

    /** The first gate registered under the address, or null. */
    public static synchronized SGBaseTE getFirstGate(String address) {
        prune();
        List<SGBaseTE> list = address == null ? null : GATES.get(address);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The gate that receives calls to the address: the first one registered under it, or null. */
    public static synchronized SGBaseTE getReceivingGate(String address) {
        return getFirstGate(address);
    }

    /** Plain: every gate in the world (same dimension). */
    public static synchronized List<SGBaseTE> getGates(World world) {
        prune();
        List<SGBaseTE> result = new ArrayList<SGBaseTE>();
        if (world == null) {
            return result;
        }
        int dim = world.field_73011_w.getDimension();
        for (List<SGBaseTE> list : GATES.values()) {
            for (SGBaseTE gate : list) {
                if (gate.func_145831_w().field_73011_w.getDimension() == dim) {
                    result.add(gate);
                }
            }
        }
        return result;
    }

    /** The gate in that world nearest to pos, or null when the world has none. */
    public static synchronized SGBaseTE getNearest(World world, BlockPos pos) {
        SGBaseTE best = null;
        double bestDist = Double.MAX_VALUE;
        for (SGBaseTE gate : getGates(world)) {
            BlockPos p = gate.func_174877_v();
            double dx = p.func_177958_n() - pos.func_177958_n();
            double dy = p.func_177956_o() - pos.func_177956_o();
            double dz = p.func_177952_p() - pos.func_177952_p();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < bestDist) {
                bestDist = d;
                best = gate;
            }
        }
        return best;
    }

    private static void prune() {
        for (Iterator<List<SGBaseTE>> it = GATES.values().iterator(); it.hasNext();) {
            List<SGBaseTE> list = it.next();
            for (Iterator<SGBaseTE> gi = list.iterator(); gi.hasNext();) {
                SGBaseTE gate = gi.next();
                World w = gate.func_145831_w();
                if (w == null || w.func_175625_s(gate.func_174877_v()) != gate) {
                    gi.remove();
                }
            }
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }
}
