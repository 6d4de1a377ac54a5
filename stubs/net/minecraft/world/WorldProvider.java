// Stand-in for Minecraft 1.12.2 (net.minecraft.world.WorldProvider): only the members TorsaRio CoreMod calls
// (getDimension and setDimension are Forge's).
package net.minecraft.world;

public class WorldProvider {
    private int dimension;

    public WorldProvider() {}
    public WorldProvider(int dimension) { this.dimension = dimension; }

    public int getDimension() { return dimension; }
    public void setDimension(int dimension) { this.dimension = dimension; }
}
