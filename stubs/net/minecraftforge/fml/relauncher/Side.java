// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.relauncher.Side): the two sides.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER;

    public boolean isServer() {
        return this == SERVER;
    }

    public boolean isClient() {
        return this == CLIENT;
    }
}
