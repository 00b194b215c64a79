/*
 * Keeps warning counts keyed by player name instead of UUID, under name.warn in a
 * FileConfiguration, and builds the same colour-coded chat replies as the UUID-based plugin. Its
 * methods share the warns and response fields, which always hold the last count read and the last
 * message built.
 */
package me.mike.bukkit.warnings;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Warning extends JavaPlugin
{
	private int warns = 0;
	private int totalwarn = this.getConfig().getInt("number_of_warns");
	
	private String response = "";
	
	
	private File statsFile;
	private FileConfiguration stats;

	private File UsersFile;

	public void saveFile()
	{
	   try
	   {
	      stats.save(statsFile);
	   }
	   catch (Exception e)
	   {
		  
	   }
	   try {
	       stats.save(UsersFile);
	   } catch (Exception e) {
	   }
	  
	  
	}
	
	
	
	 public String getWelcome(String name)
	 {
	    response = ChatColor.BLUE + "Welcome back " + name + '!';
	    return response;
	 }

	/**
	 * Uses the same bands as the UUID version: with number_of_warns 6, 0 to 2 is green, 3 is gold
	 * and 4 or more is red.
	 */
	public String getPercent(String name)
    {
		 warns = stats.getInt(name + ".warn");
		 if(warns <= (totalwarn/3))
		 {
			 response = ChatColor.GREEN + name + ":" + warns + " warnings";
			 
		 }
		 else if((warns <= (totalwarn/2)))
		 {
			 response = ChatColor.GOLD + name + ":" + warns + " warnings";
		 }
		 else
		 {
			 response = ChatColor.RED + name + ":" + warns + " warnings";
		 }
			
			return response;
   
    }
	
	
	 /**
	  * A missing entry reads as 0, so the first warning stores 1 and is saved at once.
	  */
	 public String addWarn(String other)
	 {
		 warns = stats.getInt(other + ".warn");
		 warns += 1;
		 stats.set(other + ".warn", warns);
		 saveFile();
	   String response =  ChatColor.RED +" "+ other + " has been warned!";
	   return response;
	 }
	
	
	
	public String noPerm(String other)
	{
		response = ChatColor.RED + "You do not have permission!"; 
		
    	
		getLogger().info(other + " did not have permission!");
		return response;
	}
	
	public String noSyntax()
	{
		
    	
    	response = ChatColor.RED + "Incorrect syntax!"; 
		return response;
	}
	
	/**
	 * Changes only the in-memory configuration; unlike addWarn, it does not call saveFile.
	 */
	public String resetWarns(String other)
	{
		stats.set(other + ".warn", 0);
    	
    	getLogger().info(other +"'s warnings have been reset!");
    	
    	response = ChatColor.GREEN+ "Warnings have been reset for " +other + "!";
		return response;
	}
	public String unBan(String other, Player otherPlayer)
	{
		resetWarns(other);
		
		
		otherPlayer.setBanned(false);
		response = ChatColor.GREEN+" " + other + " has been unbanned!";
		return response;
	}
	
	 
}
