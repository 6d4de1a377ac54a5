// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.event.CustomNPCsEvent): base of the events posted on NpcAPI.Instance().events().
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.NpcAPI;

/**
 * This stub's body is empty; the real class carries an API field set to NpcAPI.Instance().
 */
public class CustomNPCsEvent extends Event {
}
