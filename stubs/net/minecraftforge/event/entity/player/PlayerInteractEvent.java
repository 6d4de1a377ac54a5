// Stand-in for Forge 1.12.2 (net.minecraftforge.event.entity.player.PlayerInteractEvent): only the members TorsaRio CoreMod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** A player uses a hand on a block; the held stack is read from the player when asked. */
public class PlayerInteractEvent extends PlayerEvent {
    private final EnumHand hand;
    private final BlockPos pos;
    /**
     * Never read back here; Forge returns it to the game when the event is cancelled.
     */
    private EnumActionResult cancellationResult = EnumActionResult.PASS;

    public PlayerInteractEvent(EntityPlayer player, EnumHand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public EnumHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The stack in the event's hand (ItemStack.field_190927_a when the hand is empty). */
    public ItemStack getItemStack() {
        EntityEquipmentSlot slot = hand == EnumHand.OFF_HAND ? EntityEquipmentSlot.OFFHAND : EntityEquipmentSlot.MAINHAND;
        return getEntityPlayer().func_184582_a(slot);
    }

    public void setCancellationResult(EnumActionResult result) {
        this.cancellationResult = result;
    }

    /** Common part of the two block clicks: whether the block and the item may still act. */
    private static class BlockClick extends PlayerInteractEvent {
        /**
         * Never read here, unlike Forge's getUseBlock and getUseItem.
         */
        private Result useBlock = Result.DEFAULT;
        private Result useItem = Result.DEFAULT;

        BlockClick(EntityPlayer player, EnumHand hand, BlockPos pos) {
            super(player, hand, pos);
        }

        public void setUseBlock(Result value) {
            useBlock = value;
        }

        public void setUseItem(Result value) {
            useItem = value;
        }
    }

    /** A player right-clicks a block. */
    @Cancelable
    public static class RightClickBlock extends BlockClick {
        public RightClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos) {
            super(player, hand, pos);
        }
    }

    /** A player left-clicks (starts breaking) a block; always with the main hand. */
    @Cancelable
    public static class LeftClickBlock extends BlockClick {
        public LeftClickBlock(EntityPlayer player, BlockPos pos) {
            super(player, EnumHand.MAIN_HAND, pos);
        }
    }
}
