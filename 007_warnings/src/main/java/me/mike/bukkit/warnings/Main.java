/*
 * Keeps a warning count and a warnings permission flag for each player in warns.yml in the plugin
 * data folder, under the keys "<name>.warn" and "<name>.perm". onEnable loads that file, writes
 * config.yml with its defaults and registers a join listener. The listener greets each joining
 * player and shows their count, colored by how close it is to the config value number_of_warns.
 * onCommand handles addperms, removeperms, warn, resetwarns, checkwarns and checkperms, and acts
 * only when the sender is a player; warn bans and kicks a player whose count reaches
 * number_of_warns.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class  Main extends JavaPlugin {
	File statsFile;
	FileConfiguration stats;
	File UsersFile;
	FileConfiguration Users;
	/**
	 * Set again in onEnable once the plugin is running.
	 */
	Server server = this.getServer();
	
    public void onEnable(){
    	getLogger().info("Plugin Enabled);");
    	server = this.getServer();
        statsFile = new File(this.getDataFolder(),"warns.yml");
		stats = YamlConfiguration.loadConfiguration(statsFile);
    	// Copies the defaults bundled with the plugin into the loaded config, and saveConfig then
    	// writes them to config.yml.
    	getConfig().options().copyDefaults(true);	
		this.saveConfig();
        getServer().getPluginManager().registerEvents(new LoginListener(), this);
    }

	/**
	 * Called after every change to stats, so warns.yml on disk always has the latest counts and
	 * flags; save errors are ignored.
	 */
	public void saveFile() {
		try {
			stats.save(statsFile);
		} catch (Exception e) {}
		try {
			stats.save(UsersFile);
		} catch (Exception e) {}
	}

	public void onDisable(){
   		 getLogger().info("Plugin Disabled");
    }

