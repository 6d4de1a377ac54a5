// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.NpcAPI): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IEntity;
import noppes.npcs.api.handler.IDialogHandler;
import noppes.npcs.api.handler.IFactionHandler;
import noppes.npcs.api.handler.IQuestHandler;
import noppes.npcs.api.item.IItemStack;
import noppes.npcs.api.wrapper.EntityLivingBaseWrapper;
import noppes.npcs.api.wrapper.EntityWrapper;
import noppes.npcs.api.wrapper.ItemStackWrapper;
import noppes.npcs.api.wrapper.PlayerWrapper;
import noppes.npcs.controllers.BankController;
import noppes.npcs.controllers.DialogController;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.PlayerDataController;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.controllers.ServerCloneController;
import noppes.npcs.controllers.SpawnController;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;

public class NpcAPI {
    private static NpcAPI instance = new NpcAPI();

    private final EventBus bus = new EventBus();
    private final Map<Entity, IEntity> wrappers = new WeakHashMap<Entity, IEntity>();

    private NpcAPI() { bus.register(new NpcUpdater()); }

    /** CustomNPCs' own part of an NPC update: the NPC's timers tick once per NpcEvent.UpdateEvent. */
    public static class NpcUpdater {
        @SubscribeEvent
        public void onNpcUpdate(NpcEvent.UpdateEvent event) {
            if (event.npc != null && event.npc.getMCEntity() instanceof EntityNPCInterface) {
                ((EntityNPCInterface) event.npc.getMCEntity()).tickTimers();
            }
        }
    }

    public static NpcAPI Instance() { return instance; }

    /**
     * This stub always returns true; the real NpcAPI reports whether CustomNPCs is loaded.
     */
    public static boolean IsAvailable() { return true; }

    /**
     * Stand-in helper for the launcher and tests: a new server starts with no CustomNPCs data
     * (factions, quests, dialogs, banks, player data, clones, spawns) and a new event bus.
     */
    public static void resetForNewServer() {
        instance = new NpcAPI();
        FactionController.instance = new FactionController();
        QuestController.instance = new QuestController();
        DialogController.instance = new DialogController();
        PlayerDataController.instance = new PlayerDataController();
        ServerCloneController.Instance = new ServerCloneController();
        SpawnController.instance = new SpawnController();
        BankController.reset();
    }

    /** The bus CustomNPCs posts its events (noppes.npcs.api.event.*) on. */
    public EventBus events() { return bus; }

    /** A new NPC in world (at 0, 0, 0; not yet spawned: call spawn()). */
    public ICustomNpc createNPC(World world) { return new EntityCustomNpc(world).wrappedNPC; }

    /** The NPC's ICustomNpc, an IPlayer for a player, or a wrapper of any other entity. */
    public IEntity getIEntity(Entity entity) {
        if (entity == null) return null;
        if (entity instanceof EntityNPCInterface) return ((EntityNPCInterface) entity).wrappedNPC;
        synchronized (wrappers) {
            IEntity w = wrappers.get(entity);
            if (w == null) {
                if (entity instanceof EntityPlayerMP) w = new PlayerWrapper<EntityPlayerMP>((EntityPlayerMP) entity);
                else if (entity instanceof EntityLivingBase) w = new EntityLivingBaseWrapper<EntityLivingBase>((EntityLivingBase) entity);
                else w = new EntityWrapper<Entity>(entity);
                wrappers.put(entity, w);
            }
            return w;
        }
    }

    public IItemStack getIItemStack(ItemStack stack) { return new ItemStackWrapper(stack); }

    public IFactionHandler getFactions() { return FactionController.instance; }
    public IQuestHandler getQuests() { return QuestController.instance; }
    public IDialogHandler getDialogs() { return DialogController.instance; }
}
