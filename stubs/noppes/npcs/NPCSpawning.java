// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.NPCSpawning): natural spawning of the SpawnController entries.
package noppes.npcs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import noppes.npcs.controllers.SpawnController;
import noppes.npcs.controllers.data.SpawnData;
import noppes.npcs.entity.EntityCustomNpc;

public class NPCSpawning {
    /**
     * Picks one spawn entry by weight and spawns its NPC on the top block at x, z (home there too).
     * Nothing happens when there are no entries.
     */
    public static void performWorldGenSpawning(World world, int x, int z, Random rand) {
        List<SpawnData> entries = new ArrayList<SpawnData>();
        int total = 0;
        for (SpawnData d : SpawnController.instance.data) {
            if (d.compound1 != null && d.itemWeight > 0) {
                entries.add(d);
                total += d.itemWeight;
            }
        }
        if (total == 0) return;
        int pick = rand.nextInt(total);
        SpawnData chosen = null;
        for (SpawnData d : entries) {
            pick -= d.itemWeight;
            if (pick < 0) { chosen = d; break; }
        }
        BlockPos top = world.func_175672_r(new BlockPos(x, 0, z));
        EntityCustomNpc npc = new EntityCustomNpc(world);
        npc.readSpawnData(chosen.compound1);
        npc.func_70634_a(x + 0.5, top.func_177956_o(), z + 0.5);
        npc.setHome(x, top.func_177956_o(), z);
        world.func_72838_d(npc);
    }
}
