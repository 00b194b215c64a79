/*
 * Checks the plague plug-in through the stub server. Tests type joins, commands, moves, world
 * changes and eating. They then read the printed text and plague.yml, where a world's
 * contamination sits under <world>.con and a player's infection under <name>.inf. Chance-driven
 * effects are tested by repeating a line until the expected text appears or a cap runs out. A
 * positive check therefore shows the effect can happen, and a negative check shows it did not
 * happen within the cap.
 */
package me.mike.bukkit.plauge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.PluginTest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class PlagueTest extends PluginTest {
	/**
	 * Loads plague.yml afresh on each call, so every check sees what the plug-in last saved.
	 */
	private FileConfiguration plague() {
		return YamlConfiguration.loadConfiguration(data("Plague", "plague.yml"));
	}

	/** Types the line until it shows the text, at most the times given; whether it did. */
	private boolean typeUntil(String line, String text, int times) {
		// Each pass types the line again and looks only at that pass's output. A times of 0
		// returns false at once.
		for (int i = 0; i < times; i++) {
			if (type(line).contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void operatorsStartEndAndImmuneTheWorld() {
		type("join Alex", "Alex /plague start");
		// A non-operator's start leaves the world uncontaminated.
		assertFalse(plague().getBoolean("world.con"));
		assertTrue(type("join Steve op", "Steve /plague start").contains("Steve: Plague Started on world"));
		assertTrue(plague().getBoolean("world.con"));
		assertTrue(type("Steve /plague end").contains("Steve: " + ChatColor.BLUE + "This world has been purged of the Plague"));
		assertFalse(plague().getBoolean("world.con"));
		assertTrue(type("Steve /plague immune").contains("Steve: " + ChatColor.GREEN + "This world is now immune to the Plague!"));
	}

	@Test
	public void infectCureAndCheckAPlayer() {
		type("join Steve op", "join Alex", "Alex /plague infect Steve");
		// A non-operator's infect changes nothing in the file.
		assertFalse(plague().getBoolean("Steve.inf"));
		assertTrue(type("Steve /plague infect Alex").contains("Alex: You have been infected by Steve"));
		assertTrue(plague().getBoolean("Alex.inf"));
		assertTrue(type("Steve /plague check Alex").contains("Steve: You are infected!"));
		assertTrue(type("Alex /plague cure Alex").contains("Alex: You have been cured by Alex"));
		assertFalse(plague().getBoolean("Alex.inf"));
		assertTrue(type("Steve /plague check Alex").contains("Steve: You are not infected!"));
		// The bare command, with no arguments, draws the argument-count error.
		assertTrue(type("Steve /plague").contains("Steve: Syntax error! Incorrect amount of arguments"));
	}

	@Test
	public void sympGivesTheNumberAndOneEffect() {
		type("join Alex");
		String shown = type("Alex /symp");
		// The whole output must match: one number line from 1 to 5, then exactly one effect line.
		assertTrue(shown, shown.matches("Alex: your number is [1-5]\nAlex gets (POISON|HUNGER|WEAKNESS|WITHER|CONFUSION) for .*\n"));
	}

	@Test
	public void waterOrASwampOfAContaminatedWorldInfectsAndTheInfectedGetSymptoms() {
		type("join Steve op", "join Alex", "join Bob");
		// While the world is clean, 300 moves into water show no infection.
		assertFalse(typeUntil("Alex move WATER", "infected", 300));
		type("Steve /plague start");
		// After start, stone still never infects in 300 moves. STATIONARY_WATER, and dirt in a
		// SWAMPLAND biome, each must infect within 2000 tries.
		assertFalse(typeUntil("Alex move STONE", "infected", 300));
		assertTrue(typeUntil("Alex move STATIONARY_WATER", "Alex: " + ChatColor.RED + "You have been infected!", 2000));
		assertTrue(typeUntil("Bob move DIRT SWAMPLAND", "Bob: " + ChatColor.RED + "You have been infected!", 2000));
		assertTrue(plague().getBoolean("Alex.inf") && plague().getBoolean("Bob.inf"));
		// Once infected, even moves onto stone must bring a symptom within 5000 tries.
		assertTrue(typeUntil("Alex move STONE", "Alex gets ", 5000));
	}

	@Test
	public void anInfectedPlayerContaminatesTheNextWorldOneTimeInFour() {
		type("join Steve op", "join Alex");
		assertTrue(type("Alex world nether").contains("Alex: Test!"));
		// Before infection, 100 world changes contaminate nothing.
		assertFalse(typeUntil("Alex world end", "contaminated", 100));
		type("Steve /plague infect Alex");
		String shown = "";
		int world = 0;
		// Each pass changes to a fresh world, w1, w2 and so on, and stops at the congratulation or
		// after 200. For example, if the message shows on the third change, world is 3 and w3.con
		// is then checked.
		while (!shown.contains("Alex: " + ChatColor.GOLD + "Congrats, you just contaminated another world. Jerk.") && world < 200) {
			shown = type("Alex world w" + ++world);
		}
		assertTrue(plague().getBoolean("w" + world + ".con"));
	}

	@Test
	public void joiningTellsWhetherInfected() {
		assertTrue(type("join Alex").contains("Alex: You are " + ChatColor.GREEN + "not infected!"));
		// Quitting and joining again runs the join handler once more, now with the infection
		// stored.
		type("join Steve op", "Steve /plague infect Alex", "quit Alex");
		assertTrue(type("join Alex").contains("Alex: You are " + ChatColor.RED + "infected!"));
	}

	@Test
	public void aGoldenAppleCures() {
		type("join Steve op", "join Alex", "Steve /plague infect Alex");
		// A plain apple leaves the player infected; only the golden apple cures.
		assertFalse(type("Alex eat APPLE").contains("cured"));
		assertTrue(type("Alex eat GOLDEN_APPLE").contains("Alex: " + ChatColor.GREEN + "You have been cured!"));
		assertFalse(plague().getBoolean("Alex.inf"));
	}
}
