// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player.PlayerCapabilities): only the members TorsaRio CoreMod calls.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /** isCreativeMode (kept in step with the game mode by EntityPlayer.setGameType) */
    public boolean field_75098_d;
}
