/*
 * Base type for each "sg" subcommand. It holds a name that also serves as its identifier, a help
 * text, and one handler per sender kind. BaseCommand chooses the handler and applies isOPOnly and
 * validForRoles before a player's handler runs. Registering and deregistering a command logs its
 * name and help text at DEBUG level.
 */
package com.torsario.command;

import com.torsario.abstracts.Registerable;
import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Command extends Registerable<String, Command>{

    public String name;
    public String helpText;

    public Command(String name, String helpText)
    {
        super(name);
        this.name = name;
        this.helpText = helpText;
    }

    public abstract void processCommandForPlayer(EntityPlayer player, String[] params);
    public abstract void processCommandForCommandBlock(String[] params);
    public abstract void processCommandForConsole(String[] params);
    /**
     * An empty list turns the role check off. A non-empty list admits players who hold any listed
     * role.
     */
    public abstract ArrayList<String> validForRoles();
    public abstract boolean isOPOnly();

    public String getHelpText()
    {
        return this.helpText;
    }

    public String getName()
    {
        return this.name;
    }

    @Override
    public String getIdentifier() {
        return this.name;
    }

    @Override
    public void onRegister() {
        CoreAPI.sendConsoleEntry("Registering command: "+this.getName() + " with text: "+this.getHelpText(), ConsoleMessageType.DEBUG);
    }

    @Override
    public void onDeregister() {
        CoreAPI.sendConsoleEntry("Deregistering command: "+this.getName() + " with text: "+this.getHelpText(), ConsoleMessageType.DEBUG);
    }
}
