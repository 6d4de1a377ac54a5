// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataInventory): an NPC's armor, held items, drops and experience.
package noppes.npcs;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.data.INPCInventory;
import noppes.npcs.api.item.IItemStack;
import noppes.npcs.util.NBTJsonUtil;

public class DataInventory implements INPCInventory {
    /** 0 head, 1 chest, 2 legs, 3 feet. */
    public final Map<Integer, IItemStack> armor = new HashMap<Integer, IItemStack>();
    /** 0 right hand, 1 projectile, 2 left hand. */
    public final Map<Integer, IItemStack> weapons = new HashMap<Integer, IItemStack>();
    public final Map<Integer, IItemStack> drops = new HashMap<Integer, IItemStack>();
    public final Map<Integer, Integer> dropchance = new HashMap<Integer, Integer>();
    public int minExp = 0;
    public int maxExp = 0;

    private static IItemStack nonEmpty(IItemStack item) { return item == null || item.isEmpty() ? null : item; }
    private static void put(Map<Integer, IItemStack> map, int slot, IItemStack item) {
        if (nonEmpty(item) == null) map.remove(slot);
        else map.put(slot, item);
    }

    public void setArmor(int slot, IItemStack item) { put(armor, slot, item); }
    public void setRightHand(IItemStack item) { put(weapons, 0, item); }
    public IItemStack getProjectile() { return weapons.get(1); }
    public void setProjectile(IItemStack item) { put(weapons, 1, item); }

    public void setDropItem(int slot, IItemStack item, int chance) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Drop slot must be 0..8: " + slot);
        put(drops, slot, item);
        if (nonEmpty(item) == null) dropchance.remove(slot);
        else dropchance.put(slot, Math.max(1, Math.min(100, chance)));
    }

    public void setExp(int min, int max) {
        minExp = Math.min(min, max);
        maxExp = Math.max(min, max);
    }

    private static NBTTagList write(Map<Integer, IItemStack> map, Map<Integer, Integer> chances) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Integer, IItemStack> e : map.entrySet()) {
            NBTTagCompound c = NBTJsonUtil.writeItem(e.getValue().getMCItemStack());
            c.func_74768_a("Slot", e.getKey());
            if (chances != null) c.func_74768_a("DropChance", chances.containsKey(e.getKey()) ? chances.get(e.getKey()) : 100);
            list.func_74742_a(c);
        }
        return list;
    }

    private static void read(NBTTagList list, Map<Integer, IItemStack> map, Map<Integer, Integer> chances) {
        map.clear();
        if (chances != null) chances.clear();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound c = list.func_150305_b(i);
            ItemStack stack = NBTJsonUtil.readItem(c);
            int slot = c.func_74762_e("Slot");
            map.put(slot, NpcAPI.Instance().getIItemStack(stack));
            if (chances != null) chances.put(slot, NBTJsonUtil.getInt(c, "DropChance", 100));
        }
    }

    public NBTTagCompound writeEntityToNBT(NBTTagCompound tag) {
        tag.func_74768_a("MinExp", minExp);
        tag.func_74768_a("MaxExp", maxExp);
        tag.func_74782_a("NpcInv", write(drops, dropchance));
        tag.func_74782_a("Armor", write(armor, null));
        tag.func_74782_a("Weapons", write(weapons, null));
        return tag;
    }

    public void readEntityFromNBT(NBTTagCompound tag) {
        minExp = NBTJsonUtil.getInt(tag, "MinExp", minExp);
        maxExp = NBTJsonUtil.getInt(tag, "MaxExp", maxExp);
        read(tag.func_150295_c("NpcInv", 10), drops, dropchance);
        read(tag.func_150295_c("Armor", 10), armor, null);
        read(tag.func_150295_c("Weapons", 10), weapons, null);
    }
}
