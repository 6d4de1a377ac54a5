// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLPostInitializationEvent): a lifecycle event, no members are read.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent extends FMLEvent {
    public FMLPostInitializationEvent() {
    }
}
