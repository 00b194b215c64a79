/*
 * A Bukkit plugin that logs one of three random messages on enable and disable, and writes its
 * config defaults to disk when enabled. The /ref command works only for players: "book" builds a
 * written book from config values and gives it to the player, "reload" rereads the config for
 * players with the ref.reload permission or op status, and "about" sends an info line. Any other
 * argument, including book and reload, gets the command guide.
 */
package me.mike.bukkit.reference;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public void onEnable() {
		// randInt(1, 3) yields 1, 2 or 3, so exactly one of the three messages is logged.
		int rand = randInt(1, 3);
		if (rand == 1) {
			getLogger().info("Hello");
		}
		if (rand == 2) {
			getLogger().info("Booting...");
		}
		if (rand == 3) {
			getLogger().info("Plugin enabled");
		}
		// Copying defaults and then saving writes any missing default keys, such as no_of_pages,
		// into the config file on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void onDisable() {
		int rand = randInt(1, 3);
		if (rand == 1) {
			getLogger().info("Shutting down...");
		}
		if (rand == 2) {
			getLogger().info("Sleep mode activated");
		}
		if (rand == 3) {
			getLogger().info("Plugin disabled");
		}
	}

	public static int randInt(int min, int max) {

		Random rand = new Random();

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;

		// Example: min 1 and max 3 give nextInt(3), which is 0 to 2, and adding 1 gives 1 to 3.
		return randomNum;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// player is null for console senders and is only used inside the instanceof check below.
		Player player = sender instanceof Player ? (Player) sender : null;

		if (cmd.getName().equalsIgnoreCase("ref")) {
			if (sender instanceof Player) {
				if (args.length > 0 && args[0].equalsIgnoreCase("book")) {
					// Pages come from the keys page1 through pageN. If no_of_pages is missing,
					// getInt returns 0 and no pages are added.
					int pages = getConfig().getInt("no_of_pages");
					ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
					BookMeta meta = (BookMeta) book.getItemMeta();
					meta.setAuthor(getConfig().getString("author"));
					meta.setTitle(getConfig().getString("title"));
					for (int i = 1; i <= pages; i++) {
						String page = getConfig().getString("page" + i);
						meta.addPage(page);
					}
					book.setItemMeta(meta);
					player.getInventory().addItem(book);
					player.updateInventory();

				}
				if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
					if (player.hasPermission("ref.reload") || (player.isOp())) {
						reloadConfig();

					} else {
						player.sendMessage(ChatColor.RED + "You do not have permission!");
					}
				}
				// This if/else is separate from the checks above, so book and reload also get the
				// guide.
				if (args.length > 0 && args[0].equalsIgnoreCase("about")) {
					player.sendMessage("Plugin created by Quillfeather in 2014.");
				} else {
					player.sendMessage(ChatColor.DARK_AQUA
							+ "Reference Command Guide:");
					player.sendMessage(ChatColor.DARK_AQUA
							+ "book - gives you a refernce book");
					player.sendMessage(ChatColor.DARK_AQUA
							+ "reload = reload config");
					player.sendMessage(ChatColor.DARK_AQUA
							+ "about - plugin about page");
				} 
				}else {
					sender.sendMessage("You must be a player to use that command!");
				}
		}

		// Returns false on every path.
		return false;

	}

}
