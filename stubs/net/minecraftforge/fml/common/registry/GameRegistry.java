// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.registry.GameRegistry): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {

    private static final class Weighted {
        final IWorldGenerator generator;
        final int weight;

        Weighted(IWorldGenerator generator, int weight) {
            this.generator = generator;
            this.weight = weight;
        }
    }

    private static final List<Weighted> generators = new ArrayList<Weighted>();

    /**
     * A stack of the item registered under itemName ("domain:path") in ForgeRegistries.ITEMS, with
     * that size and metadata (damage); the empty stack (ItemStack.field_190927_a) when no item has
     * that name. The stand-in reads no NBT: a non-empty nbt string is refused.
     */
    public static ItemStack makeItemStack(String itemName, int meta, int stackSize, String nbt) {
        if (itemName == null) {
            throw new IllegalArgumentException("The itemName cannot be null");
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName));
        if (item == null) {
            return ItemStack.field_190927_a;
        }
        if (nbt != null && !nbt.isEmpty()) {
            throw new IllegalArgumentException("NBT strings are not read by this stand-in: " + nbt);
        }
        return new ItemStack(item, stackSize, meta);
    }

    /** Keeps the generator; lower weights run first when a chunk is generated. */
    public static synchronized void registerWorldGenerator(IWorldGenerator generator, int weight) {
        int i = 0;
        while (i < generators.size() && generators.get(i).weight <= weight) {
            i++;
        }
        generators.add(i, new Weighted(generator, weight));
    }

    /** Plain helper for the stand-in chunk provider: runs every registered generator on a newly populated chunk. */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        List<Weighted> snapshot;
        synchronized (GameRegistry.class) {
            snapshot = new ArrayList<Weighted>(generators);
        }
        // The world seed plays no part here, so worlds that differ only in seed get the same
        // generator seeds; Forge mixes world.getSeed() in.
        long seed = chunkX * 341873128712L + chunkZ * 132897987541L + world.field_73011_w.getDimension();
        for (Weighted w : snapshot) {
            w.generator.generate(new Random(seed), chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }
}
