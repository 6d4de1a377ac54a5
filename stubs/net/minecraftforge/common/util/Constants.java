// Stand-in for Forge 1.12.2 (net.minecraftforge.common.util.Constants): the NBT tag type id the mod reads.
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_COMPOUND = 10;
    }
}
