/*
 * Keeps a warning count and a warn-permission flag for each player name in warns.yml, under the
 * keys "<name>.warn" and "<name>.perm", and changes them through in-game commands sent by players.
 * onEnable loads that YAML into the shared stats object and writes the default config. Each
 * command reads and updates stats, then calls saveFile to write it back to disk. When a warning
 * brings a player's count to exactly the configured number_of_warns, that player is banned.
 * Commands from a non-player sender do nothing.
 */
package me.mike.bukkit.warnings;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	File statsFile; //warn file
	FileConfiguration stats; //warn file config
	File UsersFile; //userfile!
	FileConfiguration Users; //userfile config
	/**
	 * Replaced with the server reference from getServer() again when the plugin is enabled.
	 */
	Server server = this.getServer();

	public  void onEnable(){
		getLogger().info("Plugin Enabled);");
		server = this.getServer();
		statsFile = new File(getDataFolder(), "warns.yml"); //setting warn files
		stats = YamlConfiguration.loadConfiguration(statsFile); //loading warn files

		// With copyDefaults on, saveConfig writes config.yml to disk and adds any default keys
		// that the file lacks, so getInt("number_of_warns") finds a value there.
		getConfig().options().copyDefaults(true);
		saveConfig();

	}

	/**
	 * Each save has its own try block, so a failure in the first does not skip the second.
	 * Exceptions are discarded, and callers get no signal that a write failed.
	 */
	public void saveFile (){ //method to save warns and users to file.
		try {
			stats.save(statsFile);
		} catch (Exception e) {}
		try {
			stats.save(UsersFile);
		} catch (Exception e) { }
	}

	public void onDisable(){
		getLogger().info("Plugin Disabled");
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]){
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Only ops get past this check. The flag is stored under the name exactly as typed, so
			// the target does not need to be online; when they are offline, other is null and no
			// message is sent to them.
			if (cmd.getName().equalsIgnoreCase("addperms") && player.isOp()) {
				if (args.length == 1) {
					Player other = Bukkit.getServer().getPlayer(args[0]);
					String name = args[0];
					stats.set(name+".perm",true);
					saveFile();
					player.sendMessage(name + " has recieved permissions!");
					if (other != null) other.sendMessage("You have recieved permissions for warnings!");
					getLogger().info(name + " has recieved permissions!");
				} else {
					if (player.isOp()) {
						player.sendMessage("Syntax error! Incorrect number of arguments! Use ./addperms <name>");
					} else {
						player.sendMessage("Error! You do not have permission!");
					}
				}
			}
			if (cmd.getName().equalsIgnoreCase("removeperms") && player.isOp()) {
				if (args.length == 1) {
					Player other = Bukkit.getServer().getPlayer(args[0]);
					String name = args[0];
					stats.set(name+".perm",false);
					saveFile();
					player.sendMessage(name + " has had permissions removed!");
					if (other != null) other.sendMessage("You had permissions removed for warnings!");
					getLogger().info(name + " has had permissions revoked!");
				} else {
					if (player.isOp()) {
						player.sendMessage("Syntax error! Incorrect number of arguments! Use ./removeperms <name>");
					} else {
						player.sendMessage("Error! You do not have permission!");
					}
				}
			}

			if (cmd.getName().equalsIgnoreCase("warn")) {
				if (args.length == 1) {
					OfflinePlayer other = Bukkit.getServer().getOfflinePlayer(args[0]);
					String name = args[0];
					// Permission comes from the sender's own "<name>.perm" entry in warns.yml, not
					// from op status.
					if (stats.getBoolean(player.getName()+".perm")) {
						// The default passed in is the stored "<name>.warn" count, so a player
						// with no entry starts from 0.
						int warns = (Integer) stats.get(name + ".warn ",stats.getInt(name + ".warn"));
						if(stats.getInt(name + ".warn") == 0) {
							stats.set(name+".warn",warns);
							saveFile();
						}
						warns++;
						stats.set(name+".warn",warns);
						saveFile();
						player.sendMessage(ChatColor.GREEN + name + " has been warned!");
						if (other.isOnline()) other.getPlayer().sendMessage(ChatColor.RED + "You have been warned!");
						getLogger().info(other + " has been warned!");
						// The check uses equality, so with number_of_warns set to 3, a player at 2
						// goes to 3 and is banned and kicked. A fourth warning raises the count to
						// 4 but does not trigger this block again.
						if(warns == getConfig().getInt("number_of_warns")) {
							other.setBanned(true);
							if (other.isOnline()) other.getPlayer().kickPlayer("you have been warned "+getConfig().getInt("number_of_warns")+" times.");
							player.sendMessage(ChatColor.RED + name + " has been warned " + warns + " times");
							getLogger().info(name + " has been banned!");
						}
					} else {
						player.sendMessage("You do not have permission!");
						getLogger().info(player + " did not have permission!");
					}
				} else {
					player.sendMessage("Syntax error! Usage: /warn <playername>");
				}
			}

			// The count is reset only when the target is online, or when they are offline and
			// banned. In that second case they are also unbanned. An offline player who is not
			// banned is left unchanged, and the sender gets no message.
			if (cmd.getName().equalsIgnoreCase("resetwarns") && args.length==1) {
				OfflinePlayer other = Bukkit.getServer().getOfflinePlayer(args[0]);
				String name = args[0];
				if(stats.getBoolean(player.getName()+".perm")) {
					if(other.isOnline()) {
						stats.set(name+".warn",0);
						saveFile();
						other.getPlayer().sendMessage(ChatColor.GREEN + "Warnings have been reset for " + name + "!");
						getLogger().info(other + "'s warnings have been reset!" );
					}
					else if(other.isBanned()) {
						stats.set(name+".warn",0);
						saveFile();
						player.sendMessage(ChatColor.GREEN + "Warnings have been reset for "
								+ name + " and they have been unbanned!");
						other.setBanned(false);
						getLogger().info(other + "'s warnings have been reset!");
					}
				} else {
					player.sendMessage("You do not have permission!");
					getLogger().info(name + " did not have permission!");
				}

			}
			if (cmd.getName().equalsIgnoreCase("checkwarns")) {
				String name = "";
				if(args.length == 1) {
					name= args[0];
					// Works without any permission check. With a name it reports that player's
					// count, and with no arguments it reports the sender's own. A missing entry
					// prints 0.
					Object warns = stats.get(name+".warn",stats.getInt(name+".warn"));
					player.sendMessage(ChatColor.RED + name + " has " + warns + " warnings!");
				}
				if(args.length ==0) {
					Object warns = stats.get(player.getName()+".warn",stats.getInt(player.getName()+".warn"));
					player.sendMessage(ChatColor.RED + "You have " + warns + " warnings!");
				}
			}

			if (cmd.getName().equalsIgnoreCase("checkperms")) {
				// Shows only the sender's own flag. A missing key reads as false.
				Boolean hasperms = stats.getBoolean(player.getName()+".perm");
				if (stats.getBoolean(player.getName()+".perm")){
					player.sendMessage ("You have permission");
					getLogger().info(player.getName() + " has perms == " + hasperms.toString());

				}
				else {
					player.sendMessage ("You do not have permission");
					getLogger().info(player.getName() + " has perms == " + hasperms.toString());
				}
			}	
		}
		return false;
	}
}
