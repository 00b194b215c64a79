package org.bukkit.event.block;

/** Stands in for Bukkit's Action: how a player clicked. */
public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
