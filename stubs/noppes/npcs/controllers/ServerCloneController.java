// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.ServerCloneController): NPC clones (spawn data) by tab and name, in memory.
package noppes.npcs.controllers;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import noppes.npcs.entity.EntityCustomNpc;

public class ServerCloneController {
    public static ServerCloneController Instance = new ServerCloneController();

    private final Map<Integer, Map<String, NBTTagCompound>> tabs = new HashMap<Integer, Map<String, NBTTagCompound>>();

    private Map<String, NBTTagCompound> tab(int tab) {
        Map<String, NBTTagCompound> m = tabs.get(tab);
        if (m == null) {
            m = new HashMap<String, NBTTagCompound>();
            tabs.put(tab, m);
        }
        return m;
    }

    /** The clone called name in tab, or null. sender is not used. */
    public NBTTagCompound getCloneData(ICommandSender sender, String name, int tab) {
        Map<String, NBTTagCompound> m = tabs.get(tab);
        return m == null ? null : m.get(name);
    }

    public void addClone(NBTTagCompound compound, String name, int tab) { tab(tab).put(name, compound); }

    public void saveClone(int tab, String name, NBTTagCompound compound) { addClone(compound, name, tab); }

    public void removeClone(String name, int tab) { tab(tab).remove(name); }

    /** Spawns an NPC from compound at x, y, z in world and returns it. */
    public Entity spawnClone(NBTTagCompound compound, double x, double y, double z, World world) {
        EntityCustomNpc npc = new EntityCustomNpc(world);
        npc.readSpawnData(compound);
        npc.func_70634_a(x, y, z);
        npc.setHome((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        world.func_72838_d(npc);
        return npc;
    }

    /** spawnClone of the clone called name in tab; null when there is none. */
    public Entity spawnClone(int x, int y, int z, int tab, String name, World world) {
        NBTTagCompound compound = getCloneData(null, name, tab);
        return compound == null ? null : spawnClone(compound, x, y, z, world);
    }
}
