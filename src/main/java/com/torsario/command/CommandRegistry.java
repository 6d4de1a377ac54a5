/*
 * Builds the table of subcommands that BaseCommand searches using the first argument of "sg". The
 * constructor creates one instance of each command class and registers it through the Registry
 * base. Each command is keyed by the name it passes to Command's constructor, so a command is
 * reachable only if it is listed here. Nothing else is registered in this code.
 */
package com.torsario.command;

import com.torsario.abstracts.Registry;
import com.torsario.command.commands.BackupWorld;
import com.torsario.command.commands.BroadcastAllCmd;
import com.torsario.command.commands.ClearPlayerData;
import com.torsario.command.commands.CreateTemplateCmd;
import com.torsario.command.commands.CreateWrappedItemTemplateCommand;
import com.torsario.command.commands.DelRootSpawn;
import com.torsario.command.commands.DelTemplateCmd;
import com.torsario.command.commands.DialStargate;
import com.torsario.command.commands.DisconnectAllGatesCommand;
import com.torsario.command.commands.ForceGenStructure;
import com.torsario.command.commands.GenNpcCmd;
import com.torsario.command.commands.GenStructureAbandoned;
import com.torsario.command.commands.GenStructureCmd;
import com.torsario.command.commands.GenstructureNewRace;
import com.torsario.command.commands.GetDimensionInfo;
import com.torsario.command.commands.GotoRootSpawnCommand;
import com.torsario.command.commands.GotoplayerCommand;
import com.torsario.command.commands.HelpCommand;
import com.torsario.command.commands.LastVisitTime;
import com.torsario.command.commands.ListBackups;
import com.torsario.command.commands.ListRootSpawns;
import com.torsario.command.commands.ListTemplateCmd;
import com.torsario.command.commands.LocationViewCommand;
import com.torsario.command.commands.ModTestServerCommand;
import com.torsario.command.commands.MovePlayerCommand;
import com.torsario.command.commands.MuteCommand;
import com.torsario.command.commands.PassivePayCommand;
import com.torsario.command.commands.RefreshNearbyCmd;
import com.torsario.command.commands.RestoreWorld;
import com.torsario.command.commands.SendToDiscordCmd;
import com.torsario.command.commands.SetDefaultSpawnCmd;
import com.torsario.command.commands.SetRootSpawnCommand;
import com.torsario.command.commands.SetStartFactionCommand;
import com.torsario.command.commands.SetWorldSpawnCommand;
import com.torsario.command.commands.SimulateGenStructure;
import com.torsario.command.commands.TemplateTags;
import com.torsario.command.commands.UnmuteCommand;
import com.torsario.command.commands.Unstuck;
import com.torsario.command.commands.WarpCalcCommand;
import com.torsario.command.commands.WorldProtectionCommand;
import com.torsario.command.commands.actionPurgeCommand;
import com.torsario.command.commands.doomWorld;
import com.torsario.command.commands.getActiveChannel;
import com.torsario.command.commands.getEntitiesOnDim;
import com.torsario.command.commands.getStationInfo;
import com.torsario.command.commands.getTilesOnDim;
import com.torsario.command.commands.gotogatecommand;
import com.torsario.command.commands.listChannels;
import com.torsario.command.commands.purgeEntitiesOnDim;
import com.torsario.command.commands.purgeTilesOnDim;
import com.torsario.command.commands.resetReputations;
import com.torsario.command.commands.setActiveChannel;
import com.torsario.command.commands.setNativeFactionById;
import com.torsario.command.commands.setStationPlanet;
import com.torsario.command.commands.setWorldGamemode;
import com.torsario.command.commands.setdescription;
import com.torsario.command.commands.setnickname;
import com.torsario.command.commands.setrace;
import com.torsario.command.commands.undoom;

public class CommandRegistry extends Registry<CommandRegistry, String, Command>
{
    /**
     * Each new CommandRegistry creates its own command objects. BaseCommand reads whichever
     * registry TorsaRioMod.getCommandRegistry returns.
     */
    public CommandRegistry()
    {
        // To add a command, add another register call here. Players type the name the command
        // gives to Command's constructor, which need not match its class name.
        register(new setnickname());
        register(new setdescription());
        register(new HelpCommand());
        register(new GenStructureCmd());
        register(new WorldProtectionCommand());
        register(new LocationViewCommand());
        register(new GenNpcCmd());
        register(new SetDefaultSpawnCmd());
        register(new ClearPlayerData());
        register(new CreateTemplateCmd());
        register(new GenstructureNewRace());
        register(new ForceGenStructure());
        register(new DialStargate());
        register(new Unstuck());
        register(new SetWorldSpawnCommand());
        register(new DelRootSpawn());
        register(new ListRootSpawns());
        register(new SetRootSpawnCommand());
        register(new GotoRootSpawnCommand());
        register(new undoom());
        register(new doomWorld());
        register(new RefreshNearbyCmd());
        register(new gotogatecommand());
        register(new GotoplayerCommand());
        register(new getEntitiesOnDim());
        register(new purgeEntitiesOnDim());
        register(new GetDimensionInfo());
        register(new purgeTilesOnDim());
        register(new getTilesOnDim());
        register(new setrace());
        register(new resetReputations());
        register(new setActiveChannel());
        register(new getActiveChannel());
        register(new listChannels());
        register(new WarpCalcCommand());
        register(new setStationPlanet());
        register(new getStationInfo());
        register(new LastVisitTime());
        register(new SimulateGenStructure());
        register(new DelTemplateCmd());
        register(new ListTemplateCmd());
        register(new BroadcastAllCmd());
        register(new ModTestServerCommand());
        register(new TemplateTags());
        register(new SendToDiscordCmd());
        register(new setWorldGamemode());
        register(new PassivePayCommand());
        register(new GenStructureAbandoned());
        register(new ListBackups());
        register(new RestoreWorld());
        register(new BackupWorld());
        register(new setNativeFactionById());
        register(new MuteCommand());
        register(new UnmuteCommand());
        register(new SetStartFactionCommand());
        register(new DisconnectAllGatesCommand());
        register(new MovePlayerCommand());
        register(new actionPurgeCommand());
        // Fifty-nine commands are registered in all.
        register(new CreateWrappedItemTemplateCommand());
    }
}
