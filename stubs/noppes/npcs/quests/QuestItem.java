// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.quests.QuestItem): bring items (taken on hand-in unless leaveItems).
package noppes.npcs.quests;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import noppes.npcs.NpcMiscInventory;
import noppes.npcs.api.handler.data.IQuestObjective;

public class QuestItem extends QuestInterface {
    public NpcMiscInventory items = new NpcMiscInventory(3);
    public boolean leaveItems = false;
    public boolean ignoreDamage = false;
    public boolean ignoreNBT = false;

    /**
     * The stub never reads ignoreNBT, so stacks whose NBT differs still match. CustomNPCs also
     * compares NBT unless ignoreNBT is set.
     */
    private boolean matches(ItemStack wanted, ItemStack have) {
        if (have == null || have == ItemStack.field_190927_a || have.func_190926_b()) return false;
        if (have.func_77973_b() != wanted.func_77973_b()) return false;
        return ignoreDamage || have.func_77952_i() == wanted.func_77952_i();
    }

    /** How many items like wanted the player carries. */
    public int count(EntityPlayer player, ItemStack wanted) {
        InventoryPlayer inv = player.field_71071_by;
        int n = 0;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (matches(wanted, s)) n += s.func_190916_E();
        }
        return n;
    }

    @Override
    public boolean isCompleted(EntityPlayer player) {
        if (data(player) == null) return false;
        for (int i = 0; i < items.size; i++) {
            if (items.isEmptySlot(i)) continue;
            ItemStack wanted = items.items.get(i);
            if (count(player, wanted) < wanted.func_190916_E()) return false;
        }
        return true;
    }

    @Override
    public void handleComplete(EntityPlayer player) {
        if (leaveItems) return;
        InventoryPlayer inv = player.field_71071_by;
        for (int i = 0; i < items.size; i++) {
            if (items.isEmptySlot(i)) continue;
            ItemStack wanted = items.items.get(i);
            int left = wanted.func_190916_E();
            for (int slot = 0; slot < inv.func_70302_i_() && left > 0; slot++) {
                ItemStack s = inv.func_70301_a(slot);
                if (!matches(wanted, s)) continue;
                int take = Math.min(left, s.func_190916_E());
                left -= take;
                if (take == s.func_190916_E()) inv.func_70299_a(slot, ItemStack.field_190927_a);
                else s.func_190920_e(s.func_190916_E() - take);
            }
        }
    }

    @Override
    public IQuestObjective[] getObjectives(final EntityPlayer player) {
        List<IQuestObjective> list = new ArrayList<IQuestObjective>();
        for (int i = 0; i < items.size; i++) {
            if (items.isEmptySlot(i)) continue;
            final ItemStack wanted = items.items.get(i);
            list.add(new QuestObjective() {
                public int getProgress() { return Math.min(count(player, wanted), getMaxProgress()); }
                public int getMaxProgress() { return wanted.func_190916_E(); }
                public String getText() { return wanted.func_82833_r() + ": " + getProgress() + "/" + getMaxProgress(); }
            });
        }
        return list.toArray(new IQuestObjective[0]);
    }
}
