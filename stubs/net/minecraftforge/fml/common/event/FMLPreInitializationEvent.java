// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLPreInitializationEvent): a lifecycle event, no members are read.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent extends FMLEvent {
    public FMLPreInitializationEvent() {
    }
}
