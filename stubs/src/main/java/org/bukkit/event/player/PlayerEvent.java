package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stands in for Bukkit's PlayerEvent: something that a player did. */
public abstract class PlayerEvent {
	private final Player player;

	protected PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
