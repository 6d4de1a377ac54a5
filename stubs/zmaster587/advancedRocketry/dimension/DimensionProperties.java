// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.dimension.DimensionProperties): a planet
// (or the space-station dimension), with the members TorsaRio CoreMod calls and plain setters. Planet
// names in this pack are 9 characters whose characters 7-8 are the galaxy code (e.g. "P2X3YZ0PL").
package zmaster587.advancedRocketry.dimension;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.tile.station.TileWarpShipMonitor;

public class DimensionProperties {

    /** Temperature bands by average temperature (kelvin), hottest first. */
    public enum Temps {
        TOOHOT(450), HOT(330), NORMAL(270), COLD(230), FRIGID(170), SNOWBALL(0);

        private final int min;

        Temps(int min) {
            this.min = min;
        }

        /** The band the temperature falls in. */
        public static Temps getTempFromValue(int value) {
            for (Temps t : values()) {
                if (value >= t.min) {
                    return t;
                }
            }
            return SNOWBALL;
        }

        /** True when this band lies between the two bands given (inclusive, in either order). */
        public boolean isInRange(Temps a, Temps b) {
            int lo = Math.min(a.ordinal(), b.ordinal());
            int hi = Math.max(a.ordinal(), b.ordinal());
            return ordinal() >= lo && ordinal() <= hi;
        }
    }

    /** Atmosphere bands by density (100 = Earth-like), densest first. */
    public enum AtmosphereTypes {
        SUPERHIGHPRESSURE(800), HIGHPRESSURE(200), NORMAL(75), LOW(1), NONE(0);

        private final int min;

        AtmosphereTypes(int min) {
            this.min = min;
        }

        /** The band the density falls in. */
        public static AtmosphereTypes getAtmosphereTypeFromValue(int value) {
            for (AtmosphereTypes t : values()) {
                if (value >= t.min) {
                    return t;
                }
            }
            return NONE;
        }

        public boolean denserThan(AtmosphereTypes other) {
            return min > other.min;
        }

        public boolean lessDenseThan(AtmosphereTypes other) {
            return min < other.min;
        }
    }

    private final int id;
    private String name;
    private StellarBody star;
    /** Distance from the star (the habitable band is 50..150). */
    public int orbitalDist = 100;
    /** Angle of the orbit position, radians. */
    public double orbitTheta = 0.0;
    private int atmosphereDensity = 100;
    private int averageTemp = 288;
    private int parentPlanet = -1;
    private boolean rings;
    private boolean gasGiant;
    private boolean asteroid;
    private boolean isStar;
    private boolean station;

    public DimensionProperties(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The star the planet circles (a moon: its parent planet's star). */
    public StellarBody getStar() {
        if (star == null && parentPlanet != -1 && parentPlanet != id) {
            DimensionProperties parent = DimensionManager.getInstance().getDimensionProperties(parentPlanet);
            if (parent != null) {
                return parent.getStar();
            }
        }
        return star;
    }

    /** Atmosphere density, 0 = none, 100 = Earth-like. */
    public int getAtmosphereDensity() {
        return atmosphereDensity;
    }

    /** Average temperature, kelvin. */
    public int getAverageTemp() {
        return averageTemp;
    }

    public boolean hasAtmosphere() {
        return AtmosphereTypes.getAtmosphereTypeFromValue(atmosphereDensity) != AtmosphereTypes.NONE;
    }

    /** Breathable: a NORMAL atmosphere and a COLD..HOT temperature, on a solid planet. */
    public boolean isHabitable() {
        return !isStar && !gasGiant && !station
                && AtmosphereTypes.getAtmosphereTypeFromValue(atmosphereDensity) == AtmosphereTypes.NORMAL
                && Temps.getTempFromValue(averageTemp).isInRange(Temps.COLD, Temps.HOT);
    }

    /** True when the planet's star is a black hole. */
    public boolean hasBlackHole() {
        StellarBody s = getStar();
        return s != null && s.isBlackHole();
    }

    public boolean isMoon() {
        return parentPlanet != -1;
    }

    public boolean hasRings() {
        return rings;
    }

    public boolean isGasGiant() {
        return gasGiant;
    }

    public boolean isAsteroid() {
        return asteroid;
    }

    public boolean isStar() {
        return isStar;
    }

    /** True for the space-station dimension's properties. */
    public boolean isStation() {
        return station;
    }

    /**
     * Warp distance (SDU) from this planet to the planet that holds at pos in the world (see
     * DimensionManager.getEffectiveDimId): 0 for this same planet, Double.MAX_VALUE when no planet
     * holds there, otherwise as TileWarpShipMonitor.distanceBetweenDimensions.
     */
    public double stellarDistanceFrom(World world, BlockPos pos) {
        DimensionProperties other = DimensionManager.getEffectiveDimId(world, pos);
        if (other == null) {
            return Double.MAX_VALUE;
        }
        if (other.getId() == id) {
            return 0;
        }
        return TileWarpShipMonitor.distanceBetweenDimensions(id, other.getId());
    }

    /** The two-letter galaxy code (characters 7-8 of a 9-character name), or null. */
    public String getGalaxyCode() {
        return name != null && name.length() == 9 ? name.substring(7, 9) : null;
    }

    // Plain setters (chainable), for the config reader and tests.
    public DimensionProperties setStar(StellarBody star) { this.star = star; return this; }
    public DimensionProperties setOrbit(int orbitalDist, double orbitTheta) { this.orbitalDist = orbitalDist; this.orbitTheta = orbitTheta; return this; }
    public DimensionProperties setAtmosphereDensity(int density) { this.atmosphereDensity = density; return this; }
    public DimensionProperties setAverageTemp(int kelvin) { this.averageTemp = kelvin; return this; }
    public DimensionProperties setParentPlanet(int dimId) { this.parentPlanet = dimId; return this; }
    public DimensionProperties setRings(boolean rings) { this.rings = rings; return this; }
    public DimensionProperties setGasGiant(boolean gasGiant) { this.gasGiant = gasGiant; return this; }
    public DimensionProperties setAsteroid(boolean asteroid) { this.asteroid = asteroid; return this; }
    public DimensionProperties setIsStar(boolean isStar) { this.isStar = isStar; return this; }
    public DimensionProperties setStation(boolean station) { this.station = station; return this; }

    @Override
    public String toString() {
        return "DimensionProperties[" + id + " " + name + "]";
    }
}
