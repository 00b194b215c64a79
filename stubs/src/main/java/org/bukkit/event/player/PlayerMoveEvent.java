package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stands in for Bukkit's PlayerMoveEvent: a player moved. */
public class PlayerMoveEvent extends PlayerEvent {
	public PlayerMoveEvent(Player player) {
		super(player);
	}
}
