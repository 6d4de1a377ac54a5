// Stand-in for Forge 1.12.2 (net.minecraftforge.event.world.WorldEvent): only the members TorsaRio CoreMod calls.
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class WorldEvent extends Event {
    private final World world;

    public WorldEvent(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    /** A world has been loaded (posted by DimensionManager.initDimension). */
    public static class Load extends WorldEvent {
        public Load(World world) {
            super(world);
        }
    }

    /** A world is about to be unloaded. */
    public static class Unload extends WorldEvent {
        public Unload(World world) {
            super(world);
        }
    }
}
