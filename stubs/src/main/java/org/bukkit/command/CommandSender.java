package org.bukkit.command;

/** Stands in for Bukkit's CommandSender: the console or a player, who is shown messages. */
public interface CommandSender {
	void sendMessage(String message);
}
