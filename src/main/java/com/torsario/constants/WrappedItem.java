/*
 * Loads item definitions from the config file WrappedItems.csv when the class initializes. Each
 * definition is stored in a shared static map keyed by reference and meta. The map serves direct
 * lookups, which return the NULL sentinel when nothing matches, and random or filtered picks by
 * type, race and development stage for NPC equipment and trade lists. A chosen item's transform
 * applies its held or worn stack, loot entries, stat bonuses and optional projectile and sound to
 * a custom NPC. The class also splits a value into currency stacks and writes a CSV template
 * covering every registered item.
 */
package com.torsario.constants;

import com.torsario.api.CoreAPI;
import com.torsario.data.CsvParser;
import com.torsario.handlers.NpcHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.item.IItemStack;

public class WrappedItem {
	/**
	 * Declared before NULL and the static block so that it already exists when the constructor
	 * registers instances into it. Keys have the form "reference:meta".
	 */
	private static final Map<String, WrappedItem> values = new HashMap<>();
	/**
	 * NULL is still unset while its own constructor runs, so the sentinel never enters the map and
	 * no random pick can return it.
	 */
	public static final WrappedItem NULL = new WrappedItem(ItemType.Misc,"minecraft:air",0,0,5,DevelopmentStage.None,null, null, null,1,0F, 0F, 0F,0F);

	private final String reference;

	private final ItemType type;
	private final int value;
	private final NpcRace race;
	private final DevelopmentStage stage;
	private final NpcSound sound;
	private final NpcProjectile projectile;


	private final int meleeDamage;
	private final float explosiveresistance;
	private final float knockbackresistance;
	private final float projectileresistance;
	private final float meleeresistance;
	private final int damageValue;
	private final int meta;


	@Nonnull
	public static WrappedItem getWrappedItem(String name){
		return getWrappedItem(name, 0);
	}

	@Nonnull
	public static WrappedItem getWrappedItem(String name,int meta){
		// The key must be built with the same format as in the constructor: name "minecraft:air"
		// with meta 0 gives "minecraft:air:0".
		final WrappedItem item = values.get(String.format("%s:%d", name, meta));
		return item == null ? NULL : item;
	}

