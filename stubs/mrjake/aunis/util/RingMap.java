// Stand-in for Aunis (mrjake.aunis.util.RingMap): only the member TorsaRio CoreMod calls, plus plain
// register. The server's ring platforms by frequency and address.
package mrjake.aunis.util;

import java.util.HashMap;
import java.util.Map;

import mrjake.aunis.tileentity.TransportRingsTile;

public class RingMap {

    private static final Map<Integer, Map<Integer, TransportRingsTile>> BY_FREQUENCY = new HashMap<Integer, Map<Integer, TransportRingsTile>>();

    /** Removes the platform's entry under the given (old) address; nothing when it is not there. */
    public static synchronized void removeOldAddress(TransportRingsTile tile, Integer oldAddress) {
        if (tile == null || oldAddress == null) {
            return;
        }
        for (Map<Integer, TransportRingsTile> byAddress : BY_FREQUENCY.values()) {
            if (byAddress.get(oldAddress) == tile) {
                byAddress.remove(oldAddress);
            }
        }
    }

    /** Plain: registers the platform under its frequency and address (nothing without an address). */
    public static synchronized void register(TransportRingsTile tile) {
        if (tile == null || tile.getAddress() == null) {
            return;
        }
        Map<Integer, TransportRingsTile> byAddress = BY_FREQUENCY.get(tile.getFrequency());
        if (byAddress == null) {
            byAddress = new HashMap<Integer, TransportRingsTile>();
            BY_FREQUENCY.put(tile.getFrequency(), byAddress);
        }
        byAddress.put(tile.getAddress(), tile);
    }
}
