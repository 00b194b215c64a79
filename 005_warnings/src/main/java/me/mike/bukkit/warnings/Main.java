/*
 * Tracks warnings per player UUID in warns.yml, bans a player when their count reaches the
 * configured number_of_warns, and shows colour-coded counts when a player joins and through
 * /checkwarns. onEnable loads warns.yml, writes default config keys and registers the join
 * listener. onCommand turns a single player-name argument into an OfflinePlayer and UUID, then
 * hands off by command name to addWarn, resetWarns, unBan or getPercent. Those helpers share the
 * warns and response fields, so the ban check in /warn depends on addWarn having just stored the
 * new count in warns.
 */
package me.mike.bukkit.warnings;

import java.io.File;
import java.util.UUID;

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

public class Main extends JavaPlugin
{
	private int warns = 0;
	/**
	 * Read once when the plugin object is constructed, so reloadConfig leaves this value
	 * unchanged.
	 */
	private int totalwarn = this.getConfig().getInt("number_of_warns");
	
	private String response = "";
	
	
    File statsFile;
    FileConfiguration stats;

    File UsersFile;
    FileConfiguration Users;
    Server server = getServer();
    // Fired when plugin is first enabled
    public void onEnable()
    { //copy config
     getLogger().info("Plugin Enabled");
    
    
   
     server = getServer(); 
   // Bukkit's loadConfiguration returns an empty configuration when warns.yml does not exist yet,
   // so every stored count then reads as 0.
   statsFile = new File(getDataFolder(), "warns.yml");
   stats = YamlConfiguration.loadConfiguration(statsFile);
   
   // Copies the bundled defaults into config.yml, so keys such as number_of_warns, enable_welcome
   // and enable_num_on_join exist on first run.
   this.getConfig().options().copyDefaults(true);
        saveConfig(); 

        getServer().getPluginManager().registerEvents(new LoginListener(), this);
    }
    /**
     * Each save has its own try, so a failure writing the first file does not stop the second
     * write, and any exception is swallowed without logging.
     */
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
   
  
   // Fired when plugin is disabled
    public void onDisable()
    {     
        
        getLogger().info("Plugin disabled!" );
        
    }

