// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.WorldWrapper): an IWorld over a World.
package noppes.npcs.api.wrapper;

import net.minecraft.world.World;
import noppes.npcs.api.IDimension;
import noppes.npcs.api.IWorld;

public class WorldWrapper implements IWorld {
    private final World world;

    public WorldWrapper(World world) { this.world = world; }
    public World getMCWorld() { return world; }
    public IDimension getDimension() {
        final int id = world.field_73011_w.getDimension();
        return new IDimension() {
            public int getId() { return id; }
        };
    }
}
