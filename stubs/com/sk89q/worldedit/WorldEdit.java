// Stand-in for WorldEdit 6 (com.sk89q.worldedit.WorldEdit): only the members TorsaRio CoreMod calls.
package com.sk89q.worldedit;

import com.sk89q.worldedit.forge.ForgeWorld;

public class WorldEdit {

    private static final WorldEdit INSTANCE = new WorldEdit();
    private final EditSessionFactory factory = new EditSessionFactory();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public EditSessionFactory getEditSessionFactory() {
        return factory;
    }

    /** Makes edit sessions. */
    public static class EditSessionFactory {
        /** A new session on the world; maxBlocks is recorded as the session's change limit (-1: none). */
        public EditSession getEditSession(ForgeWorld world, int maxBlocks) {
            return new EditSession(world, maxBlocks);
        }
    }
}
