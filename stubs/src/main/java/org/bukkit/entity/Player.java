/*
 * Imitates a player whose actions only change its own fields or print lines.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/** Stands in for Bukkit's Player: one who joined the stand-in server; what the player is shown is printed with the name. */
public class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location = new Location(new World("world"), new Block(Material.AIR, Biome.PLAINS));
	private boolean online = true;
	private boolean banned;

	public Player(String name, boolean op, Set<String> permissions) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The same for a name at every join, as on a server in offline mode. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ops pass every node here, even nodes Bukkit denies them by default; other players pass only
	 * the nodes in the fixed set.
	 */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void updateInventory() {
		// the stand-in has no client to send the inventory to
	}

	public void openInventory(Inventory opened) {
		System.out.println(name + " opens " + opened);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Only replaces the location; Bukkit's teleport also fires a cancellable event and returns
	 * whether it happened.
	 */
	public void teleport(Location to) {
		location = to;
	}

	public void addPotionEffect(PotionEffect effect) {
		System.out.println(name + " gets " + effect);
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	public boolean isBanned() {
		return banned;
	}

	public boolean isOnline() {
		return online;
	}

	public Player getPlayer() {
		return online ? this : null;
	}

	public void kickPlayer(String message) {
		System.out.println(name + " is kicked: " + message);
		online = false;
	}

	public void quit() {
		online = false;
	}

	@Override
	public void sendMessage(String message) {
		if (online) {
			System.out.println(name + ": " + message);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
