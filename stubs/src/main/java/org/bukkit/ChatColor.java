package org.bukkit;

/** Stands in for Bukkit's ChatColor: a colour whose text is its colour code. */
public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
