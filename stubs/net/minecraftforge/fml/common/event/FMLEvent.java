// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLEvent): base of the lifecycle events the launcher passes to @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public abstract class FMLEvent {
}
