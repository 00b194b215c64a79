/*
 * Runs a plague game on a Bukkit server, keeping infection state in plague.yml under keys built
 * from a player's name plus ".inf" and a world's string form plus ".con". A player moving through
 * water or a swamp in a contaminated world may be infected, and each move by an infected player
 * may bring a random harmful potion effect. Changing worlds while infected may contaminate the new
 * world, eating a golden apple cures, and the plague and symp commands let players set or read
 * these flags directly. Each change to a flag is written back to disk at once through saveFile.
 */
package me.mike.bukkit.plauge;

import java.io.File;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin{
	
	
	/**
	 * Shared by onEnable, the listener and onCommand; stats holds every flag that is read or
	 * written, and statsFile is where saveFile writes it.
	 */
	File statsFile;
    FileConfiguration stats ;
    File UsersFile;
    FileConfiguration Users;
	
	
	
	@Override
	public void onEnable(){
		getLogger().info("Plugin enabled!");

		
		// Merges the defaults bundled with the plugin into config.yml and writes it, so the file
		// exists on first run.
		getConfig().options().copyDefaults(true);
     	saveConfig();

		statsFile = new File(getDataFolder(),"plague.yml");
		// A missing plague.yml loads as an empty configuration, so every flag reads as false until
		// it is set.
		stats = YamlConfiguration.loadConfiguration(statsFile);
		saveFile();
		
	   // Registered only after stats is loaded, because each handler reads it.
	   getServer().getPluginManager().registerEvents(new EventListener(), this);	   
	}
	
	
	
	@Override
	public void onDisable(){
		getLogger().info("Plugin disabled!");
	}
	
	/**
	 * Returns a value from min to max inclusive: randInt(0, 50) calls nextInt(51), which gives 0
	 * to 50, and adding min (0) leaves that range unchanged.
	 */
	public static int randInt(int min, int max) {
		  //Initialize a new Random 
		  Random rand = new Random();
		  
		  //get a random interger number in a range
		  int randomNum = rand.nextInt((max - min) + 1) + min;
		  
		  return randomNum;
	}
	
	//Saves config files
	public void saveFile(){
		 try { stats.save(statsFile); }
	     catch(Exception e) { }
		 try { stats.save(UsersFile); }
	     catch(Exception e) { }
	}
	
	 public final class EventListener implements Listener {
		 
		 
		//disease spread
		@EventHandler
			public void onPlayerMove(PlayerMoveEvent e) {
				Material material = e.getPlayer().getLocation().getBlock().getType();
				Biome biome = e.getPlayer().getLocation().getBlock().getBiome();
				World w = e.getPlayer().getWorld();
				Player player = e.getPlayer();
				String playerName = player.getName();

				// Infection needs all three at once: standing in water or a swamp biome, the world
				// flagged as contaminated, and the player not yet infected. The 1 in 51 chance
				// below is rolled again on each move event.
				if((material == Material.STATIONARY_WATER || material == Material.WATER || biome.name().equals("SWAMPLAND")) && stats.getBoolean(w + ".con") && !stats.getBoolean(playerName + ".inf")) {
				int rand = randInt(0, 50);
					if (rand ==1){
					stats.set(playerName + ".inf", true);
					saveFile();
					player.sendMessage(ChatColor.RED + "You have been infected!");
					}
				} 
				
				// Re-reads the flag, so a player infected just above can already get a symptom in
				// the same event. Values 1 to 5 each pick one effect, so some effect lands on 5 of
				// 501 rolls. Durations are in ticks, where 300 is 15 seconds at 20 ticks per
				// second, and amplifier 0 is level I.
				if (stats.getBoolean(playerName + ".inf")){
					int rand = randInt(0,500);
					if (rand == 1){player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 300, 0));}
					if (rand == 2){player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 300, 1));}
					if (rand == 3){player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 300, 1));}
					if (rand == 4){player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 150, 0));}
					if (rand == 5){player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 500, 1));}
					
					
					
				}
			}
		
		//world infection	
			@EventHandler
			public void onPlayerChangeWorld(PlayerChangedWorldEvent tele) {
				World world = tele.getPlayer().getWorld();
				Player player = tele.getPlayer();
				String playerName = player.getName();
				player.sendMessage("Test!");
				// Only an infected player arriving in a world not yet contaminated can flag it,
				// with a 1 in 4 chance from randInt(1, 4).
				if(!stats.getBoolean(world + ".con") && stats.getBoolean(playerName + ".inf")){
					int rand = randInt(1,4);
					if (rand ==1){
					stats.set(world + ".con", true);
					saveFile();
					player.sendMessage(ChatColor.GOLD + "Congrats, you just contaminated another world. Jerk.");
					}
				} 
			}
		
		//login	
			@EventHandler
			public void onPlayerLogin(PlayerJoinEvent pje) {
				Player player = pje.getPlayer();
				String playerName = player.getName();
				// getBoolean yields false for a player never recorded, so new players are told
				// they are not infected.
				Boolean infected = stats.getBoolean(playerName + ".inf");
				
				if (infected){
				player.sendMessage("You are " + ChatColor.RED + "infected!");
				}
				
				else{
					player.sendMessage("You are " + ChatColor.GREEN + "not infected!");
			}
		}
			
		//cure 	
			@EventHandler
			public void onPlayerEat(PlayerItemConsumeEvent consume) {
				Player player = consume.getPlayer();
				String playerName = player.getName();
				
				// Only a golden apple eaten by an infected player clears the flag; other food, or
				// an apple eaten while healthy, changes nothing.
				if (stats.getBoolean(playerName + ".inf") && consume.getItem().getType().equals(Material.GOLDEN_APPLE)){
					stats.set(playerName + ".inf", false);
					saveFile();
					player.sendMessage(ChatColor.GREEN + "You have been cured!");
					}
			}
		}
		
		
		/**
		 * Senders that are not players fall straight through, and every path ends at the final
		 * return false, which Bukkit treats as failed usage.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(sender instanceof Player){
				Player player = (Player) sender;
				
				
				//Command to randomly distribute symptoms
				if(cmd.getName().equalsIgnoreCase("symp")){
					// Rolls 1 to 5 and applies one effect for each value at amplifier 1 (level
					// II), whatever the player's infection state.
					int rand = randInt(1,5);
					player.sendMessage("your number is " + rand);
					if (rand == 1){player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 300, 1));}
					if (rand == 2){player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 300, 1));}
					if (rand == 3){player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 300, 1));}
					if (rand == 4){player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 150, 1));}
					if (rand == 5){player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 500, 1));}
				}
				
				
				//In depth plague
				if(cmd.getName().equalsIgnoreCase("plague")) {
					World world = player.getWorld();
					// With no subcommand nothing else runs, since every branch below reads
					// args[0].
					if (args.length == 0){
					player.sendMessage("Syntax error! Incorrect amount of arguments"); 
					}else{
						//start plauge in world
						if (args[0].equalsIgnoreCase("start") && player.isOp()){
							stats.set(world + ".con", true);
							saveFile();
							player.sendMessage("Plague Started on " + world);
						}
						
						//end plauge in world
						if (args[0].equalsIgnoreCase("end") && player.isOp()){
							stats.set(world + ".con", false);
							saveFile();
							player.sendMessage(ChatColor.BLUE + "This world has been purged of the Plague");
						}
						
						//immune world to plague
						if (args[0].equalsIgnoreCase("immune") && player.isOp()){
							stats.set(world + ".imu", false);
							saveFile();
							player.sendMessage(ChatColor.GREEN + "This world is now immune to the Plague!");
						}
						
						//infect player with plague
						if (args[0].equalsIgnoreCase("infect") && player.isOp()){
							// Takes the target name from args[1] and sets the flag even when that
							// player is offline; getPlayer then returns null and only the message
							// is skipped.
							String other = args[1];
							String playersender = player.getName();
							Player otherPlayer = getServer().getPlayer(other);
							stats.set(other + ".inf", true);
							saveFile();
							if (otherPlayer != null){
							otherPlayer.sendMessage("You have been infected by " + playersender);
							}
						}
						
						//cure player with plague
						if (args[0].equalsIgnoreCase("cure")){
							String other = args[1];
							String playersender = player.getName();
							Player otherPlayer = getServer().getPlayer(other);
							stats.set(other + ".inf", false);
							saveFile();
							if (otherPlayer != null){
							otherPlayer.sendMessage("You have been cured by " + playersender);
							}
						}
						if (args[0].equalsIgnoreCase("check")){
							// Reads the flag stored under the name given in args[1]; with no name,
							// nothing is sent.
							if (args.length > 1){String other = args[1];
							boolean infected = stats.getBoolean(other + ".inf");
								if (infected){player.sendMessage("You are infected!");}
								else{player.sendMessage("You are not infected!");}
									}
							if (args[0].equalsIgnoreCase("symp")){
								int rand = randInt(1,4);
								player.sendMessage("your number is " + rand);
								if (rand == 1){player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 30, 1));}
								if (rand == 2){player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 30, 1));}
								if (rand == 3){player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 30, 1));}
								if (rand == 4){player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 15, 1));}
						}
					}
				}	
			}	
		}
		
		
		return false;
	}

}
