package me.mike.bukkit.unname;

import static org.junit.Assert.assertTrue;

import org.bukkit.PluginTest;
import org.junit.Test;

public class UnnameTest extends PluginTest {
	@Test
	public void unnameTakesTheNameOffTheStackInHandWithTheNode() {
		assertTrue(type("join Steve unname.use", "Steve hold DIAMOND 3 Shiny Gem", "Steve /unname", "Steve inv").endsWith("Steve's inventory: [0: 3 DIAMOND]\n"));
		assertTrue(type("join Bob", "Bob hold DIAMOND 3 Shiny Gem", "Bob /unname", "Bob inv").endsWith("Bob's inventory: [0: 3 DIAMOND \"Shiny Gem\"]\n"));
	}
}
