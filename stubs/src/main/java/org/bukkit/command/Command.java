package org.bukkit.command;

/** Stands in for Bukkit's Command: a command that a plug-in's plugin.yml names. */
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
