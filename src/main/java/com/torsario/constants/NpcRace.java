/*
 * Defines the NPC races, each with a nature, a color and the galaxies it can appear in, and holds
 * the per-race rules used when such NPCs are created and when players deal with them. Static
 * helpers choose a race, either uniformly or filtered by galaxy and habitability, and roll a
 * starting reputation from the race's nature. Instance methods then dress a custom NPC: transform
 * sets its skin, model and stats, getPreferredWeapon rolls a weighted weapon, and
 * getDisplayNameFor gives a role title. getFaction finds the faction whose name matches the race's
 * display name and creates it when the lookup fails. handleReputationChangeFor spreads a player's
 * reputation change to allied and opposed races and keeps the player at or above neutral with
 * ASCENDED.
 */
package com.torsario.constants;

import com.torsario.api.CoreAPI;
import com.torsario.handlers.FactionHandler;
import com.torsario.handlers.NpcHandler;
import com.torsario.listener.listeners.ARListener;

import java.util.ArrayList;
import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.FactionController;

public enum NpcRace {
	/**
	 * Each constant gives its nature, which getStartingReputation turns into a reputation roll,
	 * its color, and the galaxies where the galaxy pickers may choose it. ASCENDED and HUMAN use
	 * EnumSet.allOf, so they belong to every galaxy, though both galaxy pickers skip HUMAN.
	 */
	ABYDONIAN(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.MilkyWay)),
	UNAS(NpcNature.NEUTRAL, Color.DARK_BROWN,EnumSet.of(Galaxy.MilkyWay)),
	STARGATE_COMMAND(NpcNature.FRIENDLY, Color.WHITE,EnumSet.of(Galaxy.MilkyWay)),
	RA(NpcNature.HOSTILE, Color.YELLOW,EnumSet.of(Galaxy.MilkyWay)),
	APOPHIS(NpcNature.HOSTILE, Color.YELLOW,EnumSet.of(Galaxy.MilkyWay)),
	ANUBIS(NpcNature.HOSTILE, Color.YELLOW,EnumSet.of(Galaxy.MilkyWay)),
	CRONUS(NpcNature.HOSTILE, Color.YELLOW,EnumSet.of(Galaxy.MilkyWay)),
	LORD_YU(NpcNature.HOSTILE, Color.YELLOW,EnumSet.of(Galaxy.MilkyWay)),
	BAAL(NpcNature.HOSTILE, Color.YELLOW,EnumSet.of(Galaxy.MilkyWay)),
	FREE_JAFFA(NpcNature.NEUTRAL, Color.BLACK,EnumSet.of(Galaxy.MilkyWay)),
	TOKRA(NpcNature.NEUTRAL, Color.LIGHT_BLUE,EnumSet.of(Galaxy.MilkyWay)),
	LUCIAN_ALLIANCE(NpcNature.NEUTRAL, Color.BLACK,EnumSet.of(Galaxy.MilkyWay)),
	ASCENDED(NpcNature.NEUTRAL, Color.LIGHT_BLUE,EnumSet.allOf(Galaxy.class)),
	HUMAN(NpcNature.ANY, Color.WHITE,EnumSet.allOf(Galaxy.class)),
	CREW_OF_MIDWAY(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.GalacticVoid)),
	ASGARD(NpcNature.NEUTRAL, Color.GRAY,EnumSet.of(Galaxy.Othala)),
	ASGARD_RECLAIMATION_FORCE(NpcNature.NEUTRAL, Color.GRAY,EnumSet.of(Galaxy.Ida)),
	REPLICATOR(NpcNature.HOSTILE, Color.GRAY,EnumSet.of(Galaxy.Ida)),
	REPLICATOR_ADVANCE_FORCE(NpcNature.HOSTILE, Color.GRAY,EnumSet.of(Galaxy.Othala)),
	CREW_OF_APOLLO(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.Othala)),
	ANCIENT_RESISTANCE(NpcNature.NEUTRAL, Color.PURPLE,EnumSet.of(Galaxy.Alterran)),
	ORI(NpcNature.HOSTILE, Color.PURPLE,EnumSet.of(Galaxy.Alterran)),
	CREW_OF_ODYSSEY(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.Alterran)),
	WRAITH(NpcNature.HOSTILE, Color.DARK_GREEN,EnumSet.of(Galaxy.Pegasus)),
	CREW_OF_DAEDALUS(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.Pegasus)),
	ATLANTIS_EXPEDITION(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.Pegasus)),
	ANCIENT(NpcNature.NEUTRAL, Color.PURPLE,EnumSet.of(Galaxy.Pegasus)),
	ASURAN(NpcNature.HOSTILE, Color.PURPLE,EnumSet.of(Galaxy.Pegasus)),
	LUCIAN_EXPEDITION(NpcNature.NEUTRAL, Color.BLACK,EnumSet.of(Galaxy.Destiny)),
	DESTINY_EXPEDITION(NpcNature.NEUTRAL, Color.WHITE,EnumSet.of(Galaxy.Destiny)),
	NAKAI(NpcNature.NEUTRAL, Color.LIGHT_BLUE,EnumSet.of(Galaxy.Destiny));
	
	/**
	 * Set once by the constructor. getGalaxies hands back this same EnumSet object rather than a
	 * copy, so anything changed through it affects every later galaxy check for that constant.
	 */
	private NpcNature nature;
	private Color color;
	private EnumSet<Galaxy> galaxies;
	
	
	/**
	 * Rolls a weighted random weapon. Each test calls nextInt(100) afresh, so a later test's odds
	 * apply only to what is left. For ABYDONIAN, values 0-9 give the zat gun (10%), then 5% of the
	 * remaining 90% give the staff (4.5%), and the other 85.5% get the P90. Races with no case,
	 * such as UNAS, HUMAN, ASGARD or REPLICATOR, reach default and get null, so callers must
	 * handle null.
	 */
	public WrappedItem getPreferredWeapon() {
		switch (this) {
			case ABYDONIAN:
			case STARGATE_COMMAND:
				if (CoreAPI.getRandom().nextInt(100)<10) {
					return WrappedItem.getWrappedItem("flansmod:zatgun");
				} else if (CoreAPI.getRandom().nextInt(100)<5) {
					return WrappedItem.getWrappedItem("flansmod:matokstaff");
				} else {
					return WrappedItem.getWrappedItem("flansmod:p90");
				}
			case CREW_OF_MIDWAY:
				if (CoreAPI.getRandom().nextInt(100)<10) {
					return WrappedItem.getWrappedItem("flansmod:zatgun");
				} else if (CoreAPI.getRandom().nextInt(100)<5) {
					return WrappedItem.getWrappedItem("flansmod:wraithstunner");
				} else {	
					return WrappedItem.getWrappedItem("flansmod:p90");
				}
			case ATLANTIS_EXPEDITION:
				if (CoreAPI.getRandom().nextInt(100)<5) {
					return WrappedItem.getWrappedItem("flansmod:wraithstunner");
				} else {	
					return WrappedItem.getWrappedItem("flansmod:p90");
				}
			// A Lucian roll that misses the 10% M9 chance continues into the Goa'uld branch below.
			// The overall odds are 10% M9, 18% zat gun (20% of 90%) and 72% staff.
			case LUCIAN_ALLIANCE:
			case LUCIAN_EXPEDITION:
				if (CoreAPI.getRandom().nextInt(100)<10) {
					return WrappedItem.getWrappedItem("flansmod:m9");
				}
				// falls through to the Goa'uld loadout
			case RA:
			case APOPHIS:
			case ANUBIS:
			case CRONUS:
			case LORD_YU:
			case BAAL:
			case FREE_JAFFA:
				if (CoreAPI.getRandom().nextInt(100)<20) {
					return WrappedItem.getWrappedItem("flansmod:zatgun");
				} else {	
					return WrappedItem.getWrappedItem("flansmod:matokstaff");
				}
			case TOKRA:
				if (CoreAPI.getRandom().nextInt(100)<90) {
					return WrappedItem.getWrappedItem("flansmod:zatgun");
				} else {	
					return WrappedItem.getWrappedItem("flansmod:matokstaff");
				}
			case ASURAN:
			case ORI:
			case ANCIENT_RESISTANCE:
			case ANCIENT:
				return WrappedItem.getWrappedItem("flansmod:oristaff");
			case WRAITH:
				return WrappedItem.getWrappedItem("flansmod:wraithstunner");
			// When the 5% stunner roll fails, control drops into the crew branch. CREW_OF_DAEDALUS
			// therefore gets 5% stunner, 9.5% zat gun and 85.5% P90.
			case CREW_OF_DAEDALUS:
				if (CoreAPI.getRandom().nextInt(100)<5) {
					return WrappedItem.getWrappedItem("flansmod:wraithstunner");
				}
				// falls through to the standard crew loadout
			case CREW_OF_APOLLO:
			case CREW_OF_ODYSSEY:
				if (CoreAPI.getRandom().nextInt(100)<10) {
					return WrappedItem.getWrappedItem("flansmod:zatgun");
				} else {
					return WrappedItem.getWrappedItem("flansmod:p90");
				}
			case DESTINY_EXPEDITION:
				if (CoreAPI.getRandom().nextInt(100)<10) {
					return WrappedItem.getWrappedItem("flansmod:m9");
				} else {
					return WrappedItem.getWrappedItem("flansmod:p90");
				}
			default:
				return null;
		}
	}
	
	/**
	 * Scans the races in declaration order and compares the argument with each display-cased name,
	 * not the constant name. No match gives null, and so does a null argument, because
	 * equals(null) is false.
	 */
	public static NpcRace forDisplayName(String name) {
		for (NpcRace race:values()) {
			if (race.getDisplayName().equals(name)) 
				return race;
		}
		return null;
	}
	
	//minimum development stage associated with this race
	public static DevelopmentStage getMinimumStage(NpcRace race) {
		// Races not listed here, such as UNAS, HUMAN or CREW_OF_APOLLO, fall to default and get
		// Tribal. getFaction passes this stage to FactionHandler.createFaction when it has to
		// create a faction.
		switch (race) {
			case CREW_OF_MIDWAY:
			case DESTINY_EXPEDITION:
			case ATLANTIS_EXPEDITION:
			case STARGATE_COMMAND:
				return DevelopmentStage.Modern;
			case ABYDONIAN:
				return DevelopmentStage.Medieval;
			case RA:
			case APOPHIS:
			case ANUBIS:
			case CRONUS:
			case LORD_YU:
			case BAAL:
			case FREE_JAFFA:
			case TOKRA:
			case ORI:
			case WRAITH:
			case ASGARD:
				return DevelopmentStage.Advanced;
			case ANCIENT:
				return DevelopmentStage.UberAdvanced;
			default:
				return DevelopmentStage.Tribal;
		}
	}
	
	/**
	 * Picks a relation from the race's nature and returns that relation's base for the stage plus
	 * a random offset, subRep. The if chains in each weighted case cover every value of randomNum,
	 * so no case runs on into the next. Example for MOSTLY_FRIENDLY: randomNum 60 gives Friendly,
	 * 30 gives Hostile and 10 gives Neutral.
	 */
	public static int getStartingReputation(NpcRace race, DevelopmentStage stage) { 
		// Both rolls are taken before the switch, even for natures that use only one of them or
		// neither.
		int randomNum = CoreAPI.getRandom(0, 100);
		int subRep = CoreAPI.getRandom(0, 499);
		
		switch (race.getNature()) {
			case ANY:
				// ANY ignores randomNum, so its spread comes entirely from NpcRelation.getRandom.
				NpcRelation relation = NpcRelation.getRandom();
				return relation.getBase(stage)+subRep;
			case RARELY_FRIENDLY:
				// The RARELY natures split the roll into three bands: above 80, 40 through 80, and
				// below 40. The relation each band gets follows the order written in that case.
				if (randomNum>80) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				} else if (randomNum>=40) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				} else if (randomNum<40) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				}
			case RARELY_NEUTRAL:
				if (randomNum>80) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				} else if (randomNum>=40) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				} else if (randomNum<40) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				}
			case RARELY_HOSTILE:
				if (randomNum>80) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				} else if (randomNum>=40) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				} else if (randomNum<40) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				}
			case MOSTLY_FRIENDLY:
				if (randomNum>50) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				} else if (randomNum>=25) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				} else if (randomNum<25) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				}
			case MOSTLY_NEUTRAL:
				if (randomNum>50) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				} else if (randomNum>=25) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				} else if (randomNum<25) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				}
			case MOSTLY_HOSTILE:
				if (randomNum>50) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				} else if (randomNum>=25) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				} else if (randomNum<25) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				}
			case NEVER_FRIENDLY:
				// The NEVER natures split the roll evenly at 50, choosing between the two
				// relations the nature allows.
				if (randomNum>=50) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				} else if (randomNum<50) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				}
			case NEVER_NEUTRAL:
				if (randomNum>=50) {
					return NpcRelation.Hostile.getBase(stage)+subRep;
				} else if (randomNum<50) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				}
			case NEVER_HOSTILE:
				if (randomNum>=50) {
					return NpcRelation.Neutral.getBase(stage)+subRep;
				} else if (randomNum<50) {
					return NpcRelation.Friendly.getBase(stage)+subRep;
				}
			// Fixed natures always get the same relation and vary only by subRep.
			case HOSTILE:
				return NpcRelation.Hostile.getBase(stage)+subRep;
			case NEUTRAL:
				return NpcRelation.Neutral.getBase(stage)+subRep;
			case FRIENDLY:
				return NpcRelation.Friendly.getBase(stage)+subRep;
		}
		// Reached only when the nature matches none of the cases above. It returns the neutral
		// base without the subRep offset.
		return NpcRelation.Neutral.getBase(stage);
	}
	
	
	public EnumSet<Galaxy> getGalaxies() {
		return galaxies;
	}

	NpcRace(NpcNature nature, Color color, EnumSet<Galaxy> galaxies) {
		this.nature = nature;
		this.color = color;
		this.galaxies = galaxies;
	}
	
	public Color getColor() {
		return this.color;
	}
	
	/**
	 * Draws uniformly over every constant, HUMAN and ASCENDED included, unlike the galaxy pickers,
	 * which skip HUMAN.
	 */
	public static NpcRace getRandom() {
		return NpcRace.values()[CoreAPI.getRandom().nextInt(NpcRace.values().length)];
	}
	
	/**
	 * Collects every texture that lists this race, the NPC type and the galaxy, leaving STEVE out,
	 * then picks one uniformly. STEVE comes back only when nothing matches, and transform treats
	 * that result as its failure signal.
	 */
	public NpcTexture getRandomTexture(NpcType type, Galaxy galaxy) {
		ArrayList<NpcTexture> textures = new ArrayList<>();
		for (NpcTexture tex:NpcTexture.values()) {
			if (!tex.equals(NpcTexture.STEVE) && tex.getRaces().contains(this) && tex.getTypes().contains(type) && tex.getGalaxies().contains(galaxy)) {
				CoreAPI.sendConsoleEntry("Considering texture: "+tex.asTextureString()+" for : "+getDisplayName()+" and type: "+type.getDisplayName(), ConsoleMessageType.DEBUG);
				textures.add(tex);
			}
		}
		
		if (textures.isEmpty()) {
			return NpcTexture.STEVE;
		}
		
		return textures.get(CoreAPI.getRandom().nextInt(textures.size()));
	}
	
	public NpcNature getNature() {
		return this.nature;
	}
	
	/**
	 * Derived from the constant name through CoreAPI.toDisplayCase. Renaming a constant therefore
	 * changes the name that getFaction and forDisplayName match against.
	 */
	public String getDisplayName() {
		return CoreAPI.toDisplayCase(name());
	}

	/**
	 * The skin and model block is skipped only when isUpdate and lockedNpc are both true, so a
	 * locked NPC keeps its look on update. The stat switch below runs on every call whatever the
	 * flags, and it scales the NPC's current values. A second call on the same NPC compounds them;
	 * for a Goa'uld race, health regen is doubled twice.
	 */
	public void transform(DevelopmentStage stage, ICustomNpc npc, String clone, NpcType type, boolean isUpdate, boolean lockedNpc) {
			if (!lockedNpc || !isUpdate) {
				// The galaxy is worked out from the NPC's dimension id and block position, so the
				// texture pool depends on where the NPC stands when this is called.
				NpcTexture texture = getRandomTexture(type, Galaxy.forDimensionId(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos()));

				// A STEVE result makes NpcHandler raise an error NPC, but the method carries on
				// and still applies whatever texture STEVE holds.
				if (texture.equals(NpcTexture.STEVE)) {
					NpcHandler.throwErrorNpc(npc, "Failed to load texture for npc variant: "+getDisplayName()+":"+type.getDisplayName()+":"+Galaxy.forDimensionId(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos()).name());
				}
				
				// Resource textures are set as the skin texture and Web textures as the skin URL.
				// A texture of any other type sets neither.
				if (texture.getType().equals(NpcTextureType.Resource)) {
					npc.getDisplay().setSkinTexture(texture.asTextureString());
				}
				if (texture.getType().equals(NpcTextureType.Web)) {
					npc.getDisplay().setSkinUrl(texture.asTextureString());
				}
		
				// Only Replicator soldiers get the spider model. The six setModelScale calls cover
				// parts 0 through 5 at 0.3 on all three axes.
				if (this.equals(NpcRace.REPLICATOR) && type.equals(NpcType.Soldier)) {
					NpcHandler.setModelClass(npc, NpcModelType.SPIDER.getEntityClass());
					npc.getDisplay().setModelScale(0, 0.3f, 0.3f, 0.3f);
					npc.getDisplay().setModelScale(1, 0.3f, 0.3f, 0.3f);
					npc.getDisplay().setModelScale(2, 0.3f, 0.3f, 0.3f);
					npc.getDisplay().setModelScale(3, 0.3f, 0.3f, 0.3f);
					npc.getDisplay().setModelScale(4, 0.3f, 0.3f, 0.3f);
					npc.getDisplay().setModelScale(5, 0.3f, 0.3f, 0.3f);
				}
			}
		
		// Goa'uld-aligned races double regen, aggro range and melee knockback, range and strength,
		// and add 0.1 to resistances 0-3. WRAITH and UNAS triple health regen and knockback,
		// double combat regen and max health, and add 0.25. ASGARD halves these values, subtracts
		// 0.5 from each resistance and shrinks the model to 0.7. Other races keep their stats.
		switch (this) {
			case RA:
			case APOPHIS:
			case ANUBIS:
			case CRONUS:
			case LORD_YU:
			case BAAL:
			case FREE_JAFFA:
			case TOKRA:
				npc.getStats().setHealthRegen(npc.getStats().getHealthRegen()*2);
				npc.getStats().setAggroRange(npc.getStats().getAggroRange()*2);
				npc.getStats().setMaxHealth(npc.getStats().getMaxHealth()*1);
				npc.getStats().setResistance(0, npc.getStats().getResistance(0)+0.1F);
				npc.getStats().setResistance(1, npc.getStats().getResistance(1)+0.1F);
				npc.getStats().setResistance(2, npc.getStats().getResistance(2)+0.1F);
				npc.getStats().setResistance(3, npc.getStats().getResistance(3)+0.1F);
				npc.getStats().getMelee().setKnockback(npc.getStats().getMelee().getKnockback()*2);
				npc.getStats().getMelee().setRange(npc.getStats().getMelee().getRange()*2);
				npc.getStats().getMelee().setStrength(npc.getStats().getMelee().getStrength()*2);
				break;
			case WRAITH:
			case UNAS:
				npc.getStats().setHealthRegen(npc.getStats().getHealthRegen()*3);
				npc.getStats().setCombatRegen(npc.getStats().getCombatRegen()*2);
				npc.getStats().setAggroRange(npc.getStats().getAggroRange()*2);
				npc.getStats().setMaxHealth(npc.getStats().getMaxHealth()*2);
				npc.getStats().setResistance(0, npc.getStats().getResistance(0)+0.25F);
				npc.getStats().setResistance(1, npc.getStats().getResistance(1)+0.25F);
				npc.getStats().setResistance(2, npc.getStats().getResistance(2)+0.25F);
				npc.getStats().setResistance(3, npc.getStats().getResistance(3)+0.25F);
				npc.getStats().getMelee().setKnockback(npc.getStats().getMelee().getKnockback()*3);
				npc.getStats().getMelee().setRange(npc.getStats().getMelee().getRange()*2);
				npc.getStats().getMelee().setStrength(npc.getStats().getMelee().getStrength()*2);
				break;
			case ASGARD:
				npc.getStats().setHealthRegen(npc.getStats().getHealthRegen()/2);
				npc.getStats().setCombatRegen(npc.getStats().getCombatRegen()/2);
				npc.getStats().setAggroRange(npc.getStats().getAggroRange()/2);
				npc.getStats().setMaxHealth(npc.getStats().getMaxHealth()/2);
				npc.getStats().setResistance(0, npc.getStats().getResistance(0)-0.50F);
				npc.getStats().setResistance(1, npc.getStats().getResistance(1)-0.50F);
				npc.getStats().setResistance(2, npc.getStats().getResistance(2)-0.50F);
				npc.getStats().setResistance(3, npc.getStats().getResistance(3)-0.50F);
				npc.getStats().getMelee().setKnockback(npc.getStats().getMelee().getKnockback()/2);
				npc.getStats().getMelee().setRange(npc.getStats().getMelee().getRange()/2);
				npc.getStats().getMelee().setStrength(npc.getStats().getMelee().getStrength()/2);
				npc.getDisplay().setModelScale(0, 0.7F, 0.7F, 0.7F);
				npc.getDisplay().setModelScale(1, 0.7F, 0.7F, 0.7F);
				npc.getDisplay().setModelScale(2, 0.7F, 0.7F, 0.7F);
				npc.getDisplay().setModelScale(3, 0.7F, 0.7F, 0.7F);
				npc.getDisplay().setModelScale(4, 0.7F, 0.7F, 0.7F);
				npc.getDisplay().setModelScale(5, 0.7F, 0.7F, 0.7F);
				break;
		}

	}

	/**
	 * Pools the races that list the galaxy and that ARListener.isHabitableFor accepts for the
	 * world's dimension and position, excluding HUMAN, then draws one uniformly. An empty pool is
	 * logged as SEVERE and gives null.
	 */
	public static NpcRace getRandomForGalaxyAndWorld(Galaxy galaxy, World world, BlockPos pos) {
		ArrayList<NpcRace> withinGalaxy = new ArrayList<>();
		for (NpcRace race:NpcRace.values()) {
			if (!race.equals(HUMAN) && ARListener.isHabitableFor(race, world.field_73011_w.getDimension(), pos) && race.getGalaxies().contains(galaxy)) {
				withinGalaxy.add(race);
			}
		}
		
		if (withinGalaxy.isEmpty()) {
			CoreAPI.sendConsoleEntry("Error: "+galaxy.getIdentifier()+" has no races available!", ConsoleMessageType.SEVERE);
			return null;
		}
		
		return withinGalaxy.get(CoreAPI.getRandom().nextInt(withinGalaxy.size()));
	}
	
	/**
	 * Uses the same galaxy filter as above but without the habitability check. For Galaxy.Destiny
	 * the pool is LUCIAN_EXPEDITION, DESTINY_EXPEDITION, NAKAI and ASCENDED, so each has a 1 in 4
	 * chance.
	 */
	public static NpcRace getRandomForGalaxy(Galaxy galaxy) {
		ArrayList<NpcRace> withinGalaxy = new ArrayList<>();
		for (NpcRace race:NpcRace.values()) {
			if (!race.equals(HUMAN) && race.getGalaxies().contains(galaxy)) {
				withinGalaxy.add(race);
			}
		}
		
		if (withinGalaxy.isEmpty()) {
			CoreAPI.sendConsoleEntry("Error: "+galaxy.getIdentifier()+" has no races available!", ConsoleMessageType.SEVERE);
		}

		return withinGalaxy.get(CoreAPI.getRandom().nextInt(withinGalaxy.size()));
	}
	
	/**
	 * Joins the constant names in declaration order with commas and no spaces, starting
	 * "ABYDONIAN,UNAS,STARGATE_COMMAND". The empty-string test keeps a comma off the front.
	 */
	public static String getString() {
		String string = "";
		for (NpcRace race:NpcRace.values()) {
			if (string.equals("")) 
				string+=race.name();
			else
				string+=","+race.name();
		}
		return string;
	}

	/**
	 * Gets the faction id from FactionController by this race's display name, then fetches the
	 * IFaction through NpcAPI. If any step throws, it prints the trace and asks
	 * FactionHandler.createFaction to create the faction at the race's minimum stage. On success
	 * it repeats the lookup by calling itself; if creation reports failure, it returns null.
	 */
	public IFaction getFaction() {
		try {
			return NpcAPI.Instance().getFactions().get(FactionController.instance.getFactionFromName(getDisplayName()).getId()); 
		} catch (Exception e) {
			e.printStackTrace();
			if (FactionHandler.createFaction(this, NpcRace.getMinimumStage(this))) {
				return getFaction();
			} else {
				return null;
			}
		}
	}

	/**
	 * Only the seven crew and expedition races named in the inner switches get role titles. Every
	 * other race, and any type with no case, gets the type's own display name. The outer cases
	 * have no break, so a race missing from one inner switch falls through the later cases. Every
	 * inner switch lists the same races, so it ends at the final return.
	 */
	public String getDisplayNameFor(NpcType type, ItemType iType) {
		switch (type) {
			case Civilian:
				switch (this) {
					case CREW_OF_DAEDALUS:
					case CREW_OF_APOLLO:
					case CREW_OF_ODYSSEY:
					case CREW_OF_MIDWAY:
						// Each title test rolls nextInt(10) anew and needs 8 or 9, a 20% chance.
						// That gives Technician 20%, Engineer 16%, Officer 12.8%, and the fallback
						// title 51.2%.
						if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Technician";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Engineer";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Officer";
						} else {
							return "Crew Member";
						}
					case DESTINY_EXPEDITION:
						if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Technician";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Engineer";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Officer";
						} else {
							return "Expedition Member";
						}
					case ATLANTIS_EXPEDITION:
						if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Technician";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Engineer";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Officer";
						} else {
							return "Expedition Member";
						}
					case STARGATE_COMMAND:
						if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Technician";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Engineer";
						} else if (CoreAPI.getRandom().nextInt(10)>7) {
							return "Officer";
						} else {
							return "Personnel";
						}
				}
			case Trader:
				switch (this) {
					case CREW_OF_DAEDALUS:
					case CREW_OF_APOLLO:
					case CREW_OF_ODYSSEY:
					case CREW_OF_MIDWAY:
					case DESTINY_EXPEDITION:
					case ATLANTIS_EXPEDITION:
					case STARGATE_COMMAND:
						// A non-null item type puts its display name and a space before "Logistics
						// Officer". A null item type gives just "Logistics Officer".
						return (iType!=null?iType.getDisplayName()+" ":"")+"Logistics Officer";
				}
			case Soldier:
				switch (this) {
					case CREW_OF_DAEDALUS:
					case CREW_OF_APOLLO:
					case CREW_OF_ODYSSEY:
					case CREW_OF_MIDWAY:
					case DESTINY_EXPEDITION:
					case ATLANTIS_EXPEDITION:
					case STARGATE_COMMAND:
						return "Security Officer";
				}
			case Uncommon_Boss:
				switch (this) {
					case CREW_OF_DAEDALUS:
					case CREW_OF_APOLLO:
					case CREW_OF_ODYSSEY:
					case CREW_OF_MIDWAY:
					case DESTINY_EXPEDITION:
					case ATLANTIS_EXPEDITION:
					case STARGATE_COMMAND:
						return "Lieutenant";
				}
			case Rare_Boss:
				switch (this) {
					case CREW_OF_DAEDALUS:
					case CREW_OF_APOLLO:
					case CREW_OF_ODYSSEY:
					case CREW_OF_MIDWAY:
					case DESTINY_EXPEDITION:
					case ATLANTIS_EXPEDITION:
					case STARGATE_COMMAND:
						return "Colonel";
				}
			case Legendary_Boss:
				switch (this) {
					case CREW_OF_DAEDALUS:
					case CREW_OF_APOLLO:
					case CREW_OF_ODYSSEY:
					case CREW_OF_MIDWAY:
					case DESTINY_EXPEDITION:
					case ATLANTIS_EXPEDITION:
					case STARGATE_COMMAND:
						return "Commander";
				}
		}
		return type.getDisplayName();
	}
	
	
	/**
	 * Spreads a change of amount with this race to related races' factions; this race's own
	 * faction is not changed here. Each case fills four lists: same-side races gain amount or 30%
	 * of it, and opposite-side races get the negated amount or 30% of that. ASCENDED joins the
	 * equal same-side list only when amount is negative, so losses reach it but gains do not.
	 * UNAS, HUMAN and ASURAN have no case and spread nothing.
	 */
	public void handleReputationChangeFor(IPlayer player, int amount) {
		ArrayList<NpcRace> racesOppositeEqual = new ArrayList<>();
		ArrayList<NpcRace> racesOppositeLittle = new ArrayList<>();
		ArrayList<NpcRace> racesSameLittle = new ArrayList<>();
		ArrayList<NpcRace> racesSameEqual = new ArrayList<>();
		
		switch (this) {
	
			case FREE_JAFFA:
				racesOppositeEqual.add(RA);
				racesOppositeEqual.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(APOPHIS);
				racesOppositeEqual.add(BAAL);
				racesOppositeEqual.add(LORD_YU);
				racesOppositeLittle.add(TOKRA);
				racesSameLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case STARGATE_COMMAND:
				racesSameLittle.add(CREW_OF_DAEDALUS);
				racesSameLittle.add(ATLANTIS_EXPEDITION);
				racesOppositeEqual.add(RA);
				racesOppositeEqual.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeLittle.add(BAAL);
				racesOppositeLittle.add(LORD_YU);
				racesSameLittle.add(FREE_JAFFA);
				racesSameLittle.add(TOKRA);
				racesSameLittle.add(ABYDONIAN);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case NAKAI:
				racesOppositeEqual.add(DESTINY_EXPEDITION);
				racesOppositeEqual.add(LUCIAN_EXPEDITION);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case DESTINY_EXPEDITION:
				racesOppositeLittle.add(LUCIAN_EXPEDITION);
				racesOppositeEqual.add(NAKAI);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case LUCIAN_EXPEDITION:
				racesOppositeLittle.add(DESTINY_EXPEDITION);
				racesOppositeEqual.add(NAKAI);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case RA:
				racesOppositeEqual.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(BAAL);
				racesOppositeEqual.add(FREE_JAFFA);
				racesOppositeEqual.add(TOKRA);
				racesOppositeEqual.add(STARGATE_COMMAND);
				racesOppositeEqual.add(ABYDONIAN);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case APOPHIS:
				racesOppositeEqual.add(RA);
				racesSameLittle.add(ANUBIS);
				racesSameLittle.add(CRONUS);
				racesOppositeEqual.add(BAAL);
				racesOppositeEqual.add(FREE_JAFFA);
				racesOppositeEqual.add(TOKRA);
				racesOppositeLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ANUBIS:
				racesOppositeEqual.add(RA);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(APOPHIS);
				racesSameLittle.add(BAAL);
				racesOppositeEqual.add(FREE_JAFFA);
				racesOppositeEqual.add(TOKRA);
				racesOppositeEqual.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case CRONUS:
				racesOppositeEqual.add(RA);
				racesOppositeLittle.add(ANUBIS);
				racesSameLittle.add(APOPHIS);
				racesOppositeEqual.add(BAAL);
				racesOppositeEqual.add(FREE_JAFFA);
				racesOppositeEqual.add(TOKRA);
				racesOppositeEqual.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case LORD_YU:
				racesOppositeEqual.add(RA);
				racesOppositeEqual.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(APOPHIS);
				racesOppositeEqual.add(BAAL);
				racesOppositeLittle.add(FREE_JAFFA);
				racesOppositeLittle.add(TOKRA);
				racesOppositeLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case BAAL:
				racesOppositeEqual.add(RA);
				racesSameLittle.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(APOPHIS);
				racesOppositeEqual.add(FREE_JAFFA);
				racesOppositeEqual.add(TOKRA);
				racesOppositeLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case TOKRA:
				racesOppositeEqual.add(RA);
				racesOppositeEqual.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(APOPHIS);
				racesOppositeEqual.add(BAAL);
				racesOppositeEqual.add(LORD_YU);
				racesOppositeLittle.add(FREE_JAFFA);
				racesSameLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ASCENDED:
				break;
			case ASGARD:
				racesSameLittle.add(CREW_OF_APOLLO);
				racesOppositeEqual.add(REPLICATOR_ADVANCE_FORCE);
				racesSameLittle.add(ASGARD_RECLAIMATION_FORCE);
				racesOppositeLittle.add(REPLICATOR);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;	
			case ASGARD_RECLAIMATION_FORCE:
				racesSameLittle.add(CREW_OF_APOLLO);
				racesOppositeEqual.add(REPLICATOR);
				racesOppositeLittle.add(REPLICATOR_ADVANCE_FORCE);
				racesSameLittle.add(ASGARD);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case REPLICATOR:
				racesOppositeLittle.add(CREW_OF_APOLLO);
				racesOppositeEqual.add(ASGARD_RECLAIMATION_FORCE);
				racesSameLittle.add(REPLICATOR_ADVANCE_FORCE);
				racesOppositeLittle.add(ASGARD);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case REPLICATOR_ADVANCE_FORCE:
				racesOppositeEqual.add(CREW_OF_APOLLO);
				racesOppositeLittle.add(ASGARD_RECLAIMATION_FORCE);
				racesSameLittle.add(REPLICATOR);
				racesOppositeEqual.add(ASGARD);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ATLANTIS_EXPEDITION:
				racesSameLittle.add(CREW_OF_DAEDALUS);
				racesSameLittle.add(ANCIENT);
				racesOppositeEqual.add(WRAITH);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case CREW_OF_DAEDALUS:
				racesSameLittle.add(ATLANTIS_EXPEDITION);
				racesSameLittle.add(ANCIENT);
				racesOppositeEqual.add(WRAITH);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case CREW_OF_MIDWAY:
				racesSameLittle.add(CREW_OF_DAEDALUS);
				racesSameLittle.add(ATLANTIS_EXPEDITION);
				racesSameLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case CREW_OF_APOLLO:
				racesSameLittle.add(ASGARD);
				racesOppositeEqual.add(REPLICATOR_ADVANCE_FORCE);
				racesOppositeLittle.add(REPLICATOR);
				racesSameLittle.add(ASGARD_RECLAIMATION_FORCE);
				break;
			case CREW_OF_ODYSSEY:
				racesSameLittle.add(ANCIENT_RESISTANCE);
				racesOppositeEqual.add(ORI);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case WRAITH:
				racesOppositeEqual.add(CREW_OF_DAEDALUS);
				racesOppositeEqual.add(ANCIENT);
				racesOppositeEqual.add(ATLANTIS_EXPEDITION);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ORI:
				racesOppositeEqual.add(CREW_OF_ODYSSEY);
				racesOppositeEqual.add(ANCIENT_RESISTANCE);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ANCIENT_RESISTANCE:
				racesSameLittle.add(CREW_OF_ODYSSEY);
				racesOppositeEqual.add(ORI);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ANCIENT:
				racesSameLittle.add(ATLANTIS_EXPEDITION);
				racesSameLittle.add(CREW_OF_DAEDALUS);
				racesOppositeEqual.add(WRAITH);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case LUCIAN_ALLIANCE:
				racesOppositeEqual.add(RA);
				racesOppositeEqual.add(ANUBIS);
				racesOppositeEqual.add(CRONUS);
				racesOppositeEqual.add(APOPHIS);
				racesOppositeEqual.add(BAAL);
				racesOppositeLittle.add(LORD_YU);
				racesOppositeLittle.add(FREE_JAFFA);
				racesOppositeLittle.add(TOKRA);
				racesOppositeLittle.add(STARGATE_COMMAND);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
			case ABYDONIAN:
				racesSameLittle.add(STARGATE_COMMAND);
				racesOppositeEqual.add(RA);
				if (amount<0) racesSameEqual.add(ASCENDED);
				break;
		}
		
		// The 30% share is truncated toward zero: amount 100 gives 30, -50 gives -15, and 7 gives
		// 2. A race whose faction getFaction cannot resolve is skipped.
		for (NpcRace relatedRace:racesSameLittle) {
			if (relatedRace.getFaction()!=null) {
				player.addFactionPoints(relatedRace.getFaction().getId(), (int) (amount*0.3));
				CoreAPI.sendChat(player.getMCEntity(), "You have "+(amount>0?"gained ":"lost ")+(int) Math.abs((amount*0.3))+" reputation with : "+relatedRace.getDisplayName());
			}

		}
		for (NpcRace relatedRace:racesSameEqual) {
			if (relatedRace.getFaction()!=null) {
				player.addFactionPoints(relatedRace.getFaction().getId(), amount);
				CoreAPI.sendChat(player.getMCEntity(), "You have "+(amount>0?"gained ":"lost ")+Math.abs(amount)+" reputation with : "+relatedRace.getDisplayName());
			}

		}
		
		// Opposite lists move the other way: amount 100 takes 30 from each racesOppositeLittle
		// entry and 100 from each racesOppositeEqual entry, and the chat message says "lost".
		for (NpcRace relatedRace:racesOppositeLittle) {
			if (relatedRace.getFaction()!=null) {
				player.addFactionPoints(relatedRace.getFaction().getId(), (int) (amount*-1*0.3));
				CoreAPI.sendChat(player.getMCEntity(), "You have "+(amount<0?"gained ":"lost ")+(int) Math.abs((amount*-1*0.3))+" reputation with : "+relatedRace.getDisplayName());
			}
		}
		for (NpcRace relatedRace:racesOppositeEqual) {
			if (relatedRace.getFaction()!=null) {
				player.addFactionPoints(relatedRace.getFaction().getId(), amount*-1);
				CoreAPI.sendChat(player.getMCEntity(), "You have "+(amount<0?"gained ":"lost ")+Math.abs(amount)+" reputation with : "+relatedRace.getDisplayName());
			}

		}
		
		// Runs after every spread, whichever race triggered it. When ASCENDED's faction reports
		// status -1 for the player, the points are set to exactly 20000 by adding the difference;
		// for example, 15000 current gives a change of +5000.
		if (NpcRace.ASCENDED.getFaction().playerStatus(player)==-1) {
			CoreAPI.sendConsoleEntry(player.getName()+" dropped below neutral with ASCENDED, popping back up!", ConsoleMessageType.INFO);
			int current = player.getFactionPoints(NpcRace.ASCENDED.getFaction().getId());
			int desired = 20000;
			int change = desired-current;
			player.addFactionPoints(NpcRace.ASCENDED.getFaction().getId(), change);
		}
	}

	/**
	 * Pay amounts are the same for every race: 2500 weekly, 250 daily and 10 hourly.
	 */
	public ArrayList<ItemStack> getWeeklyPay() {
		return WrappedItem.getCurrency(2500);
	}
	
	public ArrayList<ItemStack> getDailyPay() {
		return WrappedItem.getCurrency(250);
	}
	
	public ArrayList<ItemStack> getHourlyPay() {
		return WrappedItem.getCurrency(10);
	}
	
	/**
	 * Tier 0 pays an empty list. Otherwise the pay is 12500 per tier, so tier 2 gives 25000.
	 */
	public ArrayList<ItemStack> getContributorPay(int tier) {
		if (tier==0) {
			return new ArrayList<>();
		}
		return WrappedItem.getCurrency((tier*2500)*5);
	}
	
	/**
	 * Joins with ", " the display names of races valid for the player race. The append test must
	 * come before the assignment test; otherwise the first match would be assigned and then
	 * appended again in the same pass.
	 */
	public static String getRacesForPlayer(PlayerRace race) {
		String races = "";
		
		for (NpcRace r:values()) {
			if (r.isValidFor(race) && races!="") {
				races+=", "+r.getDisplayName();
			}
			if (r.isValidFor(race) && races=="") {
				races=r.getDisplayName();
			}
		}
		
		return races;
	}

	/**
	 * Some NPC races pass for more than one player race: STARGATE_COMMAND for Jaffa and Tauri, RA
	 * for Goauld and Jaffa. Races such as UNAS, HUMAN or CREW_OF_MIDWAY match none.
	 */
	public boolean isValidFor(PlayerRace race) {
		switch (race) {
			case Ancient:
				if (equals(NpcRace.ANCIENT) || equals(NpcRace.ANCIENT_RESISTANCE))
					return true;
				break;
			case Asgard:
				if (equals(NpcRace.ASGARD) || equals(NpcRace.ASGARD_RECLAIMATION_FORCE))
					return true;
				break;
			case Asuran:
				if (equals(NpcRace.ASURAN))
					return true;
				break;
			case Goauld:
				if (equals(NpcRace.RA) || equals(NpcRace.LORD_YU) || equals(NpcRace.BAAL) || equals(NpcRace.CRONUS) || equals(NpcRace.APOPHIS) || equals(NpcRace.ANUBIS))
					return true;
				break;
			case Jaffa:
				if (equals(NpcRace.RA) || equals(NpcRace.LORD_YU) || equals(NpcRace.BAAL) || equals(NpcRace.CRONUS) || equals(NpcRace.APOPHIS) || equals(NpcRace.ANUBIS) || equals(NpcRace.FREE_JAFFA) || equals(NpcRace.STARGATE_COMMAND))
					return true;
				break;
			case Lucian:
				if (equals(NpcRace.LUCIAN_ALLIANCE) || equals(NpcRace.LUCIAN_EXPEDITION))
					return true;
				break;
			case Ori:
				if (equals(NpcRace.ORI))
					return true;
				break;
			case Replicator:
				if (equals(NpcRace.REPLICATOR) || equals(NpcRace.REPLICATOR_ADVANCE_FORCE))
					return true;
				break;
			case Tauri:
				if (equals(NpcRace.DESTINY_EXPEDITION) || equals(NpcRace.STARGATE_COMMAND) || equals(NpcRace.ATLANTIS_EXPEDITION) || equals(NpcRace.CREW_OF_APOLLO) || equals(NpcRace.CREW_OF_DAEDALUS) || equals(NpcRace.CREW_OF_ODYSSEY))
					return true;
				break;
			case Tokra:
				if (equals(NpcRace.TOKRA))
					return true;
				break;
			case Wraith:
				if (equals(NpcRace.WRAITH))
					return true;
				break;
		}
		return false;
	}

	/**
	 * Returns the first PlayerRace, in that enum's declaration order, for which isValidFor holds,
	 * so a race valid for several gets whichever comes first. Returns null when none match.
	 */
	public PlayerRace getEquivalentPlayerRace() {
		for (PlayerRace r:PlayerRace.values()) {
			if (isValidFor(r))
				return r;
		}
		return null;
	}
}
