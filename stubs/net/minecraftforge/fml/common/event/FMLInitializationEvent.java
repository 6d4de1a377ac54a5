// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLInitializationEvent): a lifecycle event, no members are read.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLEvent {
    public FMLInitializationEvent() {
    }
}
