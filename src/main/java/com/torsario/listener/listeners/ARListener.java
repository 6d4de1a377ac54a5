/*
 * Ties Advanced Rocketry events to per-world settings and race rules. A rocket launch is cancelled
 * when its launch or destination dimension is protected or creative. Atmosphere ticks are
 * cancelled outright in protected dimensions, and otherwise for players and Custom NPCs whose race
 * the static handleTickFor rule exempts; a player is checked through the NPC races their race maps
 * to. isHabitableFor reuses the same rule to decide whether a race can live at a position whose
 * atmosphere is not breathable.
 */
package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.constants.NpcRace;
import com.torsario.data.PerWorldData;
import com.torsario.data.PlayerData;
import com.torsario.listener.Listener;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.entity.EntityCustomNpc;

import zmaster587.advancedRocketry.api.RocketEvent;
import zmaster587.advancedRocketry.api.event.AtmosphereEvent;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.entity.EntityRocket;

public class ARListener extends Listener {

	public ARListener() {
		super("ARListener", ListenerBus.MCF);
	}
	
	@SubscribeEvent
	public void onRocketLaunch(RocketEvent.RocketPreLaunchEvent e) {
		// Only rocket entities are checked; any other pre-launch event passes unchanged.
		if(e.getEntity() == null)
			return;
		if(!(e.getEntity() instanceof EntityRocket))
			return;
		EntityRocket rocket = (EntityRocket) e.getEntity();
		// The four checks are independent and none clears the flag, so a single match keeps the
		// launch cancelled.
		if(PerWorldData.isProtected(rocket.field_70170_p.field_73011_w.getDimension())) {
			e.setCanceled(true);
		}
		if(PerWorldData.isCreative(rocket.field_70170_p.field_73011_w.getDimension())) {
			e.setCanceled(true);
		}
		if(PerWorldData.isProtected(rocket.getDestinationDimension())) {
			e.setCanceled(true);
		}
		if(PerWorldData.isCreative(rocket.getDestinationDimension())) {
			e.setCanceled(true);
		}
	}
	
	@SubscribeEvent
	public void onAtmoTick(AtmosphereEvent.AtmosphereTickEvent e) {
		if(PerWorldData.isProtected(e.world.field_73011_w.getDimension()))
			e.setCanceled(true);
		
		// Entities other than players and Custom NPCs keep the tick as it is. For those two types,
		// a handler result of true leaves the tick running and false cancels it.
		if(!e.isCanceled()) {
			
			if(e.getEntity() instanceof EntityPlayer) {
				e.setCanceled(!this.handleTickFor((EntityPlayer) e.getEntity()));
			}
			
			if(e.getEntity() instanceof EntityCustomNpc) {
				e.setCanceled(!this.handleTickFor((EntityCustomNpc) e.getEntity()));
			}
			
		}
		
	}
	
	private boolean handleTickFor(EntityCustomNpc npc) {

		// The stored race string must equal an NpcRace constant name, or valueOf throws
		// IllegalArgumentException. An NPC without a race is treated as affected.
		if(npc.getRace() != null)
			return this.handleTickFor(NpcRace.valueOf(npc.getRace()), npc.field_70170_p.field_73011_w.getDimension(), npc.func_180425_c());
		
		return true;
	}
	
	public static boolean isHabitableFor(NpcRace race, int dimension, BlockPos position) {

		DimensionProperties props = DimensionManager.getEffectiveDimId(dimension, position);

		// With no properties, or properties of another dimension, the position counts as
		// uninhabitable whatever the atmosphere.
		if(props == null || props.getId() != dimension) {
			CoreAPI.sendConsoleEntry("Failing habitable check for : " + race.name() + " because dimids dont match!", ConsoleMessageType.INFO);
			return false;
		}

		if(props.isHabitable()) {
			CoreAPI.sendConsoleEntry("Passing habitable check for : " + race.name() + " because atmosphere is breathable!", ConsoleMessageType.INFO);
			return true;
		}

		CoreAPI.sendConsoleEntry("Failing habitable check for : " + race.name() + " because atmosphere is not breathable!", ConsoleMessageType.INFO);
		// A race that is exempt from atmosphere ticks can still live here
		boolean habitable = !handleTickFor(race, dimension, position);

		if(!habitable)
			CoreAPI.sendConsoleEntry("Failing habitable check for : " + race.name() + " because race cannot breathe here!", ConsoleMessageType.INFO);

		return habitable;
	}

	/**
	 * Returns false if the race is unaffected by the atmosphere at the given position.
	 */
	public static boolean handleTickFor(NpcRace race, int dimension, BlockPos position) {

		DimensionProperties props = DimensionManager.getEffectiveDimId(dimension, position);

		if(props == null)
			return true;

		DimensionProperties.Temps temp = DimensionProperties.Temps.getTempFromValue(props.getAverageTemp());
		DimensionProperties.AtmosphereTypes atmType = DimensionProperties.AtmosphereTypes.getAtmosphereTypeFromValue(props.getAtmosphereDensity());

		switch(race) {
			case REPLICATOR:
			case REPLICATOR_ADVANCE_FORCE:
				if(temp.isInRange(DimensionProperties.Temps.FRIGID, DimensionProperties.Temps.HOT)) {
					return false;
				}
				break;
			case WRAITH:
				if(temp.isInRange(DimensionProperties.Temps.COLD, DimensionProperties.Temps.HOT)) {
					if(atmType.denserThan(DimensionProperties.AtmosphereTypes.LOW)) {
						if(atmType.lessDenseThan(DimensionProperties.AtmosphereTypes.HIGHPRESSURE)) {
							return false;
						}
					}
				}
				break;
			default:break;
		}

		return true;
	}
	
	private boolean handleTickFor(EntityPlayer player) {

		// The first equivalent race that is unaffected decides the result, so the player is spared
		// if any of them is. With no race, or an empty list, the player is affected.
		if(PlayerData.getRace(player.func_110124_au()) != null) {
			for(NpcRace r : PlayerData.getRace(player.func_110124_au()).getEquivalentNpcRaces()) {
				boolean affected = this.handleTickFor(r, player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
				if(!affected)
					return affected;
			}			
		}
		
		return true;
	}
	
}
