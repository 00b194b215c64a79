package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stands in for Bukkit's PlayerJoinEvent: a player joined. */
public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player) {
		super(player);
	}
}
