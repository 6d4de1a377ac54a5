// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.registry.ForgeRegistries): the item and entity registries.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The registries hold what the loaded mods registered. The stand-in seeds them with a plain list:
 * some vanilla items (blocks, tools, weapons, armour, food) and the other mods' items this mod
 * names; vanilla entity types by the classes the stand-in Minecraft has. Tests may register more.
 */
public class ForgeRegistries {

    /** Registry names of the items present at start. */
    public static final String[] SEEDED_ITEMS = {
        // blocks and materials
        "minecraft:stone", "minecraft:cobblestone", "minecraft:dirt", "minecraft:grass", "minecraft:sand",
        "minecraft:gravel", "minecraft:log", "minecraft:planks", "minecraft:glass", "minecraft:torch",
        "minecraft:chest", "minecraft:stick", "minecraft:coal", "minecraft:iron_ingot", "minecraft:gold_ingot",
        "minecraft:diamond", "minecraft:emerald", "minecraft:leather", "minecraft:string", "minecraft:paper",
        // tools and weapons
        "minecraft:wooden_sword", "minecraft:stone_sword", "minecraft:iron_sword", "minecraft:golden_sword",
        "minecraft:diamond_sword", "minecraft:wooden_axe", "minecraft:stone_axe", "minecraft:iron_axe",
        "minecraft:iron_pickaxe", "minecraft:bow", "minecraft:arrow", "minecraft:shield",
        // armour
        "minecraft:leather_helmet", "minecraft:leather_chestplate", "minecraft:leather_leggings", "minecraft:leather_boots",
        "minecraft:chainmail_helmet", "minecraft:chainmail_chestplate", "minecraft:chainmail_leggings", "minecraft:chainmail_boots",
        "minecraft:iron_helmet", "minecraft:iron_chestplate", "minecraft:iron_leggings", "minecraft:iron_boots",
        "minecraft:golden_helmet", "minecraft:golden_chestplate", "minecraft:golden_leggings", "minecraft:golden_boots",
        "minecraft:diamond_helmet", "minecraft:diamond_chestplate", "minecraft:diamond_leggings", "minecraft:diamond_boots",
        // food
        "minecraft:apple", "minecraft:bread", "minecraft:carrot", "minecraft:potato", "minecraft:baked_potato",
        "minecraft:cooked_beef", "minecraft:cooked_porkchop", "minecraft:cooked_chicken", "minecraft:cooked_fish",
        "minecraft:golden_apple", "minecraft:cookie", "minecraft:melon",
        // SGCraft naquadah currency
        "sgcraft:currency", "sgcraft:currency2", "sgcraft:currency3",
        // Flan's Mod weapons
        "flansmod:p90", "flansmod:zatgun", "flansmod:wraithstunner", "flansmod:matokstaff", "flansmod:m9",
        "flansmod:oristaff",
    };

    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<Item>("items", new ForgeRegistry.Namer<Item>() {
        @Override
        public ResourceLocation nameOf(Item value) {
            return value.getRegistryName();
        }
    });

    public static final IForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<EntityEntry>("entities",
            new ForgeRegistry.Namer<EntityEntry>() {
                @Override
                public ResourceLocation nameOf(EntityEntry value) {
                    return value.getRegistryName();
                }
            });

    static {
        for (String name : SEEDED_ITEMS) {
            Item item = new Item();
            item.setRegistryName(name);
            ITEMS.register(item);
        }
        // The stand-in Minecraft has one class per kind: a creeper, a hostile mob, an animal, a dropped item.
        ENTITIES.register(new EntityEntry(EntityCreeper.class, "Creeper").setRegistryName("minecraft:creeper"));
        // In Minecraft the zombie's class is EntityZombie, a subclass of EntityMob.
        ENTITIES.register(new EntityEntry(EntityMob.class, "Zombie").setRegistryName("minecraft:zombie"));
        ENTITIES.register(new EntityEntry(EntityAnimal.class, "Pig").setRegistryName("minecraft:pig"));
        ENTITIES.register(new EntityEntry(EntityItem.class, "Item").setRegistryName("minecraft:item"));
    }
}
