// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.tile.station.TileWarpShipMonitor): only the
// static helpers TorsaRio CoreMod calls, plus a plain per-player travel-time multiplier table.
package zmaster587.advancedRocketry.tile.station;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class TileWarpShipMonitor {

    /** Plain: travel-time multipliers by player (absent: 1.0). */
    public static final Map<UUID, Double> TRAVEL_TIME_MULTIPLIERS = new HashMap<UUID, Double>();

    /**
     * Warp distance (SDU) between two dimensions: the distance between their orbit positions around
     * a shared centre, at least 1, plus the distance between their stars. 0 when either is unknown.
     */
    public static double distanceBetweenDimensions(int dim1, int dim2) {
        DimensionProperties a = DimensionManager.getInstance().getDimensionProperties(dim1);
        DimensionProperties b = DimensionManager.getInstance().getDimensionProperties(dim2);
        if (a == null || b == null) {
            return 0;
        }
        double ax = a.orbitalDist * Math.cos(a.orbitTheta), az = a.orbitalDist * Math.sin(a.orbitTheta);
        double bx = b.orbitalDist * Math.cos(b.orbitTheta), bz = b.orbitalDist * Math.sin(b.orbitTheta);
        double orbit = Math.max(1.0, Math.floor(Math.hypot(ax - bx, az - bz)));
        StellarBody sa = a.getStar(), sb = b.getStar();
        double stars = (sa == null || sb == null) ? 0 : Math.hypot(sa.getPosX() - sb.getPosX(), sa.getPosZ() - sb.getPosZ());
        return orbit + stars;
    }

    /** "1 days, 2 hours, 3 minutes, 4 seconds" style, the zero leading parts left out; 0 seconds for none. */
    public static String getEnglishTimeFromMs(long ms) {
        long seconds = Math.max(0L, ms / 1000);
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append(" days, ");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append(" hours, ");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append(" minutes, ");
        }
        sb.append(secs).append(" seconds");
        return sb.toString();
    }

    /** The player's travel-time multiplier (1.0 unless set in TRAVEL_TIME_MULTIPLIERS). */
    public static double getTravelTimeMultiplier(EntityPlayer player) {
        if (player == null) {
            return 1.0;
        }
        Double m = TRAVEL_TIME_MULTIPLIERS.get(player.func_110124_au());
        return m == null ? 1.0 : m;
    }
}
