/*
 * Turns a gold-named "Crate" chest item into a random reward: right-clicking while holding one
 * opens a nine-slot window with one item drawn from the config list of the player's first matching
 * rank permission. After the reward is shown, crates are taken out of and put back into a non-op
 * player's inventory. The "crate" command gives a crate to holders of crate.op, and its "redeem"
 * branch removes one crate and points the player to the right click. The listener, the command and
 * the template item share the plugin's config and the chest() item.
 */
package me.mike.bukkit.crates;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public void onEnable(){
		getLogger().info("Plugin enabled!");
		// Copying defaults and then saving writes any keys missing from the server's config file,
		// such as the per-rank item lists, into that file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(new EventListener(), this);
	} 
	
	public void onDisable(){
		getLogger().info("Plugin disabled!");
	}
	
	
	/**
	 * Each call builds a new template, which the listener and the command compare against held
	 * items and add to or remove from inventories.
	 */
	public ItemStack chest(){
		ItemStack chest = new ItemStack(Material.CHEST);
		ItemMeta meta = chest.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.GOLD + "Crate");
		lore.add(ChatColor.DARK_PURPLE + "This is a crate full of items!");
		meta.setLore(lore);
		chest.setItemMeta(meta);
		return chest;
	}
	
	/**
	 * As an inner class, the listener uses the enclosing plugin's getConfig, chest and randInt.
	 */
	public final class EventListener implements Listener{
				
		@EventHandler
		public void OnInteractEvent(PlayerInteractEvent click){
			Player player = click.getPlayer();
			
			if(click.getAction() == Action.RIGHT_CLICK_AIR || click.getAction() == Action.RIGHT_CLICK_BLOCK)
			if(player.hasPermission("crate.use")){
								
			ItemStack chest = player.getItemInHand();
	 		ItemMeta meta = chest.getItemMeta();
				// The display name must carry the gold colour prefix, and isSimilar also checks
				// material and lore against the template while ignoring stack size.
				if(player.getInventory().getItemInHand().equals(chest) && meta != null && (ChatColor.GOLD + "Crate").equals(meta.getDisplayName()) && chest().isSimilar(chest)){
						Inventory inv = Bukkit.createInventory(player, 9, ChatColor.GOLD + "Crate");
						// Only the first permission that matches is used, in the order default,
						// advertiser, donor, tmod, mod, admin, so a player holding several gets
						// the earliest list.
						if(player.hasPermission("crate.default")){
							List<String> items = getConfig().getStringList("default.items");
							int size = items.size();
							// With a list of five names, randInt(0, 4) picks an index from 0 to 4
							// inclusive; an empty list gives a bound of zero, which Random.nextInt
							// rejects with an exception.
							int random = randInt(0,size-1);
							Material tempitem = Material.getMaterial(items.get(random));
							ItemStack temp1 = new ItemStack(tempitem);
							// Slot 4 is the middle of the nine-slot row.
							inv.setItem(4, temp1);
							player.openInventory(inv);
						}else
							if(player.hasPermission("crate.advertiser")){
								List<String> items = getConfig().getStringList("advertiser.items");
								int size = items.size();
								int random = randInt(0,size-1);
								Material tempitem = Material.getMaterial(items.get(random));
								ItemStack temp1 = new ItemStack(tempitem);
								inv.setItem(4, temp1);
								player.openInventory(inv);
							}else
								if(player.hasPermission("crate.donor")){
									List<String> items = getConfig().getStringList("donor.items");
									int size = items.size();
									int random = randInt(0,size-1);
									Material tempitem = Material.getMaterial(items.get(random));
									ItemStack temp1 = new ItemStack(tempitem);
									inv.setItem(4, temp1);
									player.openInventory(inv);
								}else
									if(player.hasPermission("crate.tmod")){
										List<String> items = getConfig().getStringList("t-mod.items");
										int size = items.size();
										int random = randInt(0,size-1);
										Material tempitem = Material.getMaterial(items.get(random));
										ItemStack temp1 = new ItemStack(tempitem);
										inv.setItem(4, temp1);
										player.openInventory(inv);
									}else
										if(player.hasPermission("crate.mod")){
											List<String> items = getConfig().getStringList("mod.items");
											int size = items.size();
											int random = randInt(0,size-1);
											Material tempitem = Material.getMaterial(items.get(random));
											ItemStack temp1 = new ItemStack(tempitem);
											inv.setItem(4, temp1);
											player.openInventory(inv);
										}else
											if(player.hasPermission("crate.admin")){
												List<String> items = getConfig().getStringList("admin.items");
												int size = items.size();
												int random = randInt(0,size-1);
												Material tempitem = Material.getMaterial(items.get(random));
												ItemStack temp1 = new ItemStack(tempitem);
												inv.setItem(4, temp1);
												player.openInventory(inv);
											}else{
												player.sendMessage("You do not have permission!");
												return;
											}
						if(!player.isOp()){
						int crates;
						int amt = new ItemStack(Material.CHEST).getMaxStackSize();
						PlayerInventory inventory = player.getInventory();
						ItemStack crate = chest();
						player.updateInventory();
						// The loop counts down and overwrites amt on every match, so amt ends at
						// the lowest z for which contains is true, not the highest.
						for(int z = 64; z >= 0; z--){
							 if(inventory.contains(crate, z)){
								 amt = z;
							 }
						 }
						 // remove drops every matching crate stack, and removeItem below then
						 // takes one more matching item if any is left.
						 inventory.remove(crate);
						 player.updateInventory();
						 for(int z = 64; z >= 0; z--){
							 if(inventory.contains(crate, z)){
								 amt = z;
							 }
						 }
						 inventory.removeItem(crate);
						 crates = 1;
						 if(amt != 0){
						 // crates starts at 1 and each pass raises it before adding, so amt = 3
						 // adds two crates, stopping when crates reaches 3.
						 do{
							 crates++;
							 inventory.addItem(crate);
							 player.updateInventory();
						 }while(crates != amt);
						}
						}
					}else{
						player.sendMessage("Error! You need a crate! Get them from dropparties!");
					}
			}
		}
	}
	
	public int randInt(int min, int max){
		Random rand = new Random();
		// For min 0 and max 4 the bound is 5, so the result falls in 0 to 4.
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "You must be a player to use that command!");
			return false;
		}
		Player player = (Player)sender;
		ItemStack chest = chest(); 
		if(cmd.getName().equalsIgnoreCase("crate")){
			if(args.length == 0){
				player.sendMessage(ChatColor.AQUA + "Commands:");
				player.sendMessage(ChatColor.AQUA + "crate give - gives a crate");
				return false;
			}
			// Any other argument, or a known one without its permission, falls through to the
			// denial message.
			if(args[0].equalsIgnoreCase("give") && player.hasPermission("crate.op")){
				player.getInventory().addItem(chest);
				player.updateInventory();
				getLogger().info(player.getName() + " has been given a crate!");
			}else
				if(args[0].equalsIgnoreCase("redeem") && player.hasPermission("crate.use")){
				player.getInventory().removeItem(chest);
				player.updateInventory();
				player.sendMessage(ChatColor.GOLD + "This has been replaced by a right click!");
				}else{
					player.sendMessage(ChatColor.DARK_RED + "Insufficent. You do not have permission!");
					getLogger().info(player.getName() + " does not have permission!");
				}
		}
		// Returning false on every path makes Bukkit also send the command's usage text from
		// plugin.yml.
		return false;
	}
}
