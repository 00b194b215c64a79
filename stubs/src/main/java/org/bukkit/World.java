package org.bukkit;

/** Stands in for Bukkit's World: a world, whose text is its name. */
public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
