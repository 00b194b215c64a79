/*
 * Checks the name-keyed warnings plug-in with coloured counts and smileys. warns.yml keeps counts
 * under <name>.warn and the right to warn under <name>.perm. Joining and a player's own
 * /checkwarns print the count, then a face line in the same colour: 0 green with :), 2 gold with
 * :l, 3 red with :(. config.yml's enable_smilies removes the face line. A fourth warning kicks and
 * bans, and /resetwarns zeroes the count and unbans, online player or not.
 */
package me.mike.bukkit.warnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.PluginTest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class WarningsTest extends PluginTest {
	/**
	 * Re-reads warns.yml on each call, so checks see what the plug-in last saved.
	 */
	private FileConfiguration warns() {
		return YamlConfiguration.loadConfiguration(data("Warnings", "warns.yml"));
	}

	@Test
	public void joiningWelcomesWithTheColouredCountAndASmiley() throws Exception {
		// The whole first join is three lines, all green at 0: welcome, count and :) smiley.
		assertEquals("Steve: " + ChatColor.GREEN + "Welcome back Steve!\nSteve: " + ChatColor.GREEN + "You have 0 warnings!\nSteve: " + ChatColor.GREEN + " :)\n", type("join Steve"));
		// The player quits after two warnings so that the next join greets afresh.
		type("join Admin op", "Admin /addperms Admin", "Admin /warn Steve", "Admin /warn Steve", "quit Steve");
		// Two warnings turn the count and face gold, with :l.
		assertTrue(type("join Steve").endsWith("Steve: " + ChatColor.GOLD + "You have 2 warnings!\nSteve: " + ChatColor.GOLD + " :l\n"));
		type("Admin /warn Steve", "quit Steve");
		// Three warnings turn them red, with :(.
		assertTrue(type("join Steve").endsWith("Steve: " + ChatColor.RED + "You have 3 warnings!\nSteve: " + ChatColor.RED + " :(\n"));
		File file = data("Warnings", "config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Smilies are turned off on disk only; they take effect at the very next join with no
		// reload command typed.
		config.set("enable_smilies", false);
		config.save(file);
		// The greeting now ends at the count line, with no face.
		assertTrue(type("quit Steve", "join Steve").endsWith("Steve: " + ChatColor.RED + "You have 3 warnings!\n"));
	}

	@Test
	public void operatorsAddAndRemovePerms() {
		type("join Admin op", "join Steve", "Steve /addperms Steve");
		// A non-operator's /addperms, even on himself, stores nothing.
		assertFalse(warns().getBoolean("Steve.perm"));
		String shown = type("Admin /addperms Steve");
		assertTrue(shown.contains("Admin: Steve has recieved permissions!\nSteve: You have recieved permissions for warnings!"));
		assertTrue(warns().getBoolean("Steve.perm"));
		shown = type("Admin /removeperms Steve");
		assertTrue(shown.contains("Admin: Steve has had permissions removed!\nSteve: You had permissions removed for warnings!"));
		assertFalse(warns().getBoolean("Steve.perm"));
		// A name that never joined gets no chat line; the revoke shows only as the last server log
		// line.
		assertTrue(type("Admin /addperms Ghost", "Admin /removeperms Ghost").endsWith("[Warnings] Ghost has had permissions revoked!\n"));
		// The bare command draws its own usage text.
		assertTrue(type("Admin /removeperms").contains("Admin: Syntax error! Incorrect number of arguments! Use ./removeperms <name>"));
	}

	@Test
	public void warnCountsAndBansAndKicksAtTheLimit() {
		// Grants the operator the stored right before any warning.
		type("join Admin op", "join Steve", "join Bob", "Admin /addperms Admin");
		assertTrue(type("Bob /warn Steve").contains("Bob: You do not have permission!"));
		assertTrue(type("Admin /warn").contains("Admin: Syntax error! Usage: /warn <playername>"));
		String shown = type("Admin /warn Steve");
		assertTrue(shown.contains("Admin: " + ChatColor.GREEN + "Steve has been warned!\nSteve: " + ChatColor.RED + "You have been warned!"));
		assertEquals(1, warns().getInt("Steve.warn"));
		// Warnings two to four; the fourth kicks the online player, with the count in the reason.
		assertTrue(type("Admin /warn Steve", "Admin /warn Steve", "Admin /warn Steve").contains("Steve is kicked: you have been warned 4 times."));
		assertTrue(type("join Steve").contains("Steve is banned from this server"));
		// Four warnings to a name never seen ban it, so its first join is stopped.
		type("Admin /warn Ghost", "Admin /warn Ghost", "Admin /warn Ghost", "Admin /warn Ghost");
		assertTrue(type("join Ghost").contains("Ghost is banned from this server"));
	}

	@Test
	public void resetwarnsTellsTheSenderAndUnbansAnOfflinePlayer() {
		type("join Admin op", "join Steve", "Admin /addperms Admin", "Admin /warn Steve");
		// In this version the reset confirmation goes to the sender.
		assertTrue(type("Admin /resetwarns Steve").contains("Admin: " + ChatColor.GREEN + "Warnings have been reset for Steve!"));
		assertTrue(type("Admin /checkwarns Steve").contains("Steve has 0 warnings!"));
		assertEquals(0, warns().getInt("Steve.warn"));
		type("Admin /warn Steve", "Admin /warn Steve", "Admin /warn Steve", "Admin /warn Steve");
		// Resetting a banned player reports the unban in the same line.
		assertTrue(type("Admin /resetwarns Steve").contains("Admin: " + ChatColor.GREEN + "Warnings have been reset for Steve and they have been unbanned!"));
		assertEquals(0, warns().getInt("Steve.warn"));
		// Rejoining is allowed after the reset, and the count shows 0 in green.
		assertTrue(type("join Steve").contains("Steve: " + ChatColor.GREEN + "You have 0 warnings!"));
		type("Admin /warn Ghost", "Admin /warn Ghost", "Admin /warn Ghost", "Admin /warn Ghost", "Admin /resetwarns Ghost");
		// A never-joined name is banned and reset before its first join, which then greets with 0.
		assertTrue(type("join Ghost").contains("Ghost: " + ChatColor.GREEN + "You have 0 warnings!"));
	}

	@Test
	public void checkpermsTellsWhetherOneMayWarn() {
		type("join Admin op", "join Steve", "Admin /addperms Steve");
		assertTrue(type("Steve /checkperms").contains("Steve: You have permission\n"));
		// The operator was never granted the right, so /checkperms says no despite op.
		assertTrue(type("Admin /checkperms").contains("Admin: You do not have permission\n"));
	}

	@Test
	public void checkwarnsColoursTheCountWithASmileyForOnesOwn() {
		type("join Admin op", "join Steve", "Admin /addperms Admin", "Admin /warn Steve", "Admin /warn Steve");
		// The output must equal exactly these lines: checking one's own count adds the face line
		// in the count's colour.
		assertTrue(type("Steve /checkwarns").equals("Steve: " + ChatColor.GOLD + "You have 2 warnings!\nSteve: " + ChatColor.GOLD + " :l\n"));
		// Checking another player prints only the count line, with no face.
		assertTrue(type("Admin /checkwarns Steve").equals("Admin: " + ChatColor.GOLD + "Steve has 2 warnings!\n"));
	}

	@Test
	public void enablingAndDisablingAreLogged() {
		// Enabling and disabling each leave a log line.
		assertTrue(shown().contains("[Warnings] Plugin Enabled);"));
		server.shutdown();
		assertTrue(shown().contains("[Warnings] Plugin Disabled"));
	}
}