    /**
     * Inner class, so it can call the enclosing plugin's getConfig, getWelcome and getPercent.
     * Each flag has to be the exact string "true" in any letter case to enable its message.
     */
    public final class LoginListener implements Listener {
    	@EventHandler
    	public void onPlayerLogin(PlayerJoinEvent pje ) {
    	Player player = pje.getPlayer();
    	String name = player.getName();
    	UUID id = player.getUniqueId();
    	
    	if (getConfig().getString("enable_welcome").equalsIgnoreCase("true")){
    		player.sendMessage(getWelcome(name));
    	}
    	
    	if (getConfig().getString("enable_num_on_join").equalsIgnoreCase("true")){
    	player.sendMessage(getPercent(id, name));
    	}
    	}

    	}
		
		
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
{
  
   
      if (sender instanceof Player)
      {
         String other = "";
         Player player = (Player)sender;
         OfflinePlayer otherP = null;
         String cmdNam = cmd.getName();
         UUID PID = player.getUniqueId();
         UUID OID = null;
      
         // Only a call with exactly one argument sets other, otherP and OID; with no arguments or
         // several, OID stays null.
         if (args != null)
         {
            if (args.length == 1)
            {
               other = args[0];
               otherP = Bukkit.getServer().getOfflinePlayer(args[0]);
           OID = otherP.getUniqueId();  
            }
         }
       
       
         // This is the code for /warn
         if (cmdNam.equalsIgnoreCase("warn"))
         {
            // Check permission if user has the permission they can continue, if not, then they cant
            if (player.hasPermission("warn.admin") || player.hasPermission("warn.*") || player.isOp())
            {
               if ((args != null) && (args.length == 1))
               {
                  addWarn(OID);
                  if(otherP.isOnline()) otherP.getPlayer().sendMessage("You've been warned!");
                  // warns now holds the count addWarn just saved. For example, with
                  // number_of_warns at 3, the third warning stores 3 here and the player is
                  // banned.
                  if(warns == totalwarn)
                  {
                     otherP.setBanned(true);
               
                  }
              
               }
               else
               {
                  player.sendMessage(noSyntax());
               }
            }
            else if (!player.hasPermission("warn.admin") || !player.hasPermission("warn.*") || !player.isOp())
            {
               player.sendMessage(noPerm(player.getName()));
            }
         }

             
     //Reload config
     if(cmdNam.equalsIgnoreCase("warningsreload"))
        {
           if(player.hasPermission("warn.admin"))
           {
              reloadConfig();
         
           }
        }

     


         // User requests to clear warnings from a player
         if(cmdNam.equalsIgnoreCase("resetwarns"))
         {
            // Only admins may reset warnings
            if(player.hasPermission("warn.admin"))
            {
            	if ((args != null) && (args.length == 1))
                {
                
                
            
            	// resetWarns sets the count to 0 and saves. An online player is only notified; an
            	// offline banned player also goes through unBan, which resets again and lifts the
            	// ban.
            	player.sendMessage(resetWarns(OID));
            	if(otherP.isOnline())
             { 
               otherP.getPlayer().sendMessage(ChatColor.GREEN + "Your warnings have been reset!"); 
              
             }
             else if(otherP.isBanned())
             {
               player.sendMessage(unBan(OID, otherP));
             }
          } else {player.sendMessage(noPerm(noSyntax()));}
         }else if( cmdNam.equalsIgnoreCase("resetwarns") && (!player.hasPermission("warn.admin") || !player.hasPermission("warn.*") || !player.isOp())){player.sendMessage(noPerm(player.getDisplayName()));}
         }
    
         
         // One argument looks up the named player, none reports the sender's own count, and more
         // than one is a syntax error. Only the one-argument path returns true; every other path
         // reaches return false, which Bukkit treats as a usage failure.
         if (cmdNam.equalsIgnoreCase("checkwarns") && player.hasPermission("warn.use"))
         {

                 
               if ((args != null) && (args.length > 1))
               {
                  player.sendMessage(noSyntax());
                
                 
               }
               else if ((args != null) && (args.length == 1)) 
               {
               
                     
                player.sendMessage(getPercent(OID, other));
                return true;
                    
                   
               }
               else
               {
            	player.sendMessage(getPercent(PID, player.getDisplayName()));
         

               }
            } 
            else if(cmdNam.equalsIgnoreCase("checkwarns") && !player.hasPermission("warn.use"))
            	{player.sendMessage(noSyntax());}
           
         }
      return false;
        
      }


 public String getWelcome(String name)
 {
    response = ChatColor.BLUE + "Welcome back " + name + '!';
   return response;
 }

 /**
  * Integer division sets the colour bands. With totalwarn 9, counts 0 to 3 are green (9/3 = 3), 4
  * is gold (9/2 = 4), and 5 or more are red.
  */
 public String getPercent(UUID id, String name)
   {
   
    
         // warnings are stored under the player's UUID
         warns = stats.getInt(id + ".warn");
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
  * The key uuid.warn is a YAML path, so each player gets a section named by their UUID with a warn
  * value inside. A missing key reads as 0, so the first warning stores 1.
  */
 public String addWarn(UUID other)
 {
    warns = stats.getInt(other + ".warn");
    warns += 1;
    stats.set(other + ".warn", warns);
   
    saveFile();
    String response = ChatColor.RED +" "+ other + " has been warned!";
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

 public String resetWarns(UUID other)
 {
    stats.set(other + ".warn", 0);
    saveFile();
    
    getLogger().info(other +"'s warnings have been reset!");
   
   response = ChatColor.GREEN+ "Warnings have been reset for " +other + "!";
    return response;
 }
/**
 * Resets the count before lifting the ban, so the player starts again from zero.
 */
public String unBan(UUID other, OfflinePlayer otherPlayer)
{
  resetWarns(other);
  
  
  otherPlayer.setBanned(false);
  response = ChatColor.GREEN +" " + other + " has been unbanned!";
  return response;
}
}
