// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.api.dimension.solar.StellarBody): a star,
// with the members TorsaRio CoreMod calls (galactic X / Z) plus id, name and black-hole flag.
package zmaster587.advancedRocketry.api.dimension.solar;

public class StellarBody {

    private final int id;
    private String name;
    private int posX;
    private int posZ;
    private boolean blackHole;

    public StellarBody(int id, String name, int posX, int posZ, boolean blackHole) {
        this.id = id;
        this.name = name;
        this.posX = posX;
        this.posZ = posZ;
        this.blackHole = blackHole;
    }

    /** Galactic X position of the star. */
    public int getPosX() {
        return posX;
    }

    /** Galactic Z position of the star. */
    public int getPosZ() {
        return posZ;
    }

    public int getId() {
        return id;
    }

    public boolean isBlackHole() {
        return blackHole;
    }

    @Override
    public String toString() {
        return "StellarBody[" + id + " " + name + " @" + posX + "," + posZ + (blackHole ? ", black hole" : "") + "]";
    }
}
