// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.entity.EntityNPCInterface): an NPC as a Minecraft entity,
// with only the members TorsaRio CoreMod calls, plus the race/stage/type/version fields of the server's build.
package noppes.npcs.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import noppes.npcs.DataAI;
import noppes.npcs.DataAdvanced;
import noppes.npcs.DataDisplay;
import noppes.npcs.DataInventory;
import noppes.npcs.DataStats;
import noppes.npcs.DataTimers;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.wrapper.NPCWrapper;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.controllers.data.Line;
import noppes.npcs.roles.JobGuard;
import noppes.npcs.roles.JobInterface;
import noppes.npcs.roles.RoleBank;
import noppes.npcs.roles.RoleFollower;
import noppes.npcs.roles.RoleInterface;
import noppes.npcs.roles.RoleTrader;
import noppes.npcs.util.NBTJsonUtil;

public abstract class EntityNPCInterface extends EntityCreature {
    /** Players within this many blocks hear what the NPC says. */
    public static final int SAY_RANGE = 20;
    /** The faction of NPCs whose faction id is not (or no longer) registered. */
    private static final Faction NO_FACTION = new Faction(-1, "None", 0xFFFFFF, 1000);

    public DataDisplay display = new DataDisplay();
    public DataStats stats = new DataStats();
    public DataAI ais = new DataAI();
    public DataAdvanced advanced = new DataAdvanced();
    public DataInventory inventory = new DataInventory();
    public DataTimers timers = new DataTimers(this);
    public RoleInterface roleInterface = null;
    public JobInterface jobInterface = null;
    public HashMap<Integer, DialogOption> dialogs = new HashMap<Integer, DialogOption>();
    public ICustomNpc wrappedNPC;
    public int factionId = -1;
    public int homeX = 0, homeY = 0, homeZ = 0;
    public float health;
    public EntityLivingBase attackTarget = null;
    /** Times updateClient() was called (nothing is sent on the stand-in). */
    public int clientUpdates = 0;

    // Server build additions, kept with the NPC's spawn data.
    private String race = null;
    private int stage = 0;
    private String type = null;
    private String version = "";
    private long lastUpdate = 0;
    private boolean lockedFromUpdates = false;
    private boolean persistentNPC = false;
    private String location = null;

    public EntityNPCInterface(World world) {
        super(world);
        health = stats.maxHealth;
        wrappedNPC = new NPCWrapper<EntityNPCInterface>(this);
    }

    public String func_70005_c_() { return display == null ? "" : display.name; }

    public Faction getFaction() {
        Faction f = FactionController.instance.getFaction(factionId);
        return f == null ? NO_FACTION : f;
    }

    public void setFaction(int id) { factionId = id; }

    /** The player who hired this follower when they are in its world; null otherwise. */
    public EntityLivingBase getOwner() {
        if (roleInterface instanceof RoleFollower) return ((RoleFollower) roleInterface).getOwner();
        return null;
    }

    public boolean isAlive() { return func_70089_S() && health > 0; }
    public boolean isAttacking() { return attackTarget != null && attackTarget.func_70089_S(); }

