/*
 * Catalogs NPC skins, pairing each texture resource path with a texture kind, a gender and the
 * sets of races, NPC roles and galaxies it fits. Each constant is built by the one private
 * constructor, which stores its six arguments as given; the getters then return those stored
 * objects directly. In the list as written, every constant is of kind Resource and gender MALE, so
 * only the race, role and galaxy sets and the path set constants apart. The sets are the
 * constant's own EnumSet instances, so callers must treat them as read-only: a change through a
 * getter would alter the constant for the rest of the run.
 */
package com.torsario.constants;

import java.util.EnumSet;

public enum NpcTexture {
	/**
	 * The only HUMAN entry, and one of two constants whose galaxy set is
	 * EnumSet.allOf(Galaxy.class), so it covers a human civilian in every galaxy, including any
	 * Galaxy value added later.
	 */
	STEVE("customnpcs:textures/entity/humanmale/Steve.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.HUMAN),EnumSet.of(NpcType.Civilian),EnumSet.allOf(Galaxy.class)),
	
	/**
	 * Ori entries give each role its own constant, banker included, and are limited to Alterran;
	 * the boss entry below lists all four boss tiers so one texture serves every tier.
	 */
	ORI_SOLDIER_ALTERRAN("customnpcs:textures/entity/stargate/ori/ori_guy_3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ORI),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Alterran)),
	ORI_TRADER_ALTERRAN("customnpcs:textures/entity/stargate/ori/ori_pocket_3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ORI),EnumSet.of(NpcType.Trader),EnumSet.of(Galaxy.Alterran)),
	ORI_BANKER_ALTERRAN("customnpcs:textures/entity/stargate/ori/ori_pocket_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ORI),EnumSet.of(NpcType.Banker),EnumSet.of(Galaxy.Alterran)),
	ORI_CIVILIAN_ALTERRAN("customnpcs:textures/entity/stargate/ori/ori_guy_1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ORI),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Alterran)),
	ORI_BOSS_ALTERRAN("customnpcs:textures/entity/stargate/ori/ori_prior_1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ORI),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Alterran)),
	
	/**
	 * Midway crew entries apply only to GalacticVoid; the trader constant's role set holds both
	 * Trader and Banker, so this group needs no separate banker constant.
	 */
	TAURI_SOLDIER_MIDWAY("customnpcs:textures/entity/stargate/midway/midway_station_1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_MIDWAY),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.GalacticVoid)),
	TAURI_TRADER_MIDWAY("customnpcs:textures/entity/stargate/midway/midway_station_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_MIDWAY),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.GalacticVoid)),
	TAURI_CIVILIAN_MIDWAY("customnpcs:textures/entity/stargate/midway/midway_station_3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_MIDWAY),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.GalacticVoid)),
	TAURI_BOSS_MIDWAY("customnpcs:textures/entity/stargate/midway/midway_station_4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_MIDWAY),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.GalacticVoid)),
	/**
	 * Each of these four constants is shared by three crew races across three galaxies: the same
	 * texture applies whichever of APOLLO, DAEDALUS or ODYSSEY crew is involved, in Alterran, Ida
	 * or Pegasus.
	 */
	TAURI_SOLDIER_SHIPS("customnpcs:textures/entity/stargate/daedalus/daedaluscrewwissenschaftler1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_APOLLO,NpcRace.CREW_OF_DAEDALUS,NpcRace.CREW_OF_ODYSSEY),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Alterran,Galaxy.Ida,Galaxy.Pegasus)),
	TAURI_TRADER_SHIPS("customnpcs:textures/entity/stargate/daedalus/daedaluscrewwissenschaftler2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_APOLLO,NpcRace.CREW_OF_DAEDALUS,NpcRace.CREW_OF_ODYSSEY),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.Alterran,Galaxy.Ida,Galaxy.Pegasus)),
	TAURI_CIVILIAN_SHIPS("customnpcs:textures/entity/stargate/daedalus/daedaluscrewwissenschaftler3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_APOLLO,NpcRace.CREW_OF_DAEDALUS,NpcRace.CREW_OF_ODYSSEY),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Alterran,Galaxy.Ida,Galaxy.Pegasus)),
	TAURI_BOSS_SHIPS("customnpcs:textures/entity/stargate/daedalus/daedaluscrewwissenschaftler4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CREW_OF_APOLLO,NpcRace.CREW_OF_DAEDALUS,NpcRace.CREW_OF_ODYSSEY),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Alterran,Galaxy.Ida,Galaxy.Pegasus)),
	
	/**
	 * Lucian entries cover two races and two galaxies, MilkyWay and Destiny, so both race values
	 * resolve to the same four textures.
	 */
	LUCIAN_SOLDIER("customnpcs:textures/entity/stargate/lucian_alliance/lucian1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LUCIAN_ALLIANCE,NpcRace.LUCIAN_EXPEDITION),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay,Galaxy.Destiny)),
	LUCIAN_TRADER("customnpcs:textures/entity/stargate/lucian_alliance/lucian2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LUCIAN_ALLIANCE,NpcRace.LUCIAN_EXPEDITION),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay,Galaxy.Destiny)),
	LUCIAN_CIVILIAN("customnpcs:textures/entity/stargate/lucian_alliance/lucian3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LUCIAN_ALLIANCE,NpcRace.LUCIAN_EXPEDITION),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay,Galaxy.Destiny)),
	LUCIAN_BOSS("customnpcs:textures/entity/stargate/lucian_alliance/lucian4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LUCIAN_ALLIANCE,NpcRace.LUCIAN_EXPEDITION),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay,Galaxy.Destiny)),
	
	/**
	 * STARGATE_COMMAND textures are for MilkyWay only; the Pegasus and Destiny Tauri groups
	 * further down use other races and paths.
	 */
	TAURI_SOLDIER_MILKYWAY("customnpcs:textures/entity/stargate/tauri/tauri_marine.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.STARGATE_COMMAND),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	TAURI_TRADER_MILKYWAY("customnpcs:textures/entity/stargate/tauri/generic.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.STARGATE_COMMAND),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	TAURI_CIVILIAN_MILKYWAY("customnpcs:textures/entity/stargate/tauri/tauri_soldier_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.STARGATE_COMMAND),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	TAURI_BOSS_MILKYWAY("customnpcs:textures/entity/stargate/tauri/tauri_soldier_7.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.STARGATE_COMMAND),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	
	/**
	 * Declaration order here differs from most groups, with boss before civilian and trader; order
	 * only matters through ordinal() and values(), so moving or inserting constants shifts the
	 * ordinal of every constant after them.
	 */
	APOPHIS_SOLDIER("customnpcs:textures/entity/stargate/jaffa/jaffa_serpent_guard.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.APOPHIS),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	APOPHIS_BOSS("customnpcs:textures/entity/stargate/jaffa/jaffa_first_prime.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.APOPHIS),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	APOPHIS_CIVILIAN("customnpcs:textures/entity/stargate/jaffa/jaffa.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.APOPHIS),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	APOPHIS_TRADER("customnpcs:textures/entity/stargate/jaffa/jaffa7.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.APOPHIS),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	
	/**
	 * The Ra group reuses free-Jaffa paths that other races also use: freejaffa8 again for
	 * BAAL_CIVILIAN and freejaffa9 again for ANUBIS_SOLDIER.
	 */
	RA_SOLDIER("customnpcs:textures/entity/stargate/freejaffa/freejaffa8.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.RA),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	RA_BOSS("customnpcs:textures/entity/stargate/freejaffa/freejaffa9.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.RA),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	/**
	 * The same path, freejaffa7.png, also backs CRONUS_SOLDIER below, so a path string does not
	 * identify one constant and cannot serve as a unique key back to it.
	 */
	RA_CIVILIAN("customnpcs:textures/entity/stargate/freejaffa/freejaffa7.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.RA),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	RA_TRADER("customnpcs:textures/entity/stargate/freejaffa/freejaffa.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.RA),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	
	/**
	 * Cronus entries, like the other MilkyWay groups, pair each role with one texture and fold
	 * Trader and Banker into a single constant.
	 */
	CRONUS_SOLDIER("customnpcs:textures/entity/stargate/freejaffa/freejaffa7.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CRONUS),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	CRONUS_BOSS("customnpcs:textures/entity/stargate/freejaffa/freejaffa4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CRONUS),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	/**
	 * fjs_6.png is shared with LORD_YU_CIVILIAN, another case where two races point at the same
	 * file.
	 */
	CRONUS_CIVILIAN("customnpcs:textures/entity/stargate/freejaffa/fjs_6.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CRONUS),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	CRONUS_TRADER("customnpcs:textures/entity/stargate/freejaffa/fjs_5.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.CRONUS),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),

	BAAL_SOLDIER("customnpcs:textures/entity/stargate/jaffa/sokarjaffa1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.BAAL),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	/**
	 * The boss path goauld_kull_warrior_2.png is also used by ANUBIS_BOSS, so both races show the
	 * same boss texture.
	 */
	BAAL_BOSS("customnpcs:textures/entity/stargate/goauld/goauld_kull_warrior_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.BAAL),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	BAAL_CIVILIAN("customnpcs:textures/entity/stargate/freejaffa/freejaffa8.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.BAAL),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	BAAL_TRADER("customnpcs:textures/entity/stargate/freejaffa/freejaffa5.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.BAAL),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),

	/**
	 * Anubis entries are MilkyWay only; the soldier reuses RA_BOSS's texture.
	 */
	ANUBIS_SOLDIER("customnpcs:textures/entity/stargate/freejaffa/freejaffa9.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANUBIS),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	ANUBIS_BOSS("customnpcs:textures/entity/stargate/goauld/goauld_kull_warrior_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANUBIS),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	ANUBIS_CIVILIAN("customnpcs:textures/entity/stargate/jaffa/jaffa6tod.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANUBIS),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	ANUBIS_TRADER("customnpcs:textures/entity/stargate/jaffa/generic.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANUBIS),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),


	/**
	 * Lord Yu entries follow the usual four-constant pattern with Trader and Banker merged.
	 */
	LORD_YU_SOLDIER("customnpcs:textures/entity/stargate/freejaffa/freejaffa3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LORD_YU),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	LORD_YU_BOSS("customnpcs:textures/entity/stargate/freejaffa/freejaffa11.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LORD_YU),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	LORD_YU_CIVILIAN("customnpcs:textures/entity/stargate/freejaffa/fjs_6.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LORD_YU),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	LORD_YU_TRADER("customnpcs:textures/entity/stargate/freejaffa/fjs_4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.LORD_YU),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),

	/**
	 * Tok'ra is, besides Ori, the only group with separate Trader and Banker constants, each role
	 * set holding just one value.
	 */
	TOKRA_SOLDIER("customnpcs:textures/entity/stargate/tokra/tokraguard1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.TOKRA),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	TOKRA_BOSS("customnpcs:textures/entity/stargate/tokra/tokraguard3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.TOKRA),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	TOKRA_CIVILIAN("customnpcs:textures/entity/stargate/tokra/tokra1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.TOKRA),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	TOKRA_TRADER("customnpcs:textures/entity/stargate/tokra/tokra4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.TOKRA),EnumSet.of(NpcType.Trader),EnumSet.of(Galaxy.MilkyWay)),
	TOKRA_BANKER("customnpcs:textures/entity/stargate/tokra/tokra10.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.TOKRA),EnumSet.of(NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	
	/**
	 * Free Jaffa entries are MilkyWay only except the boss below.
	 */
	FREE_JAFFA_SOLDIER("customnpcs:textures/entity/stargate/jaffa/jaffa_warrior_armor.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.FREE_JAFFA),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	FREE_JAFFA_TRADER("customnpcs:textures/entity/stargate/jaffa/jaffa_grey_armor.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.FREE_JAFFA),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	FREE_JAFFA_CIVILIAN("customnpcs:textures/entity/stargate/jaffa/jaffa_misc_3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.FREE_JAFFA),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	/**
	 * Unlike its group, the boss uses EnumSet.allOf(Galaxy.class), so this boss texture fits every
	 * galaxy while the other Free Jaffa roles stay in MilkyWay.
	 */
	FREE_JAFFA_BOSS("customnpcs:textures/entity/stargate/jaffa/jaffa_tealc_older_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.FREE_JAFFA),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.allOf(Galaxy.class)),
	
	/**
	 * Unas entries follow the four-constant pattern, limited to MilkyWay.
	 */
	UNAS_SOLDIER("customnpcs:textures/entity/stargate/unas/unas1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.UNAS),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	UNAS_TRADER("customnpcs:textures/entity/stargate/unas/unas2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.UNAS),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	UNAS_CIVILIAN("customnpcs:textures/entity/stargate/unas/unas4.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.UNAS),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	UNAS_BOSS("customnpcs:textures/entity/stargate/unas/unas3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.UNAS),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	
	/**
	 * Abydonian textures come from the humanmale folder, like STEVE, rather than the stargate
	 * folders, but are tied to the ABYDONIAN race and MilkyWay.
	 */
	ABYDONIAN_SOLDIER("customnpcs:textures/entity/humanmale/tribeboy.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ABYDONIAN),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.MilkyWay)),
	ABYDONIAN_TRADER("customnpcs:textures/entity/humanmale/villagersteve.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ABYDONIAN),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.MilkyWay)),
	ABYDONIAN_CIVILIAN("customnpcs:textures/entity/humanmale/villagersteve2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ABYDONIAN),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.MilkyWay)),
	ABYDONIAN_BOSS("customnpcs:textures/entity/humanmale/tribeelder.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ABYDONIAN),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.MilkyWay)),
	
	/**
	 * ATLANTIS_EXPEDITION textures apply only to Pegasus; Tauri in other galaxies use the
	 * MILKYWAY, SHIPS, MIDWAY and DESTINY groups.
	 */
	TAURI_SOLDIER_PEGASUS("customnpcs:textures/entity/stargate/tauri/tauri_atlantis_tactical.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ATLANTIS_EXPEDITION),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Pegasus)),
	TAURI_TRADER_PEGASUS("customnpcs:textures/entity/stargate/tauri/tauri_atlantis_scientist_red.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ATLANTIS_EXPEDITION),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.Pegasus)),
	TAURI_CIVILIAN_PEGASUS("customnpcs:textures/entity/stargate/tauri/tauri_atlantis_scientist_darkblue.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ATLANTIS_EXPEDITION),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Pegasus)),
	TAURI_BOSS_PEGASUS("customnpcs:textures/entity/stargate/tauri/tauri_atlantis_officer.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ATLANTIS_EXPEDITION),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Pegasus)),
	
	/**
	 * Wraith trader and civilian share wraith/generic.png, so only soldier and boss have distinct
	 * textures.
	 */
	WRAITH_BOSS("customnpcs:textures/entity/stargate/wraith/wraith_commander.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.WRAITH),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Pegasus)),
	WRAITH_SOLDIER("customnpcs:textures/entity/stargate/wraith/wraith.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.WRAITH),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Pegasus)),
	WRAITH_TRADER("customnpcs:textures/entity/stargate/wraith/generic.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.WRAITH),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.Pegasus)),
	WRAITH_CIVILIAN("customnpcs:textures/entity/stargate/wraith/generic.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.WRAITH),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Pegasus)),
	
	/**
	 * The boss lists only the ANCIENT race, while the other three Ancient entries also cover
	 * ANCIENT_RESISTANCE and ASURAN, so those two races have soldier, trader and civilian entries
	 * here but no boss entry.
	 */
	ANCIENT_BOSS("customnpcs:textures/entity/stargate/ancient/ancient_officer.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANCIENT),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Pegasus,Galaxy.Alterran)),
	ANCIENT_SOLDIER("customnpcs:textures/entity/stargate/ancient/ancient_soldier.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANCIENT,NpcRace.ANCIENT_RESISTANCE,NpcRace.ASURAN),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Pegasus,Galaxy.Alterran)),
	ANCIENT_TRADER("customnpcs:textures/entity/stargate/ancient/ancient_janus.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANCIENT,NpcRace.ANCIENT_RESISTANCE,NpcRace.ASURAN),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.Pegasus,Galaxy.Alterran)),
	ANCIENT_CIVILIAN("customnpcs:textures/entity/stargate/ancient/ancient_misc.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ANCIENT,NpcRace.ANCIENT_RESISTANCE,NpcRace.ASURAN),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Pegasus,Galaxy.Alterran)),
	
	/**
	 * DESTINY_EXPEDITION entries apply only to the Destiny galaxy.
	 */
	TAURI_SOLDIER_DESTINY("customnpcs:textures/entity/stargate/tauri/tauri_destiny_soldier.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.DESTINY_EXPEDITION),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Destiny)),
	TAURI_TRADER_DESTINY("customnpcs:textures/entity/stargate/tauri/20.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.DESTINY_EXPEDITION),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.Destiny)),
	TAURI_CIVILIAN_DESTINY("customnpcs:textures/entity/stargate/tauri/3sg.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.DESTINY_EXPEDITION),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Destiny)),
	TAURI_BOSS_DESTINY("customnpcs:textures/entity/stargate/tauri/tauri_soldier6.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.DESTINY_EXPEDITION),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Destiny)),
	
	
	/**
	 * Replicator entries span two galaxies, Ida and Othala, each role with its own file.
	 */
	REPLICATOR_SOLDIER("customnpcs:textures/entity/stargate/replicators/replicator.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.REPLICATOR),EnumSet.of(NpcType.Soldier),EnumSet.of(Galaxy.Ida,Galaxy.Othala)),
	REPLICATOR_TRADER("customnpcs:textures/entity/stargate/replicators/replicator_1.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.REPLICATOR),EnumSet.of(NpcType.Trader,NpcType.Banker),EnumSet.of(Galaxy.Ida,Galaxy.Othala)),
	REPLICATOR_CIVILIAN("customnpcs:textures/entity/stargate/replicators/replicator_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.REPLICATOR),EnumSet.of(NpcType.Civilian),EnumSet.of(Galaxy.Ida,Galaxy.Othala)),
	REPLICATOR_BOSS("customnpcs:textures/entity/stargate/replicators/replicator_3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.REPLICATOR),EnumSet.of(NpcType.Common_Boss,NpcType.Uncommon_Boss,NpcType.Rare_Boss,NpcType.Legendary_Boss),EnumSet.of(Galaxy.Ida,Galaxy.Othala)),
	
	/**
	 * A single constant covers every role through EnumSet.allOf(NpcType.class), so this one
	 * texture is returned for soldier, trader, banker, civilian and each boss tier, and for any
	 * NpcType added later.
	 */
	ASGARD("customnpcs:textures/entity/stargate/asgard/asgard_2.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ASGARD),EnumSet.allOf(NpcType.class),EnumSet.of(Galaxy.Othala)),
	/**
	 * Same all-roles pattern for the reclamation race, limited to Ida; the semicolon closes the
	 * constant list before the fields.
	 */
	ASGARD_RECLAIMATION_FORCE("customnpcs:textures/entity/stargate/asgard/asgard_3.png",NpcTextureType.Resource,NpcGender.MALE,EnumSet.of(NpcRace.ASGARD_RECLAIMATION_FORCE),EnumSet.allOf(NpcType.class),EnumSet.of(Galaxy.Ida));
	
		
	/**
	 * The resource location string, a namespace and a colon followed by a path; returned unchanged
	 * by getValue, asTextureString and toString.
	 */
	private String value;
	/**
	 * The texture kind, always Resource in the constants above.
	 */
	private NpcTextureType type;
	/**
	 * The NPC roles this texture serves; one constant may list several, such as Trader and Banker
	 * or all four boss tiers.
	 */
	private EnumSet<NpcType> types;
	private NpcGender gender;
	/**
	 * Races the texture applies to; several constants share one texture across more than one race.
	 */
	private EnumSet<NpcRace> races;
	/**
	 * Galaxies where the texture applies, from a single value up to EnumSet.allOf.
	 */
	private EnumSet<Galaxy> galaxies;
		
	/**
	 * Parameters run gender, races, types, galaxies, which differs from the field order; constants
	 * must pass races before roles, and swapping the two sets fails to compile because their
	 * EnumSet element types differ.
	 */
	private NpcTexture(String value, NpcTextureType type, NpcGender gender, EnumSet<NpcRace> races, EnumSet<NpcType> types, EnumSet<Galaxy> galaxies){
		// Stores each argument as given, with no copy or null check, so the constant holds the
		// very EnumSet built in its declaration.
		this.value = value;
		this.type = type;
		this.types = types;
		this.races =races;
		this.gender = gender;
		this.galaxies=galaxies;
	}

	/**
	 * Returns the stored gender, MALE for every constant listed.
	 */
	public NpcGender getGender() {
		return gender;
	}

	/**
	 * Returns the stored galaxy set itself, not a copy.
	 */
	public EnumSet<Galaxy> getGalaxies() {
		return galaxies;
	}

	/**
	 * Returns the texture path, not the constant name; name() still gives the constant name, and
	 * valueOf expects that name rather than this path.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * Returns the live role set; for ASGARD this holds every NpcType value.
	 */
	public EnumSet<NpcType> getTypes() {
		return types;
	}

	/**
	 * Returns the live race set, which can hold more than one race, as in the ships and Lucian
	 * groups.
	 */
	public EnumSet<NpcRace> getRaces() {
		return races;
	}

	/**
	 * Returns the texture kind; getTypes, a different method, returns the roles.
	 */
	public NpcTextureType getType() {
		return type;
	}
	
	/**
	 * Same result as getValue, both reading the value field.
	 */
	public String asTextureString(){
		return value;
	}

	 /**
	  * Because toString yields the path, string concatenation and logging of a constant print the
	  * texture path instead of the constant name.
	  */
	 @Override public String toString() {
		 return getValue();
	 }


}