//Smiley Event   
	
   public final class LoginListener implements Listener {
	  @EventHandler
	  public void onPlayerLogin(PlayerJoinEvent pje) {
		  // The whole greeting is skipped unless the config value "enable" equals "true", ignoring
		  // case.
		  if (getConfig().getString("enable").equalsIgnoreCase("true")){
		  			Player player = pje.getPlayer();
		  			String playerName = player.getName();
		  			// Rereads config.yml from disk, so the getConfig reads below use the file's
		  			// current contents.
		  			Main.this.reloadConfig();
		  			//Welcomes players
		  			player.sendMessage(ChatColor.GREEN  + "Welcome back " + playerName + "!");
	                // getInt gives 0 when the player has no entry, so a new player is shown 0
	                // warnings.
	                int warn = stats.getInt(playerName + ".warn");                
	                int totalwarn = getConfig().getInt("number_of_warns");
	                // Integer bands: with number_of_warns 6, counts 0 to 2 are green, 3 is gold, 4
	                // to 6 are red, and 7 or more send nothing; with 5, they are 0 to 1, 2, and 3
	                // to 5.
	                if (warn <= totalwarn/3){
	                	player.sendMessage(ChatColor.GREEN + "You have " + warn + " warnings!");
	                	if ("true".equals(getConfig().getString("enable_smilies"))) {
	                		player.sendMessage(ChatColor.GREEN + " :)");}}
	                else if (warn <=totalwarn/2){
	                	player.sendMessage(ChatColor.GOLD+ "You have " + warn + " warnings!");	    
	                	if ("true".equals(getConfig().getString("enable_smilies"))) {
	                		player.sendMessage(ChatColor.GOLD + " :l");}}
	                else if (warn <=totalwarn){
	                	player.sendMessage(ChatColor.RED + "You have " + warn + " warnings!");
	                	if ("true".equals(getConfig().getString("enable_smilies"))) {
	                		player.sendMessage(ChatColor.RED + " :(");}}
		  		}
			}
		}
   
   
   @Override
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (sender instanceof Player){
		Player player = (Player) sender;
		//addperms
		if (cmd.getName().equalsIgnoreCase("addperms")){
			// Only server operators can grant the flag; it is not checked against stats.
			if (player.isOp()){
				if (args.length == 1){
				// Returns null when the named player is offline, so the notice below is sent only
				// to online players.
				Player otherPlayer = Bukkit.getServer().getPlayer(args[0]);
				String other = args[0];					
					// The key is the typed argument as given, so it must match the exact spelling
					// of player.getName() that warn and resetwarns check.
					stats.set(other + ".perm", true);
					saveFile();
					player.sendMessage(other + " has recieved permissions!");
					if (otherPlayer != null) otherPlayer.sendMessage("You have recieved permissions for warnings!");
					this.getLogger().info(other + " has recieved permissions!");
				}
				else {
					if (player.isOp()){
					player.sendMessage("Syntax error! Incorrect number of arguments! Use ./addperms <name>");
				}
				else {
					player.sendMessage("Error! You do not have permission!");
					}
				}
			}
		}
		//Remove perms
		if (cmd.getName().equalsIgnoreCase("removeperms")){
			if (player.isOp()){
				if (args.length == 1){
				Player otherPlayer = Bukkit.getServer().getPlayer(args[0]);
				String other = args[0];					
					// Stores false instead of removing the entry, and getBoolean reads both the
					// same way.
					stats.set(other + ".perm", false);
					saveFile();
					player.sendMessage(other + " has had permissions removed!");
					if (otherPlayer != null) otherPlayer.sendMessage("You had permissions removed for warnings!");
					this.getLogger().info(other + " has had permissions revoked!");
				}
				else {
					if (player.isOp()){
					player.sendMessage("Syntax error! Incorrect number of arguments! Use ./removeperms <name>");
				}
				else {
					player.sendMessage("Error! You do not have permission!");
					}
				}
			}
		}
			//WARN
			if (cmd.getName().equalsIgnoreCase("warn")){
	    		if (args.length == 1){
	    			// Gives an OfflinePlayer even for a name that has never joined, so warns can
	    			// be recorded for any name.
	    			OfflinePlayer otherPlayer = Bukkit.getServer().getOfflinePlayer(args[0]);	
	    			String other = args[0];
	    			// Permission comes from the sender's own ".perm" flag in stats, not from
	    			// operator status; a missing flag reads as false.
	    			if (stats.getBoolean(player.getName() + ".perm")){
	    			int warns =  (int) stats.get(other + ".warn ", stats.getInt(other + ".warn"));
	    			if (stats.getInt(other + ".warn") == 0){
	    				stats.set(other + ".warn", warns);
	    				saveFile();
	    			}
		            // The count is raised and saved before the messages, so the ban check below
		            // sees the new value.
		            warns += 1;
		            stats.set(other + ".warn", warns);
		            saveFile();
		            //Sends messages to players
		    		player.sendMessage(ChatColor. GREEN  + other + " has been warned!");
		    		if (otherPlayer.isOnline()) otherPlayer.getPlayer().sendMessage(ChatColor. RED  + "You have been warned!");
		    		this.getLogger().info(otherPlayer + " has been warned!");
		            // Bans only on an exact match: with number_of_warns 3, the third warn bans and
		            // kicks, and the stored count stays 3.
		            if (warns == (getConfig().getInt("number_of_warns"))){
		            	otherPlayer.setBanned(true);
		            	if (otherPlayer.isOnline()) otherPlayer.getPlayer().kickPlayer("you have been warned " + getConfig().getInt("number_of_warns") + " times.");
		            	player.sendMessage(ChatColor.RED + other + " has been warned " + warns + " times");
		            	this.getLogger().info(other + " has been banned!");
		                }	           
	    		}
	    			else {
	    			  player.sendMessage("You do not have permission!");
	    			  this.getLogger().info(player + " did not have permission!");
	    			}
	    				}
	    		else {
	                player.sendMessage("Syntax error! Usage: /warn <playername>");
	    			}
	    				}
			//RESETWARINGS
			if (cmd.getName().equalsIgnoreCase("resetwarns")){
	    		if (args.length == 1){
	    			OfflinePlayer otherPlayer = Bukkit.getServer().getOfflinePlayer(args[0]);
	    			String other = args[0];
	    			if (stats.getBoolean(player.getName() + ".perm")){
	    				// An online player is only reset. An offline player is reset and unbanned
	    				// only if banned. An offline player who is not banned gets no change and
	    				// no reply.
	    				if (otherPlayer.isOnline()){
				            stats.set(other + ".warn", 0);
				            saveFile();
							player.sendMessage(ChatColor.GREEN +"Warnings have been reset for " + other + "!");
				            this.getLogger().info(otherPlayer + "'s warnings have been reset!");
				            }
			    		else if (otherPlayer.isBanned()){
					            stats.set(other + ".warn", 0);
					            saveFile();
					            player.sendMessage(ChatColor.GREEN +"Warnings have been reset for " + other + " and they have been unbanned!");
					            otherPlayer.setBanned(false);
					            this.getLogger().info(otherPlayer + "'s warnings have been reset!");	    			
			    		}
	    			}
	    			else {
	    				player.sendMessage("You do not have permission!");
	  	    			  this.getLogger().info(other + " did not have permission!");
			    				}
	    			}
	    		}
			
			//CHECKWARNINGS
			if (cmd.getName().equalsIgnoreCase("checkwarns")){
				String other = "";
	    		// With one argument, shows the named player's count in the same color bands as the
	    		// join greeting, without smilies.
	    		if (args.length == 1){
	    			other = args[0];
            	int warn = stats.getInt(other + ".warn");
            	int totalwarn = getConfig().getInt("number_of_warns");
                if (warn <= totalwarn/3){
                player.sendMessage(ChatColor.GREEN + other + " has " + warn + " warnings!");}
                else if (warn <=totalwarn/2){
                player.sendMessage(ChatColor.GOLD + other + " has " + warn + " warnings!");}
                else if (warn <=totalwarn){
                player.sendMessage(ChatColor.RED + other + " has " + warn + " warnings!");}
	    		}
	    		// With no argument, shows the sender's own count, with smilies when enabled; any
	    		// other argument count sends nothing.
	    		if (args.length == 0){
                  String playerName = player.getName(); 	             
                  int warn = stats.getInt(playerName + ".warn");                
                  int totalwarn = getConfig().getInt("number_of_warns");
                  if (warn <= totalwarn/3){
                  	player.sendMessage(ChatColor.GREEN + "You have " + warn + " warnings!");
                	if ("true".equals(getConfig().getString("enable_smilies"))) {
                  		player.sendMessage(ChatColor.GREEN + " :)");}}
                  else if (warn <=totalwarn/2){
                  	player.sendMessage(ChatColor.GOLD+ "You have " + warn + " warnings!");	    
                  	if ("true".equals(getConfig().getString("enable_smilies"))) {
                  		player.sendMessage(ChatColor.GOLD + " :l");}}
                  else if (warn <=totalwarn){
                  	player.sendMessage(ChatColor.RED + "You have " + warn + " warnings!");
                  	if ("true".equals(getConfig().getString("enable_smilies"))) {
                  		player.sendMessage(ChatColor.RED + " :(");}}
	    		}
			}
			
			//CHECKPERM

			if (cmd.getName().equalsIgnoreCase("checkperms")){
				// Reports only the sender's own flag; the same value is logged in both branches.
				Boolean hasperms = stats.getBoolean(player.getName() + ".perm");
	    		if (stats.getBoolean(player.getName() + ".perm")){
	    				player.sendMessage("You have permission");
	    				this.getLogger().info(player.getName() + " has perms == " + hasperms);
	    		}
	    		else 
		    	{
	    				player.sendMessage("You do not have permission");
	    				this.getLogger().info(player.getName() + " has perms == " + hasperms);
		   			}
			}}
			
    // Every path ends here, so Bukkit treats each handled command as unsuccessful and sends the
    // usage text defined for it.
    return false;}
}