    /** Same world and no solid block on the straight line between the eyes. */
    public boolean canSee(Entity entity) {
        if (entity == null || entity.field_70170_p != field_70170_p) return false;
        double x0 = field_70165_t, y0 = field_70163_u + 1.5, z0 = field_70161_v;
        double x1 = entity.field_70165_t, y1 = entity.field_70163_u + 1.5, z1 = entity.field_70161_v;
        double dist = Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0) + (z1 - z0) * (z1 - z0));
        int steps = (int) Math.ceil(dist * 2);
        BlockPos from = new BlockPos((int) Math.floor(x0), (int) Math.floor(y0), (int) Math.floor(z0));
        BlockPos to = new BlockPos((int) Math.floor(x1), (int) Math.floor(y1), (int) Math.floor(z1));
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            // Checks a point every half block along the line from 1.5 blocks above each entity's
            // feet, skipping the two end blocks. For example, 3 blocks apart gives 6 steps and 5
            // checked points. CustomNPCs uses Minecraft's own sight check with real eye heights,
            // so results can differ near thin gaps.
            BlockPos p = new BlockPos((int) Math.floor(x0 + (x1 - x0) * t), (int) Math.floor(y0 + (y1 - y0) * t), (int) Math.floor(z0 + (z1 - z0) * t));
            if (p.equals(from) || p.equals(to)) continue;
            IBlockState state = field_70170_p.func_180495_p(p);
            if (state != null && state.func_185904_a().func_76220_a()) return false;
        }
        return true;
    }

    /** Players in this world within SAY_RANGE blocks. */
    public java.util.List<EntityPlayer> playersInRange() {
        java.util.List<EntityPlayer> list = new ArrayList<EntityPlayer>();
        if (field_70170_p == null) return list;
        for (EntityPlayer p : field_70170_p.field_73010_i) {
            double dx = p.field_70165_t - field_70165_t, dy = p.field_70163_u - field_70163_u, dz = p.field_70161_v - field_70161_v;
            if (dx * dx + dy * dy + dz * dz <= SAY_RANGE * SAY_RANGE) list.add(p);
        }
        return list;
    }

    /** Sends "Name: text" to one player, with @p replaced by their name. */
    public void sayTo(EntityPlayer player, String text) {
        player.func_145747_a(new TextComponentString(display.name + ": " + text.replace("@p", player.func_70005_c_())));
    }

    /** Says line to the players within SAY_RANGE blocks. */
    public void saySurrounding(Line line) {
        // Only the text reaches players in this stub, unlike CustomNPCs, which also plays the
        // line's sound.
        for (EntityPlayer p : playersInRange()) sayTo(p, line.text);
    }

    /** Removes the NPC from its world for good. */
    public void delete() {
        func_70106_y();
        if (field_70170_p != null) field_70170_p.func_72900_e(this);
    }

    /** Back to full health with no target. */
    public void reset() {
        health = stats.maxHealth;
        attackTarget = null;
    }

    public void updateClient() { clientUpdates++; }

    /** One game tick of the NPC's own clock (its timers). */
    public void tickTimers() { timers.tick(); }

    public String getRace() { return race; }
    public void setRace(String race) { this.race = race; }
    public int getStage() { return stage; }
    public void setStage(int stage) { this.stage = stage; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public long getLastUpdate() { return lastUpdate; }
    public void setLastUpdate(long lastUpdate) { this.lastUpdate = lastUpdate; }
    public boolean isLockedFromUpdates() { return lockedFromUpdates; }
    public void setLockedFromUpdates(boolean locked) { lockedFromUpdates = locked; }
    public boolean isPersistentNPC() { return persistentNPC; }
    public void setPersistentNPC(boolean persistent) { persistentNPC = persistent; }
    public void setLocation(String location) { this.location = location; }

    public void setHome(int x, int y, int z) { homeX = x; homeY = y; homeZ = z; }

    /** Everything that makes this NPC (not its position in the world): the form clones are kept in. */
    public NBTTagCompound writeSpawnData() {
        NBTTagCompound tag = new NBTTagCompound();
        display.writeToNBT(tag);
        stats.writeToNBT(tag);
        ais.writeToNBT(tag);
        advanced.writeToNBT(tag);
        inventory.writeEntityToNBT(tag);
        if (roleInterface != null) tag.func_74782_a("RoleData", roleInterface.writeToNBT(new NBTTagCompound()));
        if (jobInterface != null) tag.func_74782_a("JobData", jobInterface.writeToNBT(new NBTTagCompound()));
        tag.func_74768_a("FactionID", factionId);
        NBTJsonUtil.setFloat(tag, "Health", health);
        tag.func_74768_a("StartPosX", homeX);
        tag.func_74768_a("StartPosY", homeY);
        tag.func_74768_a("StartPosZ", homeZ);
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Integer, DialogOption> e : dialogs.entrySet()) {
            NBTTagCompound c = new NBTTagCompound();
            c.func_74768_a("Slot", e.getKey());
            c.func_74768_a("Dialog", e.getValue().dialogId);
            c.func_74778_a("Title", e.getValue().title);
            c.func_74768_a("OptionType", e.getValue().optionType);
            c.func_74778_a("Command", e.getValue().command);
            list.func_74742_a(c);
        }
        tag.func_74782_a("NPCDialogOptions", list);
        if (race != null) tag.func_74778_a("TorsaRioRace", race);
        tag.func_74768_a("TorsaRioStage", stage);
        if (type != null) tag.func_74778_a("TorsaRioType", type);
        tag.func_74778_a("TorsaRioVersion", version);
        tag.func_74778_a("TorsaRioLastUpdate", Long.toString(lastUpdate));
        tag.func_74757_a("TorsaRioLocked", lockedFromUpdates);
        tag.func_74757_a("TorsaRioPersistent", persistentNPC);
        if (location != null) tag.func_74778_a("TorsaRioLocation", location);
        return tag;
    }

    /** Reads what writeSpawnData wrote (missing keys keep their current values). */
    public void readSpawnData(NBTTagCompound tag) {
        display.readToNBT(tag);
        stats.readToNBT(tag);
        ais.readToNBT(tag);
        advanced.readToNBT(tag);
        inventory.readEntityFromNBT(tag);
        // In this stub, roles other than trader, follower and bank load as no role, and jobs other
        // than guard load as no job. CustomNPCs builds a class for each type.
        switch (advanced.role) {
            case 1: roleInterface = new RoleTrader(this); break;
            case 2: roleInterface = new RoleFollower(this); break;
            case 3: roleInterface = new RoleBank(this); break;
            default: roleInterface = null;
        }
        if (roleInterface != null && tag.func_74764_b("RoleData")) roleInterface.readFromNBT(tag.func_74775_l("RoleData"));
        jobInterface = advanced.job == 3 ? new JobGuard(this) : null;
        if (jobInterface != null && tag.func_74764_b("JobData")) jobInterface.readFromNBT(tag.func_74775_l("JobData"));
        factionId = NBTJsonUtil.getInt(tag, "FactionID", factionId);
        health = NBTJsonUtil.getFloat(tag, "Health", stats.maxHealth);
        homeX = NBTJsonUtil.getInt(tag, "StartPosX", homeX);
        homeY = NBTJsonUtil.getInt(tag, "StartPosY", homeY);
        homeZ = NBTJsonUtil.getInt(tag, "StartPosZ", homeZ);
        if (tag.func_74764_b("NPCDialogOptions")) {
            dialogs.clear();
            NBTTagList list = tag.func_150295_c("NPCDialogOptions", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound c = list.func_150305_b(i);
                DialogOption option = new DialogOption();
                option.slot = c.func_74762_e("Slot");
                option.dialogId = c.func_74762_e("Dialog");
                option.title = c.func_74779_i("Title");
                option.optionType = c.func_74762_e("OptionType");
                option.command = c.func_74779_i("Command");
                dialogs.put(option.slot, option);
            }
        }
        race = NBTJsonUtil.getString(tag, "TorsaRioRace", race);
        stage = NBTJsonUtil.getInt(tag, "TorsaRioStage", stage);
        type = NBTJsonUtil.getString(tag, "TorsaRioType", type);
        version = NBTJsonUtil.getString(tag, "TorsaRioVersion", version);
        String t = NBTJsonUtil.getString(tag, "TorsaRioLastUpdate", "");
        if (!t.isEmpty()) lastUpdate = Long.parseLong(t);
        lockedFromUpdates = NBTJsonUtil.getBoolean(tag, "TorsaRioLocked", lockedFromUpdates);
        persistentNPC = NBTJsonUtil.getBoolean(tag, "TorsaRioPersistent", persistentNPC);
        location = NBTJsonUtil.getString(tag, "TorsaRioLocation", location);
    }
}
