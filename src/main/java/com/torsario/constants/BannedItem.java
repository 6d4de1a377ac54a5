package com.torsario.constants;

import com.torsario.api.CoreAPI;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Items non-operators may not hold (ProtectionListener). Creative-only blocks are banned
 * everywhere; the naquadah currency is banned only in creative mode, so creative players cannot
 * bring money out.
 */
public enum BannedItem {
	/**
	 * References are item registry names ("modid:path"), compared exactly with the stack's
	 * registry name.
	 */
	COMMAND_BLOCK("minecraft:command_block", false),
	BARRIER("minecraft:barrier", false),
	GREEN_NAQUADAH("sgcraft:currency", true),
	BLUE_NAQUADAH("sgcraft:currency2", true),
	PURPLE_NAQUADAH("sgcraft:currency3", true);
	
	private String reference;
	private boolean bannedInCreative;
	
	BannedItem(String reference, boolean bannedInCreative) {
		this.reference = reference;
		this.bannedInCreative = bannedInCreative;
	}
	
	/**
	 * Matched by registry name; null when the stack is empty or its item is not banned.
	 */
	public static BannedItem getBannedItem(ItemStack stack) {
		// A null stack and an item without a registry name both count as not banned.
		Item item = stack == null ? null : stack.func_77973_b();
		if (item == null || item.getRegistryName() == null)
			return null;
		String name = item.getRegistryName().toString();
		// The first constant whose reference matches wins, so references must stay distinct.
		for (BannedItem banned : values()) {
			if (banned.reference.equals(name))
				return banned;
		}
		return null;
	}
	
	public static boolean isBanned(ItemStack stack) {
		return getBannedItem(stack) != null;
	}
	
	/**
	 * True: banned only while the holder is in creative mode. False: banned in every mode.
	 */
	public boolean isBannedInCreative() {
		return bannedInCreative;
	}
	
	public String getDisplayName() {
		// Underscores become spaces before toDisplayCase, e.g. GREEN_NAQUADAH is passed as "GREEN
		// NAQUADAH".
		return CoreAPI.toDisplayCase(name().replace("_", " "));
	}
}
