package org.bukkit.inventory;

import org.bukkit.Material;

/** Stands in for Bukkit's PlayerInventory: a player's 36 slots, of which slot 0 is the hand. */
public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36, null);
	}

	public ItemStack getItemInHand() {
		// Always slot 0; Bukkit uses the held slot.
		return items[0] == null ? new ItemStack(Material.AIR) : items[0];
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}
}
