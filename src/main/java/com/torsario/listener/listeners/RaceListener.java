/*
 * Scales CustomNPCs damage by the player's race: incoming damage is scaled for any damaged player
 * and outgoing damage only for projectile hits. Each race has a fixed pair of multipliers, races
 * without a case keep damage unchanged, and the NpcRace overloads map to a PlayerRace first.
 */
package com.torsario.listener.listeners;

import com.torsario.constants.ListenerBus;
import com.torsario.constants.NpcRace;
import com.torsario.constants.PlayerRace;
import com.torsario.data.PlayerData;
import com.torsario.listener.Listener;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.api.event.PlayerEvent;

public class RaceListener extends Listener{

    public RaceListener() {
        super("RaceListener", ListenerBus.CustomNPCs);
    }

    @SubscribeEvent
    public void KilledEntityEvent(NpcEvent.KilledEntityEvent event){
    }


    @SubscribeEvent
    public void PlayerTakesDamage(PlayerEvent.DamagedEvent event){
        EntityPlayer player = event.player.getMCEntity();
        // A player with no race has null here, and their damage passes through unchanged.
        if(PlayerData.getRace(player.func_110124_au()) != null){
            PlayerRace race = PlayerData.getRace(player.func_110124_au());
            //handle incoming damage for the player's race
            event.damage = handleDamageInFor(race, event.damage);
        }
    }

    /**
     * Uses the NPC race's player-race equivalent, so NPCs and players share one multiplier table.
     */
    public static float handleDamageInFor(final NpcRace race, float damage){
        return  handleDamageInFor(race.getEquivalentPlayerRace(), damage);
    }

    /**
     * Multiplies in double and then casts to float. Example: 10 incoming damage gives 15 for
     * Asgard, the only race above 1, and 3 for Asuran.
     */
    public static float handleDamageInFor(final PlayerRace race, float damage){
        switch(race) {
            case Jaffa : {
                damage = (float) (damage * .8);
                break;
            }
            case Asgard : {
                damage = (float) (damage * 1.5);
                break;
            }
            case Ancient : {
                damage = (float) (damage * .9);
                break;
            }
            case Asuran : {
                damage = (float) (damage * .3);
                break;
            }
            case Goauld : {
                damage = (float) (damage * .7);
                break;
            }
            case Replicator : {
                damage = (float) (damage * .4);
                break;
            }
            case Tokra : {
                damage = (float) (damage * .75);
                break;
            }
            case Wraith : {
                damage = (float) (damage * .5);
                break;
            }
            default: {
                break;
            }
        }

        return damage;
    }

    public static float handleDamageOutFor(final NpcRace race, float damage){
        return  handleDamageOutFor(race.getEquivalentPlayerRace(), damage);
    }

    /**
     * Outgoing multipliers, applied the same way. Example: 10 damage becomes 16 for Asuran and 5
     * for Asgard, the only race below 1.
     */
    public static float handleDamageOutFor(final PlayerRace race, float damage){
        switch(race) {
            case Jaffa : {
                damage = (float) (damage * 1.2);
                break;
            }
            case Asgard : {
                damage = (float) (damage * .50);
                break;
            }
            case Ancient : {
                damage = (float) (damage * 1.1);
                break;
            }
            case Asuran : {
                damage = (float) (damage * 1.6);
                break;
            }
            case Goauld : {
                damage = (float) (damage * 1.4);
                break;
            }
            case Replicator : {
                damage = (float) (damage * 1.5);
                break;
            }
            case Tokra : {
                damage = (float) (damage * 1.3);
                break;
            }
            case Wraith : {
                damage = (float) (damage * 1.5);
                break;
            }
            default: {
                break;
            }
        }

        return damage;
    }

    @SubscribeEvent
    public void DamagedTarget(PlayerEvent.DamagedEntityEvent event){
        // Melee and other non-projectile hits return early and keep their damage unchanged.
        if(!event.damageSource.isProjectile()) return;
        EntityPlayer player = event.player.getMCEntity();
        if(PlayerData.getRace(player.func_110124_au()) != null){
            PlayerRace race = PlayerData.getRace(player.func_110124_au());
            //handle outgoing damage for the player's race
            event.damage = handleDamageOutFor(race, event.damage);
        }
    }
}
