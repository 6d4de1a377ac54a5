// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.relauncher.Side): only the server side, the one TorsaRio CoreMod uses.
package net.minecraftforge.fml.relauncher;

public enum Side {
    /**
     * Forge also has CLIENT.
     */
    SERVER;
}
