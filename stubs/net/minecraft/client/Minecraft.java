// Stand-in for Minecraft 1.12.2 (net.minecraft.client.Minecraft): only the members TorsaRio CoreMod calls.
// Client only: the dedicated server never reaches it.
package net.minecraft.client;

import java.io.File;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft(new File("."));

    /** mcDataDir: the game folder. */
    public final File field_71412_D;

    private Minecraft(File dataDir) {
        this.field_71412_D = dataDir;
    }

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }
}
