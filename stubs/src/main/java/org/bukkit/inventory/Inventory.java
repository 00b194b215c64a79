package org.bukkit.inventory;

import org.bukkit.Material;

/** Stands in for Bukkit's Inventory: numbered slots of item stacks, with a title. */
public class Inventory {
	private final String title;
	final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Stores copies: first on similar stacks up to the stack size, then in empty slots. */
	public void addItem(ItemStack... stacks) {
		// Items that fit nowhere are dropped; Bukkit's addItem returns them.
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (stack.isSimilar(items[slot])) {
					int moved = Math.min(left, stack.getMaxStackSize() - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (isEmpty(slot)) {
					items[slot] = stack.copy(Math.min(left, stack.getMaxStackSize()));
					left -= items[slot].getAmount();
				}
			}
		}
	}

	/** Takes as many similar items as each stack holds. */
	public void removeItem(ItemStack... stacks) {
		// Bukkit's removeItem returns what it could not take; here nothing.
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (stack.isSimilar(items[slot])) {
					int taken = Math.min(left, items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() - taken);
					left -= taken;
					if (items[slot].getAmount() == 0) {
						items[slot] = null;
					}
				}
			}
		}
	}

	/** Empties every slot that holds a stack equal to the item, amount included. */
	public void remove(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (item.equals(items[slot])) {
				items[slot] = null;
			}
		}
	}

	/** Whether at least that many slots hold a stack equal to the item, amount included. */
	public boolean contains(ItemStack item, int amount) {
		int slots = 0;
		for (ItemStack stack : items) {
			if (item.equals(stack)) {
				slots++;
			}
		}
		return slots >= amount;
	}

	private boolean isEmpty(int slot) {
		return items[slot] == null || items[slot].getType() == Material.AIR;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title == null ? "" : title);
		for (int slot = 0; slot < items.length; slot++) {
			if (!isEmpty(slot)) {
				text.append(" [").append(slot).append(": ").append(items[slot]).append(']');
			}
		}
		return text.toString();
	}
}
