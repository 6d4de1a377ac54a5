// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.roles.RoleFollower): a hireable follower and its owner.
package noppes.npcs.roles;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import noppes.npcs.NpcMiscInventory;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.entity.EntityNPCInterface;

public class RoleFollower extends RoleInterface {
    /** Hire prices: slot 0..2 of inventory; rates maps slot to days. */
    public NpcMiscInventory inventory = new NpcMiscInventory(3);
    public HashMap<Integer, Integer> rates = new HashMap<Integer, Integer>();
    public boolean infiniteDays = false;
    public boolean disableGui = false;
    public boolean refuseSoulStone = false;
    public String dialogHire = "";
    public String dialogFarewell = "";
    public int daysHired = 0;
    public long hiredTime = 0;
    public UUID ownerUUID = null;
    public String ownerName = "";
    public boolean isFollowing = false;
    private EntityPlayer owner = null;

    public RoleFollower(EntityNPCInterface npc) { super(npc); }

    /** Hired and following its owner. */
    public boolean isFollowing() { return ownerUUID != null && isFollowing; }

    /** Hires the NPC to player and makes it follow them. */
    public void setFollowing(IPlayer player) {
        setOwner((EntityPlayer) player.getMCEntity());
        isFollowing = true;
        hiredTime = System.currentTimeMillis();
    }

    public void setOwner(EntityPlayer player) {
        owner = player;
        ownerUUID = player == null ? null : player.func_110124_au();
        ownerName = player == null ? "" : player.func_70005_c_();
    }

    /** The owner when they are in the NPC's world; null otherwise or when there is none. */
    public EntityPlayer getOwner() {
        if (ownerUUID == null || npc == null || npc.field_70170_p == null) return null;
        for (EntityPlayer p : npc.field_70170_p.field_73010_i) {
            if (ownerUUID.equals(p.func_110124_au())) {
                owner = p;
                return p;
            }
        }
        return null;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        compound.func_74782_a("FollowerInventory", inventory.getToNBT());
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Integer, Integer> e : rates.entrySet()) {
            NBTTagCompound c = new NBTTagCompound();
            c.func_74768_a("Slot", e.getKey());
            c.func_74768_a("Days", e.getValue());
            list.func_74742_a(c);
        }
        compound.func_74782_a("FollowerRates", list);
        compound.func_74757_a("FollowerInfiniteDays", infiniteDays);
        compound.func_74757_a("FollowerDisableGui", disableGui);
        compound.func_74757_a("FollowerRefuseSoulstone", refuseSoulStone);
        compound.func_74778_a("FollowerDialogHire", dialogHire);
        compound.func_74778_a("FollowerDialogFarewell", dialogFarewell);
        compound.func_74768_a("FollowerDaysHired", daysHired);
        compound.func_74778_a("FollowerHiredTime", Long.toString(hiredTime));
        compound.func_74778_a("FollowerOwner", ownerUUID == null ? "" : ownerUUID.toString());
        compound.func_74778_a("FollowerOwnerName", ownerName);
        compound.func_74757_a("FollowerIsFollowing", isFollowing);
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound) {
        inventory.setFromNBT(compound.func_74775_l("FollowerInventory"));
        rates.clear();
        NBTTagList list = compound.func_150295_c("FollowerRates", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound c = list.func_150305_b(i);
            rates.put(c.func_74762_e("Slot"), c.func_74762_e("Days"));
        }
        infiniteDays = compound.func_74767_n("FollowerInfiniteDays");
        disableGui = compound.func_74767_n("FollowerDisableGui");
        refuseSoulStone = compound.func_74767_n("FollowerRefuseSoulstone");
        dialogHire = compound.func_74779_i("FollowerDialogHire");
        dialogFarewell = compound.func_74779_i("FollowerDialogFarewell");
        daysHired = compound.func_74762_e("FollowerDaysHired");
        String t = compound.func_74779_i("FollowerHiredTime");
        hiredTime = t == null || t.isEmpty() ? 0 : Long.parseLong(t);
        String o = compound.func_74779_i("FollowerOwner");
        ownerUUID = o == null || o.isEmpty() ? null : UUID.fromString(o);
        ownerName = compound.func_74779_i("FollowerOwnerName");
        isFollowing = compound.func_74767_n("FollowerIsFollowing");
        owner = null;
    }
}
