// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.api.ARConfiguration): only the member
// TorsaRio CoreMod reads. travelTimeMultiplier comes from the "travelTimeMultiplier" line of
// AdvancedRocketryPlanets.txt (see DimensionManager), 1.0 without one; tests may set the field.
package zmaster587.advancedRocketry.api;

import zmaster587.advancedRocketry.dimension.DimensionManager;

public class ARConfiguration {

    private static final ARConfiguration CURRENT = new ARConfiguration();

    /** Multiplies warp travel times. */
    public double travelTimeMultiplier = 1.0;

    /** The configuration in force (the planet file is read first). */
    public static ARConfiguration getCurrentConfig() {
        DimensionManager.getInstance();
        return CURRENT;
    }
}
