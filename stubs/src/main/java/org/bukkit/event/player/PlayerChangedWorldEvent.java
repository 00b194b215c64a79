package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stands in for Bukkit's PlayerChangedWorldEvent: a player went to another world. */
public class PlayerChangedWorldEvent extends PlayerEvent {
	public PlayerChangedWorldEvent(Player player) {
		super(player);
	}
}
