package org.bukkit;

import org.bukkit.block.Block;

/** Stands in for Bukkit's Location: a place in a world, and the block there. */
public class Location {
	private final World world;
	private final Block block;

	public Location(World world, Block block) {
		this.world = world;
		this.block = block;
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return block;
	}
}
