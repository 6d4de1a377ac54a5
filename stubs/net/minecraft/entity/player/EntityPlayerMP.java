// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player.EntityPlayerMP): only the members TorsaRio CoreMod calls,
// plus the chat lines the player was sent, kept and printed.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    /** connection (set by PlayerList.login) */
    public NetHandlerPlayServer field_71135_a;
    public final MinecraftServer server;
    /** Every chat line this player was sent (ITextComponent.getUnformattedText: § codes in the text kept). */
    public final List<String> chat = Collections.synchronizedList(new ArrayList<String>());
    /** Every action-bar line this player was sent. */
    public final List<String> actionBar = Collections.synchronizedList(new ArrayList<String>());

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    @Override public MinecraftServer func_184102_h() { return server; }

    /** sendMessage: kept in chat and printed "[to name] text" */
    @Override public void func_145747_a(ITextComponent component) {
        String line = component.func_150260_c();
        // Stored and printed here; the game sends the message to the client as a packet.
        chat.add(line);
        System.out.println("[to " + func_70005_c_() + "] " + line);
    }

    /** sendStatusMessage: chat, or the action bar (kept and printed "[action bar to name] text") */
    @Override public void func_146105_b(ITextComponent component, boolean actionBarLine) {
        if (!actionBarLine) { func_145747_a(component); return; }
        String line = component.func_150260_c();
        actionBar.add(line);
        System.out.println("[action bar to " + func_70005_c_() + "] " + line);
    }
}
