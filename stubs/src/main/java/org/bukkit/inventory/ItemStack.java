/*
 * Holds a material, an amount and a cloned meta.
 */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** Stands in for Bukkit's ItemStack: an amount of one material, with its meta (none for air). */
public class ItemStack {
	private final Material type;
	private int amount = 1;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.AIR ? null : type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		// Every material stacks to 64 here; Bukkit gives each material its own limit, such as 1 or
		// 16.
		return 64;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	/** Of the same type and meta, whatever the amounts. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && String.valueOf(meta).equals(String.valueOf(stack.meta));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, String.valueOf(meta));
	}

	@Override
	public String toString() {
		return amount + " " + type + (meta == null ? "" : meta);
	}

	ItemStack copy(int amount) {
		ItemStack copy = new ItemStack(type);
		copy.amount = amount;
		copy.setItemMeta(meta);
		return copy;
	}
}
