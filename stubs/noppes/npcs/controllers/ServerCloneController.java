// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.ServerCloneController): NPC clones (spawn data) by tab and name, in memory.
package noppes.npcs.controllers;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;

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
}
