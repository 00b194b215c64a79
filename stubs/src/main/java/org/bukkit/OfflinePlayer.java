package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** Stands in for Bukkit's OfflinePlayer: a player known by name, whether online or not. */
public interface OfflinePlayer {
	UUID getUniqueId();

	boolean isOnline();

	boolean isBanned();

	void setBanned(boolean banned);

	/** The player, while online; else null. */
	Player getPlayer();
}
