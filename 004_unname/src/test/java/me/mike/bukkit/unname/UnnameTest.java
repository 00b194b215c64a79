/*
 * Checks that /unname strips the display name from the stack in hand, only for a player holding
 * unname.use. It also checks that an empty hand and the other stacks are left as they are.
 */
package me.mike.bukkit.unname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.PluginTest;
import org.bukkit.entity.Player;
import org.junit.Test;

public class UnnameTest extends PluginTest {
	@Test
	public void unnameTakesTheNameOffTheStackInHandWithTheNode() {
		assertTrue(type("join Steve unname.use", "Steve hold DIAMOND 3 Shiny Gem", "Steve /unname", "Steve inv").endsWith("Steve's inventory: [0: 3 DIAMOND]\n"));
		assertTrue(type("join Bob", "Bob hold DIAMOND 3 Shiny Gem", "Bob /unname", "Bob inv").endsWith("Bob's inventory: [0: 3 DIAMOND \"Shiny Gem\"]\n"));
	}

	@Test
	public void unnameLeavesOtherStacksAndAnEmptyHandAlone() {
		// With nothing in hand, /unname prints nothing at all.
		assertEquals("", type("join Alex unname.use", "Alex /unname"));
		type("join Steve unname.use", "Steve hold STONE 64 Fancy");
		Player steve = server.getPlayer("Steve");
		steve.getInventory().addItem(steve.getItemInHand());
		// Only the held stack in slot 0 loses its name; the stack added to slot 1 keeps "Fancy".
		assertTrue(type("Steve /unname", "Steve inv").endsWith("Steve's inventory: [0: 64 STONE] [1: 64 STONE \"Fancy\"]\n"));
	}
}
