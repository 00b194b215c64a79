package org.bukkit.block;

import org.bukkit.Material;

/** Stands in for Bukkit's Block: what a block is made of, and its biome. */
public class Block {
	private final Material type;
	private final Biome biome;

	public Block(Material type, Biome biome) {
		this.type = type;
		this.biome = biome;
	}

	public Material getType() {
		return type;
	}

	public Biome getBiome() {
		return biome;
	}
}
