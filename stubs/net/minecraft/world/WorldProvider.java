// Stand-in for Minecraft 1.12.2 (net.minecraft.world.WorldProvider): only the members TorsaRio CoreMod calls
// (getDimension is Forge's).
package net.minecraft.world;

public class WorldProvider {
    private int dimension;

    public WorldProvider(int dimension) { this.dimension = dimension; }

    public int getDimension() { return dimension; }
}
