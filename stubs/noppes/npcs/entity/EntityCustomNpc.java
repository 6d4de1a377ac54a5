// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.entity.EntityCustomNpc): the CustomNPCs NPC entity.
package noppes.npcs.entity;

import net.minecraft.world.World;
import noppes.npcs.ModelData;

public class EntityCustomNpc extends EntityNPCInterface {
    public ModelData modelData = new ModelData();

    public EntityCustomNpc(World world) { super(world); }
}
