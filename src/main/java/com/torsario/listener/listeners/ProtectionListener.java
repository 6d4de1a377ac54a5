/*
 * Enforces server rules through Forge event handlers. It strips banned items from containers a
 * player opens and from items they pick up. In protected positions it blocks held-item clicks,
 * block placing and breaking, explosion damage and spawning of most living entities. It also
 * dismounts riding players in station dimensions, and when a world loads it may turn off spawning
 * and may generate rings once per dimension. LocationData and PerWorldData hold the protection and
 * ring state that the handlers share, and operators (CoreAPI.isOP) skip the player-action checks,
 * with outcomes written to the audit log.
 */
package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.BannedItem;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;
import com.torsario.handlers.StructureHandler;
import com.torsario.listener.Listener;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketEntityEquipment;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.entity.EntityCustomNpc;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class ProtectionListener extends Listener{

    public ProtectionListener() {
        super("ProtectionListener", ListenerBus.Both);
    }

    /**
     * Runs when a container opens, before the player can take anything out, so banned stacks are
     * destroyed in place rather than moved.
     */
    @SubscribeEvent
    public void onPlayerContainer(PlayerContainerEvent.Open event){
        if(CoreAPI.isOP(event.getEntityPlayer())){
            return;
        }
        //now examine every slot, and determine if its banned
        boolean offended = false;
        int count = 0;
        for(Slot slot : event.getContainer().field_75151_b){
            // A slot is cleared only when its item has a BannedItem entry and either it is banned
            // with no creative-only flag, or it has the creative flag and the player's
            // capabilities mark creative. Example: a survival player opens a chest holding an item
            // flagged banned-in-creative. The first clause fails on that flag and the second fails
            // on survival, so the item stays even if isBanned is true.
            if(slot.func_75216_d() && BannedItem.getBannedItem(slot.func_75211_c()) != null
                    && (
                    (BannedItem.isBanned(slot.func_75211_c()) && !BannedItem.getBannedItem(slot.func_75211_c()).isBannedInCreative())
                    || (BannedItem.getBannedItem(slot.func_75211_c()).isBannedInCreative() && event.getEntityPlayer().field_71075_bZ.field_75098_d)
                    ))
            {
                // Only non-creative offences go to the Discord owner, but creative removals still
                // count toward the channel and player messages below.
                if(!event.getEntityPlayer().field_71075_bZ.field_75098_d){
                    CoreAPI.messageDiscordOwner(CoreAPI.getLocationString(event.getEntityPlayer()) + " opened a container with banned item: " + BannedItem.getBannedItem(slot.func_75211_c()).getDisplayName());
                }
                // The slot is overwritten with the shared empty stack, so the item is destroyed,
                // not returned.
                slot.func_75215_d(ItemStack.field_190927_a);
                offended = true;
                count++;
            }
        }
        // The messages fire once per container, not per slot. The verb follows count: 1 gives
        // "has", 2 or more gives "have".
        if(offended){
            CoreAPI.messageChannel(event.getEntityPlayer().func_70005_c_() + " just got caught with " + count + " banned item(s) in an inventory. The items have been destroyed.", "offenses");
            CoreAPI.sendMessage(event.getEntityPlayer(), count + " banned item(s) " + (count > 1 ? "have" : "has") + " been removed from the inventory you are interacting with. Staff have been notified.", true);
        }
    }

    /**
     * Uses the same banned rule as onPlayerContainer, but for an item entity about to be picked
     * up.
     */
    @SubscribeEvent
    public void onPlayerPickup(EntityItemPickupEvent event){
        if(CoreAPI.isOP(event.getEntityPlayer())){
            return;
        }
        //cancel the pickup on the event, if its against server rules
        //notify staff if it is a breach
        //if the item is a banned item, we got to make sure its non-null first...
        if(BannedItem.getBannedItem(event.getItem().func_92059_d()) == null){
            return;
        }
        if((BannedItem.isBanned(event.getItem().func_92059_d()) && !BannedItem.getBannedItem(event.getItem().func_92059_d()).isBannedInCreative())
                || (BannedItem.getBannedItem(event.getItem().func_92059_d()).isBannedInCreative() && event.getEntityPlayer().field_71075_bZ.field_75098_d)){
            // Survival offenders are reported to Discord and the offenses channel, while creative
            // players only get a private notice.
            if(!event.getEntityPlayer().field_71075_bZ.field_75098_d){
                CoreAPI.messageDiscordOwner(CoreAPI.getLocationString(event.getEntityPlayer()) + " attempted to pick up a banned item: " + event.getItem().func_92059_d().func_82833_r());
                CoreAPI.sendMessage(event.getEntityPlayer(),"The item you just attempted to pick up is banned. It has been removed from the world and staff have been notified.", true);
                CoreAPI.messageChannel(event.getEntityPlayer().func_70005_c_() + " just got caught trying to pick up a creative item while in survival. The item has been destroyed.", "offenses");
            } else {
                CoreAPI.sendMessage(event.getEntityPlayer(), "The item you just attempted to pick up is not allowed in creative mode. It has been removed from the world.", true);
            }
            // Cancelling stops the pickup, and the call on the item entity then takes it out of
            // the world, so no one else can grab it.
            event.setCanceled(true);
            event.getItem().func_70106_y();
        }
    }

    /**
     * In a protected position, only a click made with a non-empty held stack is denied, checked by
     * identity against the shared empty stack. An empty-hand click is logged as allowed.
     * Unprotected positions are neither logged nor changed.
     */
    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event){
        if(CoreAPI.isOP(event.getEntityPlayer())){
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer()) + " was allowed.", false);
            return;
        }

        if(LocationData.isPositionProtected(event.getEntityPlayer().field_70170_p, event.getPos()) ){
            if(event.getItemStack() != ItemStack.field_190927_a)
            {
                CoreAPI.sendMessage(event.getEntityPlayer(), "You cannot interact with blocks here", true);
                // The event is cancelled and every result is set to DENY with a FAIL cancellation
                // result, so neither the block's nor the item's action goes ahead.
                event.setCanceled(true);
                event.setUseBlock(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
                event.setUseItem(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
                event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
                event.setCancellationResult(EnumActionResult.FAIL);

                // The held stack is resent to the client, which may already show the item as used.
                updateInventory(event.getEntityPlayer(), event.getHand());
                CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer()) + " was denied.", false);
            } else
            {
                CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer()) + " was allowed.", false);
            }
        }
    }

    /**
     * Same rules as onLeftClickBlock, applied to right clicks.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event){
        if(CoreAPI.isOP(event.getEntityPlayer())){
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer()) + " was allowed.", false);
            return;
        }

        if(LocationData.isPositionProtected(event.getEntityPlayer().field_70170_p, event.getPos()) ){
            if(event.getItemStack() != ItemStack.field_190927_a)
            {
                CoreAPI.sendMessage(event.getEntityPlayer(), "You cannot interact with blocks here", true);
                event.setCanceled(true);
                event.setUseBlock(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
                event.setUseItem(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
                event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
                event.setCancellationResult(EnumActionResult.FAIL);

                updateInventory(event.getEntityPlayer(), event.getHand());
                CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer()) + " was denied.", false);
            } else
            {
                CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer()) + " was allowed.", false);
            }
        }
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event){
        // Fires every update for a player for whom func_184218_aH() holds. The dimension
        // properties come from Advanced Rocketry at the player's position, so a station dimension
        // calls func_184210_p() again on each tick until the check stops holding.
        if (event.getEntityLiving().func_184218_aH() && event.getEntityLiving() instanceof EntityPlayer) {
            DimensionProperties props = DimensionManager.getEffectiveDimId(((EntityPlayer) event.getEntityLiving()).field_70170_p, ((EntityPlayer) event.getEntityLiving()).func_180425_c());
            if (props != null && props.isStation()) {
                event.getEntityLiving().func_184210_p();
                CoreAPI.sendMessage((EntityPlayer)event.getEntityLiving(), "You cannot enter vehicles here", true);
                CoreAPI.logAudit(CoreAPI.getLocationString((EntityPlayer)event.getEntityLiving()) + " was denied entry to a vehicle in space.", false);
            }
        }
    }

    /**
     * Sends the given hand's current stack to that player's client so it matches the server after
     * a cancelled use. It returns silently for a player that is not an EntityPlayerMP, including
     * null, or one with no connection.
     */
    public static void updateInventory(EntityPlayer player, EnumHand hand) {
        if (!(player instanceof EntityPlayerMP) || ((EntityPlayerMP) player).field_71135_a == null) return;
        EntityEquipmentSlot handslot = (hand.equals(EnumHand.MAIN_HAND)) ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND;
        ((EntityPlayerMP) player).field_71135_a.func_147359_a(new SPacketEntityEquipment(player.func_145782_y(), handslot, player.func_184582_a(handslot)));
    }

    /**
     * Listed dimensions and all ids at or below -9000 are skipped before any protection or ring
     * work.
     */
    @SubscribeEvent
    public void onWorldLoad(final WorldEvent.Load event){
        //skip the excluded dimensions
        if(event.getWorld().field_73011_w.getDimension() <= -9000
                || event.getWorld().field_73011_w.getDimension() == 1
                || event.getWorld().field_73011_w.getDimension() == -3
                || event.getWorld().field_73011_w.getDimension() == 2
                || event.getWorld().field_73011_w.getDimension() == -2
                || event.getWorld().field_73011_w.getDimension() == 0
                || event.getWorld().field_73011_w.getDimension() == 2
        ) return;

        // Protected worlds get func_72891_a(false, false), as the comment below says, to stop
        // spawning in them.
        if(PerWorldData.isProtected(event.getWorld())){
            //issue no spawning to this world
            event.getWorld().func_72891_a(false, false);
        }

        //next figure out, if we've spawned a ring already on it
        CoreAPI.sendConsoleEntry("Attempting to spawn rings on : " + event.getWorld().field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
        // The generated flag is set after the attempt whether or not the roll passed, so a
        // dimension that loses the roll never gets rings later.
        if(!PerWorldData.hasGeneratedRings(event.getWorld().field_73011_w.getDimension())){
            CoreAPI.sendConsoleEntry("Proceeding to spawn rings on : " + event.getWorld().field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
            Random r = new Random();
            // nextFloat is uniform in [0, 1), so spawning runs about 70% of the time.
            if(r.nextFloat() > 0.3){
                CoreAPI.sendConsoleEntry("Spawning rings on : " + event.getWorld().field_73011_w.getDimension(), ConsoleMessageType.DEBUG);
                // The world is looked up again by dimension id, and the search is anchored at the
                // origin with the arguments 10000 and 100.
                StructureHandler.attemptToSpawnRingsAt(new BlockPos(0,0,0), CoreAPI.getWorldForDimension(event.getWorld().field_73011_w.getDimension()), 10000, 100);
            }
            PerWorldData.setGeneratedRings(event.getWorld().field_73011_w.getDimension());
        }
    }

    /**
     * The trigger is the exploder's class name, a player's name in place of that, or "unknown".
     * The whole explosion is cancelled only when its centre is protected, and onExplosionDetonate
     * trims the rest.
     */
    @SubscribeEvent
    public void onExplosionStart(ExplosionEvent.Start event){
        String trigger = event.getExplosion().func_94613_c() != null ? event.getExplosion().func_94613_c().getClass().getName() : "unknown";
        if(event.getExplosion().func_94613_c() != null && event.getExplosion().func_94613_c() instanceof EntityPlayer){
            trigger = ((EntityPlayer) event.getExplosion().func_94613_c()).func_70005_c_();
        }
        BlockPos pos = new BlockPos(event.getExplosion().getPosition());
        CoreAPI.logAudit("Firing " + this.getClass().getName() + ".onExplosionStart... at " + pos.toString() + " on world: " + event.getWorld().field_73011_w.getDimension() + ", triggered by " + trigger + ".", true);
        if(LocationData.isPositionProtected(event.getWorld(), pos)){
            CoreAPI.logAudit(this.getClass().getName() + ".onExplosionStart has been cancelled.", true);
            event.setCanceled(true);
        } else {
            CoreAPI.logAudit(this.getClass().getName() + ".onExplosionStart has not been cancelled.", true);
        }
    }

    @SubscribeEvent
    public void onPlayerHurt(LivingHurtEvent event){
    }

    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event){
        // Matches are gathered first and removed afterwards, because removing from the affected
        // lists while looping over them would throw ConcurrentModificationException.
        ArrayList<BlockPos> blockPositions = new ArrayList<>();
        ArrayList<Entity> entities = new ArrayList<>();
        for(BlockPos pos : event.getAffectedBlocks()){
            if(LocationData.isPositionProtected(event.getWorld(), pos)){
                blockPositions.add(pos);
            }
        }
        for(Entity entity : event.getAffectedEntities()){
            // An entity counts as protected by its own block position, not by the explosion's
            // centre.
            if(LocationData.isPositionProtected(event.getWorld(), entity.func_180425_c())){
                entities.add(entity);
            }
        }
        // Example: 12 affected blocks with 3 protected leaves 9 to be destroyed, and the log below
        // reports 3.
        event.getAffectedBlocks().removeAll(blockPositions);
        event.getAffectedEntities().removeAll(entities);
        BlockPos pos = new BlockPos(event.getExplosion().getPosition());
        CoreAPI.sendConsoleEntry(this.getClass().getName() + ".onExplosionDetonate has removed : " + blockPositions.size() + " blockPositions & " + entities.size() + " entities from an explosion at : " + pos.func_177958_n() + "," + pos.func_177956_o() + "," + pos.func_177952_p() + " at : " + event.getWorld().field_73011_w.getDimension() + ".", ConsoleMessageType.DEBUG);
    }

    /**
     * For the spawn checks that reach past the early return, only EntityCustomNpc instances and
     * players may appear in protected positions. Every other living entity gets DENY, and
     * unprotected positions are left untouched.
     */
    @SubscribeEvent
    public void onLivingSpawn(LivingSpawnEvent event){
        // The despawn check is no spawn: a mob here may still despawn.
        if(event instanceof LivingSpawnEvent.AllowDespawn) return;
        if(!LocationData.isPositionProtected(event.getEntityLiving().field_70170_p, event.getEntityLiving().func_180425_c())){
            return;
        }
        if(!(event.getEntityLiving() instanceof EntityCustomNpc) && !(event.getEntityLiving() instanceof EntityPlayer)){
            event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
            return;
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.PlaceEvent event){
        // The start is logged before the operator check, so every attempt appears in the audit
        // log.
        CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " started to BlockEvent.PlaceEvent with block at " + event.getPos().toString() + ".", false);
        if(CoreAPI.isOP(event.getPlayer())){
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " was allowed.", false);
            return;
        }
        if(LocationData.isPositionProtected(event.getWorld(), event.getPos())){
            // The player may be null, so the message is guarded; the logging and
            // updateInventory calls below take a null player too.
            if(event.getPlayer() != null)
                CoreAPI.sendMessage(event.getPlayer(), "You cannot place blocks here", true);
            // The event is cancelled and given DENY, and the hand is resynced so the client does
            // not keep showing the stack as spent.
            event.setCanceled(true);
            event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
            updateInventory(event.getPlayer(), event.getHand());
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " was denied.", false);
        } else{
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " was allowed.", false);
        }
    }

    /**
     * Operators skip the checks. Other players first purge stale Location entries, then meet the
     * same protection check used for placing blocks.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event){
        CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " started to BlockEvent.BreakEvent with block at " + event.getPos().toString() + ".", false);
        if(CoreAPI.isOP(event.getPlayer())){
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " was allowed.", false);
            return;
        }
        //if the location is not protected, but has a location string that supposedly protects it, remove the location string
        ArrayList<Location> locations = new ArrayList<>(LocationData.getLocationsAbleToProtectPosition(event.getWorld().field_73011_w.getDimension(), event.getPos()));
        for(Location loc : locations){
            // An entry that covers this position but reports itself unprotected is deleted. This
            // happens even if another entry still protects the position and the break is then
            // denied.
            if(!loc.isProtected()){
                LocationData.removeForEntry(loc);
                CoreAPI.sendMessage(event.getPlayer(), loc.getDisplayName() + " has been removed from the database, as its yours now...", true);
            }
        }
        // The check runs after the purge, so a position covered only by deleted entries is now
        // free to break.
        if(LocationData.isPositionProtected(event.getWorld(), event.getPos())){
            if(event.getPlayer() != null)
                CoreAPI.sendMessage(event.getPlayer(), "You cannot break blocks here", true);
            event.setCanceled(true);
            event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.DENY);
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " was denied.", false);
        } else{
            CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())  + " was allowed.", false);
        }
    }
}
