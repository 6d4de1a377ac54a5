// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player.EntityPlayer): only the members TorsaRio CoreMod calls.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    /** inventory */
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    /** capabilities */
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** The current game mode (plain). */
    public GameType gameType = GameType.SURVIVAL;
    private final GameProfile gameProfile;
    private final Map<Integer, BlockPos> beds = new HashMap<Integer, BlockPos>();

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        // Without a profile id the random UUID stays; vanilla derives the offline UUID from the
        // name.
        if (profile.getId() != null) this.entityUniqueID = profile.getId();
    }

    /** getGameProfile */
    public GameProfile func_146103_bH() { return gameProfile; }

    /** getName: the profile name */
    @Override public String func_70005_c_() { return gameProfile.getName(); }

    /** Forge: the player's bed (spawn) position in that dimension, null when none. */
    public BlockPos getBedLocation(int dimension) { return beds.get(dimension); }

    /** Forge: sets (or with null clears) the bed position in that dimension. */
    public void setSpawnChunk(BlockPos pos, boolean forced, int dimension) {
        if (pos == null) beds.remove(dimension); else beds.put(dimension, new BlockPos(pos));
    }

    /** setGameType: the creative capability follows the mode */
    public void func_71033_a(GameType type) {
        gameType = type;
        // Only isCreativeMode follows here; vanilla also sets the flying and damage flags.
        field_71075_bZ.field_75098_d = type == GameType.CREATIVE;
    }

    /** sendStatusMessage: chat unless actionBar (the base player does not keep the action bar) */
    public void func_146105_b(ITextComponent component, boolean actionBar) {
        if (!actionBar) func_145747_a(component);
    }

    /** getItemStackFromSlot: hands and armour come from the inventory */
    @Override public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        switch (slot) {
            case MAINHAND: return field_71071_by.func_70448_g();
            case OFFHAND: return field_71071_by.offHandInventory.get(0);
            default: return field_71071_by.armorInventory.get(slot.index);
        }
    }

    /** setItemStackToSlot: into the inventory */
    @Override public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND: field_71071_by.mainInventory.set(field_71071_by.currentItem, stack); break;
            case OFFHAND: field_71071_by.offHandInventory.set(0, stack); break;
            default: field_71071_by.armorInventory.set(slot.index, stack);
        }
    }
}
