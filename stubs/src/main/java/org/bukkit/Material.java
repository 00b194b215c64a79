package org.bukkit;

/** Stands in for Bukkit's Material: the blocks and items that the plug-ins and their configs name. */
public enum Material {
	AIR, CHEST, WATER, STATIONARY_WATER, DIRT, STONE, COAL, APPLE, BREAD, GOLDEN_APPLE, IRON_INGOT, GOLD_INGOT,
	DIAMOND, EMERALD, DIAMOND_SWORD, DIAMOND_BLOCK, WRITTEN_BOOK;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
