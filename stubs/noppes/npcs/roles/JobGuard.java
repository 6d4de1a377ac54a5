// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.roles.JobGuard): the NPC attacks the listed entity types.
package noppes.npcs.roles;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import noppes.npcs.entity.EntityNPCInterface;

public class JobGuard extends JobInterface {
    /** Entity names ("entity.Zombie.name") this guard attacks. */
    public List<String> targets = new ArrayList<String>();

    public JobGuard(EntityNPCInterface npc) { super(npc); }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        NBTTagList list = new NBTTagList();
        for (String t : targets) {
            NBTTagCompound c = new NBTTagCompound();
            c.func_74778_a("Target", t);
            list.func_74742_a(c);
        }
        compound.func_74782_a("GuardTargets", list);
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound) {
        targets.clear();
        NBTTagList list = compound.func_150295_c("GuardTargets", 10);
        for (int i = 0; i < list.func_74745_c(); i++) targets.add(list.func_150305_b(i).func_74779_i("Target"));
    }
}
