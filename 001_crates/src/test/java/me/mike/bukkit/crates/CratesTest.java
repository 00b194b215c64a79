/*
 * Checks the crates plug-in through the stub server. Each test types lines: joins with permission
 * nodes, commands, hold, click and inv. It then matches the printed text against chat lines and
 * inventory dumps, and matches the rank lists against the plug-in's config.yml. CRATE and OPENS
 * hold the pieces of expected text that several tests share. assertShows turns a pattern into a
 * match that may sit anywhere in the output.
 */
package me.mike.bukkit.crates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.PluginTest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class CratesTest extends PluginTest {
	/**
	 * The crate as an inventory dump prints it: the material, the quoted gold display name, and
	 * then its purple lore in brackets.
	 */
	private static final String CRATE = "CHEST \"" + ChatColor.GOLD + "Crate\" [" + ChatColor.DARK_PURPLE + "This is a crate full of items!]";
	/**
	 * A regex fragment, so the bracket is escaped. The material drawn follows it, as in " opens
	 * §6Crate [4: 1 DIRT]", meaning one item in slot 4 of the opened crate.
	 */
	private static final String OPENS = " opens " + ChatColor.GOLD + "Crate \\[4: 1 ";

	/**
	 * The (?s) flag lets .* cross newlines, so the pattern may match inside multi-line output. The
	 * output itself is passed as the failure message.
	 */
	private static void assertShows(String regex, String shown) {
		assertTrue(shown, shown.matches("(?s).*" + regex + ".*"));
	}

	@Test
	public void enablingWritesTheRankListsAndDisablingIsLogged() {
		assertTrue(shown().contains("[Crates] Plugin enabled!"));
		// The lists are read back from the file under the plug-in's data folder, which shows they
		// were written to disk on enable.
		assertEquals(List.of("DIRT", "STONE"), YamlConfiguration.loadConfiguration(data("Crates", "config.yml")).getStringList("default.items"));
		assertEquals(List.of("GOLD_INGOT", "GOLDEN_APPLE"), YamlConfiguration.loadConfiguration(data("Crates", "config.yml")).getStringList("t-mod.items"));
		// Shutdown calls onDisable on every loaded plug-in, and the disable log line then shows in
		// the output.
		server.shutdown();
		assertTrue(shown().contains("[Crates] Plugin disabled!"));
	}

	@Test
	public void crateAloneListsTheCommands() {
		String shown = type("join Steve", "Steve /crate");
		assertTrue(shown.contains("Steve: " + ChatColor.AQUA + "Commands:\nSteve: " + ChatColor.AQUA + "crate give - gives a crate\n"));
	}

	@Test
	public void giveNeedsTheOpNode() {
		// With crate.op, give puts one crate in slot 0. Without it, only the refusal is shown and
		// the inventory stays empty.
		assertTrue(type("join Steve crate.op", "Steve /crate give", "Steve inv").endsWith("Steve's inventory: [0: 1 " + CRATE + "]\n"));
		String shown = type("join Bob crate.use", "Bob /crate give", "Bob inv");
		assertTrue(shown.contains("Bob: " + ChatColor.DARK_RED + "Insufficent. You do not have permission!"));
		assertTrue(shown.endsWith("Bob's inventory:\n"));
	}

	@Test
	public void redeemTakesOneCrate() {
		// Two gives stack into one slot holding 2. Redeem answers with the right-click notice and
		// still takes one, which leaves a count of 1.
		String shown = type("join Steve crate.op crate.use", "Steve /crate give", "Steve /crate give", "Steve /crate redeem", "Steve inv");
		assertTrue(shown.contains("Steve: " + ChatColor.GOLD + "This has been replaced by a right click!"));
		assertTrue(shown.endsWith("Steve's inventory: [0: 1 " + CRATE + "]\n"));
	}

	@Test
	public void rightClickOpensACrateFromTheRankListAndUsesUpOneOfAPlayersCrates() {
		// Three crates, less the one the click opens, leaves 2. The drawn item may be either
		// material of the default list.
		String shown = type("join Steve crate.op crate.use crate.default", "Steve /crate give", "Steve /crate give", "Steve /crate give", "Steve click", "Steve inv");
		assertShows("Steve" + OPENS + "(DIRT|STONE)\\]\n", shown);
		assertTrue(shown.endsWith("Steve's inventory: [0: 2 " + CRATE + "]\n"));
		// An operator who holds no nodes at all still gets the crate and opens it from the default
		// list.
		shown = type("join Alex op", "Alex /crate give", "Alex /crate give", "Alex click", "Alex inv");
		assertShows("Alex" + OPENS + "(DIRT|STONE)\\]\n", shown);
		assertTrue(shown.endsWith("Alex's inventory: [0: 2 " + CRATE + "]\n"));
	}

	@Test
	public void theFirstRankNodeHeldChoosesTheList() {
		// Permissions are kept in a HashSet, so the order typed on the join line carries no
		// weight. Which list is drawn from depends on which rank node the plug-in checks first.
		assertShows("Mia" + OPENS + "(DIAMOND|EMERALD)\\]\n", type("join Mia crate.op crate.use crate.admin crate.mod", "Mia /crate give", "Mia click"));
		assertShows("Tom" + OPENS + "(COAL|APPLE)\\]\n", type("join Tom crate.op crate.use crate.donor crate.advertiser", "Tom /crate give", "Tom click"));
		// With no rank node the click is refused, nothing opens, and the crate stays in slot 0.
		String shown = type("join Bob crate.op crate.use", "Bob /crate give", "Bob click", "Bob inv");
		assertTrue(shown.contains("Bob: You do not have permission!"));
		assertTrue(!shown.contains(" opens "));
		assertTrue(shown.endsWith("Bob's inventory: [0: 1 " + CRATE + "]\n"));
	}

	@Test
	public void rightClickWithoutACrateIsRefused() {
		// The held chest carries the crate's gold name but none of CRATE's lore, and the click is
		// refused.
		String shown = type("join Steve crate.use", "Steve hold CHEST 1 " + ChatColor.GOLD + "Crate", "Steve click");
		assertTrue(shown.contains("Steve: Error! You need a crate! Get them from dropparties!"));
	}

	@Test
	public void theConsoleIsRefused() {
		// The console sender is not a Player, so the command is turned away before any inventory
		// could be touched.
		assertTrue(type("console /crate give").contains("console: " + ChatColor.RED + "You must be a player to use that command!"));
	}
}
