package org.bukkit.block;

/** Stands in for Bukkit's Biome. */
public enum Biome {
	PLAINS, SWAMPLAND
}
