/*
 * Checks the reference plug-in. Enabling writes config.yml, /ref book gives a written book built
 * from that config, and /ref reload picks up edits to the file. Other subcommands show an about
 * line or the guide. BOOK is the expected inventory text, with the title left as %s.
 */
package me.mike.bukkit.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.PluginTest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class ReferenceTest extends PluginTest {
	/**
	 * The closing ]] ends both the page list and the inventory's slot entry.
	 */
	private static final String BOOK = "1 WRITTEN_BOOK by Quillfeather titled %s "
			+ "[Welcome to the server! Be kind to other players., Type /ref about to learn who made this book.]]";

	@Test
	public void enablingWritesTheConfigAndBothAreLogged() {
		// Any one of three enable lines is accepted, and it must be the whole output so far.
		assertTrue(shown(), shown().matches("\\[Reference\\] (Hello|Booting...|Plugin enabled)\n"));
		assertEquals(2, YamlConfiguration.loadConfiguration(data("Reference", "config.yml")).getInt("no_of_pages"));
		type();
		server.shutdown();
		// Only a disable line may appear here; the empty type() above comes between it and the
		// enable line.
		assertTrue(shown(), shown().matches("\\[Reference\\] (Shutting down...|Sleep mode activated|Plugin disabled)\n"));
	}

	@Test
	public void bookGivesTheConfiguredBook() {
		assertTrue(type("join Steve", "Steve /ref book", "Steve inv").endsWith("Steve's inventory: [0: " + String.format(BOOK, "Server Guide") + "\n"));
	}

	@Test
	public void reloadTakesAChangedConfigWithThePermission() throws Exception {
		File file = data("Reference", "config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		// The title is changed on disk before anyone joins, while the plug-in still holds the
		// config it loaded at enable.
		config.set("title", "Rules");
		config.save(file);
		// Without ref.reload the reload is refused.
		assertTrue(type("join Bob", "Bob /ref reload").contains("Bob: " + ChatColor.RED + "You do not have permission!"));
		// The first book, in slot 0, still carries the old title.
		assertTrue(type("join Steve ref.reload", "Steve /ref book", "Steve inv").contains("[0: " + String.format(BOOK, "Server Guide")));
		// After the reload a second book lands in slot 1 with the new title.
		assertTrue(type("Steve /ref reload", "Steve /ref book", "Steve inv").contains("[1: " + String.format(BOOK, "Rules")));
	}

	@Test
	public void aboutNamesTheAuthorAndOtherWordsShowTheGuide() {
		String about = type("join Steve", "Steve /ref about");
		assertTrue(about.contains("Steve: Plugin created by Quillfeather in 2014."));
		// The about reply must not include the guide.
		assertTrue(!about.contains("Guide"));
		assertTrue(type("Steve /ref").contains("Steve: " + ChatColor.DARK_AQUA + "Reference Command Guide:"));
		assertTrue(type("Steve /ref help").contains("Steve: " + ChatColor.DARK_AQUA + "Reference Command Guide:"));
	}

	@Test
	public void theConsoleIsRefused() {
		assertTrue(type("console /ref book").contains("console: You must be a player to use that command!"));
	}
}
