/*
 * Checks the UUID-keyed warnings plug-in. Counts live in warns.yml under <uuid>.warn, and by the
 * fourth warning the player is banned. /resetwarns zeroes the count and unbans, and /checkwarns
 * colours the count. config.yml's enable_welcome governs the join greeting once /warningsreload
 * rereads it.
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
	private int warns(String name) {
		// The name is resolved to a UUID through the server, so the player must already be known,
		// either joined or kept as an offline record. A name never seen gives null and throws.
		return YamlConfiguration.loadConfiguration(data("Warnings", "warns.yml")).getInt(server.getPlayer(name).getUniqueId() + ".warn");
	}

	@Test
	public void joiningWelcomesWithTheCount() {
		// The join output must equal exactly these two lines; the count prints as name:count with
		// no space.
		assertEquals("Steve: " + ChatColor.BLUE + "Welcome back Steve!\nSteve: " + ChatColor.GREEN + "Steve:0 warnings\n", type("join Steve"));
	}

	@Test
	public void warnCountsUnderTheUuidAndBansAtTheLimit() {
		type("join Admin op", "join Mod warn.*", "join Steve");
		assertTrue(type("Admin /warn Steve").contains("Steve: You've been warned!"));
		assertEquals(1, warns("Steve"));
		type("Mod /warn Steve", "Admin /warn Steve");
		assertEquals(3, warns("Steve"));
		// A fourth warning and a quit; the rejoin is then stopped by the ban.
		type("Admin /warn Steve", "quit Steve");
		assertTrue(type("join Steve").contains("Steve is banned from this server"));
		// A name that never joined is warned through the server's offline record, which also lets
		// warns() find its UUID.
		type("Admin /warn Ghost");
		assertEquals(1, warns("Ghost"));
	}

	@Test
	public void warnIsRefusedWithoutANodeOrAName() {
		type("join Steve", "join Admin warn.admin");
		assertTrue(type("Steve /warn Admin").contains("Steve: " + ChatColor.RED + "You do not have permission!"));
		assertTrue(type("Admin /warn").contains("Admin: " + ChatColor.RED + "Incorrect syntax!"));
		// The syntax error leaves the sender's own count at 0.
		assertEquals(0, warns("Admin"));
	}

	@Test
	public void warningsreloadReadsTheConfigAgain() throws Exception {
		File file = data("Warnings", "config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Welcome is turned off on disk, but the config loaded at enable still has it on, so the
		// first join below still greets.
		config.set("enable_welcome", false);
		config.save(file);
		assertTrue(type("join Admin warn.admin").contains("Welcome back"));
		type("Admin /warningsreload");
		assertFalse(type("join Steve").contains("Welcome back"));
	}

	@Test
	public void resetwarnsZeroesTheCountAndUnbansAnOfflinePlayer() {
		type("join Admin op", "join Steve", "Admin /warn Steve", "Admin /warn Steve");
		String shown = type("Admin /resetwarns Steve");
		assertEquals(0, warns("Steve"));
		// The sender's confirmation names the player by UUID, not by name.
		assertTrue(shown.contains("Admin: " + ChatColor.GREEN + "Warnings have been reset for " + server.getPlayer("Steve").getUniqueId() + "!"));
		assertTrue(shown.contains("Steve: " + ChatColor.GREEN + "Your warnings have been reset!"));
		assertTrue(type("Admin /checkwarns Steve").contains("Steve:0 warnings"));
		type("Admin /warn Steve", "Admin /warn Steve", "Admin /warn Steve", "Admin /warn Steve", "quit Steve");
		// Four warnings and a quit leave the player offline and banned. The reset also unbans, so
		// the rejoin is welcomed.
		assertTrue(type("Admin /resetwarns Steve").contains(" has been unbanned!"));
		assertTrue(type("join Steve").contains("Welcome back Steve!"));
	}

	@Test
	public void checkwarnsColoursTheCountByShareOfTheLimit() {
		type("join Admin op", "join Steve warn.use", "join Bob");
		// The colour follows the count: 0 shows green, 2 gold and 3 red.
		assertTrue(type("Steve /checkwarns").contains("Steve: " + ChatColor.GREEN + "Steve:0 warnings"));
		type("Admin /warn Steve", "Admin /warn Steve");
		assertTrue(type("Steve /checkwarns").contains("Steve: " + ChatColor.GOLD + "Steve:2 warnings"));
		type("Admin /warn Steve");
		assertTrue(type("Admin /checkwarns Steve").contains("Admin: " + ChatColor.RED + "Steve:3 warnings"));
		// A name never seen reads as 0, in green.
		assertTrue(type("Admin /checkwarns Ghost").contains("Admin: " + ChatColor.GREEN + "Ghost:0 warnings"));
		// Asking with no name and no node draws the syntax error.
		assertTrue(type("Bob /checkwarns").contains("Bob: " + ChatColor.RED + "Incorrect syntax!"));
	}
}