	/**
	 * Writes a header and one default row per registered item, with the 14 columns in the order
	 * the loader reads them. The loader reads WrappedItems.csv, so template rows take effect only
	 * once they are placed in that file.
	 */
	public static void createWrappedItemTemplate(){
		try {
			final File file = new File(Loader.instance().getConfigDir(), "WrappedItemTemplate.csv");
			// FileWriter truncates an existing file, so an older template is replaced rather than
			// appended to.
			file.createNewFile();
			final BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.append("Item Type;Reference;Damage Value;Meta;Value;Development Stage;Race;Projectile;Sound;Melee Damage;Explosive Resistance;Knockback Resistance;Projectile Resistance;Melee Resistance\n");

			// Every row starts as Undefined type, stage None, with no race, projectile or sound,
			// melee damage 1 and zero resistances.
			for(Item item : ForgeRegistries.ITEMS)
				writer.append(String.format("%s;%s;0;0;0;%s;null;null;null;1;0f;0f;0f;0f\n", ItemType.Undefined.name(), item.getRegistryName(), DevelopmentStage.None.name()));
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static {
		// Runs after the static fields above are initialized, so the map and NULL already exist,
		// and any first use of the class triggers loading.
		loadFromFile();
	}

	private static void loadFromFile(){
		final CsvParser parser = new CsvParser(new File(Loader.instance().getConfigDir(),"WrappedItems.csv"));
		parser.setOnLineParsedListener(new CsvParser.OnLineParsedListener() {
			@Override
			public void onLineParsed(ArrayList<String> information) {
				// Rows without exactly 14 fields are skipped without any message.
				if(information.size() != 14) return;
				// A bad number or an unknown enum name in one row prints a trace and skips only
				// that row; later rows still load.
				try {

					// The literal text "null" gives a null type, race, projectile or sound, but
					// stage falls back to None instead.
					new WrappedItem(
							information.get(0).equals("null") ? null : ItemType.valueOf(information.get(0)),
							information.get(1),
							Integer.parseInt(information.get(2)),
							Integer.parseInt(information.get(3)),
							Integer.parseInt(information.get(4)),
							information.get(5).equals("null") ? DevelopmentStage.None : DevelopmentStage.valueOf(information.get(5)),
							information.get(6).equals("null") ? null : NpcRace.valueOf(information.get(6)),
							information.get(7).equals("null") ? null : NpcProjectile.valueOf(information.get(7)),
							information.get(8).equals("null") ? null : NpcSound.valueOf(information.get(8)),
							Integer.parseInt(information.get(9)),
							Float.parseFloat(information.get(10)),
							Float.parseFloat(information.get(11)),
							Float.parseFloat(information.get(12)),
							Float.parseFloat(information.get(13))
					);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		parser.start();
	}

	private WrappedItem(final ItemType type, final String reference, final int damageValue, final int meta, final int value, final DevelopmentStage stage, final NpcRace race, final NpcProjectile projectile, final NpcSound sound, final int meleeDamage, final float explosiveresistance, final float knockbackresistance, final float projectileresistance, final float meleeresistance){
		this.type = type;
		this.reference = reference;
		this.value = value;
		this.stage = stage;
		this.race = race;
		this.sound = sound;
		this.projectile = projectile;

		this.meleeDamage = meleeDamage;
		this.explosiveresistance = explosiveresistance;
		this.meleeresistance = meleeresistance;
		this.projectileresistance = projectileresistance;
		this.knockbackresistance = knockbackresistance;

		this.damageValue = damageValue;
		this.meta = meta;

		// Meta is part of the key, so one reference can have separate definitions for different
		// meta values.
		final String key = String.format("%s:%d", reference, meta);

		// The first row for a given reference and meta wins, and later duplicates are ignored.
		// Every instance but NULL (built first, while NULL is still unset) registers itself here,
		// so the loader discards the object it creates.
		if(NULL != null && !values.containsKey(key)){
			values.put(key, this);
		}

	}

	public int getValue() {
		return value;
	}

	/**
	 * Greedy split from the largest unit down: 2500 per currency3, then 50 per currency2, then the
	 * remainder as currency. For example, 5175 gives 2 currency3, 3 currency2 and 25 currency. A
	 * value of zero or less returns an empty list.
	 */
	public static ArrayList<ItemStack> getCurrency(int value){
		ArrayList<ItemStack> stacks = new ArrayList<>();
		int green_naq = 0;
		int blue_naq = 0;
		int purp_naq = 0;

		while(value >= 2500){value -= 2500; purp_naq ++;}
		while(value >= 50){value -= 50; blue_naq ++;}
		while(value > 0){value -= 1; green_naq ++;}

		if(purp_naq >= 1)
			stacks.add(CoreAPI.getItemStackFromValues("sgcraft:currency3", 0, purp_naq,null, 0));
		if(blue_naq >= 1)
			stacks.add(CoreAPI.getItemStackFromValues("sgcraft:currency2", 0, blue_naq, null, 0));
		if(green_naq >= 1 && stacks.size() <= 2)
			stacks.add(CoreAPI.getItemStackFromValues("sgcraft:currency", 0, green_naq, null, 0));

		return stacks;
	}

	/**
	 * An item qualifies if its value is at most the limit, its race is null (fits any race) or
	 * equal to the given race, and its stage level is not above the given one. If nothing
	 * qualifies, nextInt(0) throws IllegalArgumentException.
	 */
	public static WrappedItem getRandomItemUnderValue(NpcRace race, DevelopmentStage stage, int value) {
		final ArrayList<WrappedItem> items = new ArrayList<>();

		for(Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();
			if(item.value <= value  && (item.race == null || item.race.equals(race)) && item.stage.getLevel() <= stage.getLevel())
				items.add(item);
		}

		return items.get(new Random().nextInt(items.size()));
	}

	/**
	 * Same race and stage filter as above, with no value limit; an empty match also throws.
	 */
	public static WrappedItem getRandomItem(NpcRace race, DevelopmentStage stage){
		final ArrayList<WrappedItem> items = new ArrayList<>();

		for(Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();
			if((item.race == null || item.race.equals(race)) && item.stage.getLevel() <= stage.getLevel())
				items.add(item);
		}
		return items.get(new Random().nextInt(items.size()));
	}


	/**
	 * Adds an exact type match to the race and stage filter; an empty match also throws.
	 */
	public static WrappedItem getRandomItemByType(NpcRace race, DevelopmentStage stage, ItemType type){

		final ArrayList<WrappedItem> items = new ArrayList<>();

		for(Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();
			if(item.type.equals(type) && (item.race == null || item.race.equals(race)) && item.stage.getLevel() <= stage.getLevel()) items.add(item);
		}

		return items.get(new Random().nextInt(items.size()));
	}

	/**
	 * Race is ignored here. Weapons exactly at the stage level are preferred, and any lower-level
	 * weapon is used only when none exist at that level. If neither list has entries, the call
	 * throws.
	 */
	public static WrappedItem getRandomWeaponForStage(DevelopmentStage stage){
		final ArrayList<WrappedItem> itemsBelowLevel = new ArrayList<>();
		final ArrayList<WrappedItem> itemsAtLevel = new ArrayList<>();

		for(Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();
			if(item.type.equals(ItemType.Weapons) && item.stage.getLevel() == stage.getLevel()) itemsAtLevel.add(item);
			if(item.type.equals(ItemType.Weapons) && item.stage.getLevel() < stage.getLevel()) itemsBelowLevel.add(item);
		}


		if(!itemsAtLevel.isEmpty())
			return itemsAtLevel.get(new Random().nextInt(itemsAtLevel.size()));
		else return itemsBelowLevel.get(new Random().nextInt(itemsBelowLevel.size()));
	}

	/**
	 * A race's preferred weapon always wins. Otherwise only weapons tagged with this exact race
	 * count, and if there are none the stage-only picker is used.
	 */
	public static WrappedItem getRandomWeaponForRaceAndStage(NpcRace race, DevelopmentStage stage){
		if(race.getPreferredWeapon() != null) return race.getPreferredWeapon();
		final ArrayList<WrappedItem> itemsBelowLevel = new ArrayList<>();
		final ArrayList<WrappedItem> itemsAtLevel = new ArrayList<>();

		for(Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();
			// Unlike the other filters, race-neutral items (null race) do not count as belonging
			// to the race.
			final boolean ofRace = item.race != null && item.race.equals(race);
			if(item.type.equals(ItemType.Weapons) && ofRace && item.stage.getLevel() == stage.getLevel()) itemsAtLevel.add(item);
			if(item.type.equals(ItemType.Weapons) && ofRace && item.stage.getLevel() < stage.getLevel()) itemsBelowLevel.add(item);
		}

		if(itemsAtLevel.isEmpty() && itemsBelowLevel.isEmpty()) return getRandomWeaponForStage(stage);

		if(!itemsAtLevel.isEmpty())
			return itemsAtLevel.get(new Random().nextInt(itemsAtLevel.size()));
		else return itemsBelowLevel.get(new Random().nextInt(itemsBelowLevel.size()));
	}

	/**
	 * Returns every match without a random choice. A null race or null stage turns off that
	 * filter, and an empty type list accepts all types.
	 */
	public static ArrayList<WrappedItem> getRandomInventoryItems(NpcRace race, DevelopmentStage stage, List<ItemType> types){
		final ArrayList<WrappedItem> items = new ArrayList<>();

		for(Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();
			if(((types.contains(item.type)) || types.isEmpty()) &&  ((race == null) || (item.race == null) || item.race.equals(race)) && ((stage == null) || item.stage.getLevel() <= stage.getLevel())) items.add(item);
		}

		return items;
	}

	/**
	 * May return an empty list. Race-neutral items are included alongside the race's own items.
	 */
	public static ArrayList<WrappedItem> getTraderItemsForRaceStageAndType(NpcRace race, DevelopmentStage stage, ItemType type) {
		final ArrayList<WrappedItem> items = new ArrayList<>();

		for (Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();

			if (item.type.equals(type) && (item.race == null || item.race.equals(race)) && item.stage.getLevel() <= stage.getLevel()) items.add(item);
		}

		return items;
	}

	/**
	 * Race is not checked at all, so items of every race pass the filter.
	 */
	public static ArrayList<WrappedItem> getTraderItemsForStageAndType(DevelopmentStage stage, ItemType type){
		final ArrayList<WrappedItem> items = new ArrayList<>();

		for (Map.Entry<String, WrappedItem> entry : values.entrySet()) {
			final WrappedItem item = entry.getValue();

			if (item.type.equals(type) && item.stage.getLevel() <= stage.getLevel()) items.add(item);
		}

		return items;
	}

	/**
	 * Builds a new stack of count 1 on each call, so the held item and the loot entry in transform
	 * never share one stack.
	 */
	public ItemStack getItem(){
		return CoreAPI.getItemStackFromValues(reference,meta,1,null, damageValue);
	}

	public IItemStack getIItem(){
		return NpcAPI.Instance().getIItemStack(getItem());
	}

	/**
	 * Bonuses are added to the NPC's current stats, so applying the same item twice doubles its
	 * melee and resistance bonuses. Every non-armor type goes to the right hand.
	 */
	public void transform(final ICustomNpc npc){
		if(!type.isArmor()) {
			npc.getInventory().setRightHand(NpcAPI.Instance().getIItemStack(getItem()));
			NpcHandler.addLootItem(npc, 0, getItem(), 2);
		}

		if(type.equals(ItemType.Head_Armor)) {
			// Armor slots run from 0 for the head to 3 for the feet. Each call also passes a loot
			// index and a number of its own to NpcHandler.
			npc.getInventory().setArmor(0, NpcAPI.Instance().getIItemStack(getItem()));
			NpcHandler.addLootItem(npc, 1, getItem(), 5);
		}

		if(type.equals(ItemType.Chest_Armor)) {
			npc.getInventory().setArmor(1, NpcAPI.Instance().getIItemStack(getItem()));
			NpcHandler.addLootItem(npc, 2, getItem(), 2);
		}

		if(type.equals(ItemType.Leg_Armor)) {
			npc.getInventory().setArmor(2, NpcAPI.Instance().getIItemStack(getItem()));
			NpcHandler.addLootItem(npc, 3, getItem(), 3);
		}

		if(type.equals(ItemType.Foot_Armor)) {
			npc.getInventory().setArmor(3, NpcAPI.Instance().getIItemStack(getItem()));
			NpcHandler.addLootItem(npc, 4, getItem(), 10);
		}

		// Only a positive melee bonus is applied. Resistances are added even when they are zero or
		// negative.
		if(meleeDamage > 0) npc.getStats().getMelee().setStrength(npc.getStats().getMelee().getStrength() + meleeDamage);

		// Indices used here: 0 melee, 1 projectile, 2 explosive, 3 knockback.
		npc.getStats().setResistance(0, npc.getStats().getResistance(0) + meleeresistance);
		npc.getStats().setResistance(1, npc.getStats().getResistance(1) + projectileresistance);
		npc.getStats().setResistance(2, npc.getStats().getResistance(2) + explosiveresistance);
		npc.getStats().setResistance(3, npc.getStats().getResistance(3) + knockbackresistance);

		if(projectile != null) projectile.transform(npc);
		if(sound != null) sound.transform(npc);
	}
}
