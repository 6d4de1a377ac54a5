// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.Loader): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common;

import java.io.File;

public class Loader {
    private static final Loader INSTANCE = new Loader();

    private Loader() {
    }

    public static Loader instance() {
        return INSTANCE;
    }

    /** The "config" folder of the run dir (the working directory); created when missing, as Forge has it in place. */
    public File getConfigDir() {
        File dir = new File("config");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
