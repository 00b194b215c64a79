/*
 * Handles the unname command by rebuilding the held stack as a new stack of the same material,
 * with the held item's metadata, the display name read from a fresh stack, and the held amount.
 */
package me.mike.bukkit.unname;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	@Override
	public void onEnable(){
		
		getLogger().info("Plugin Enabled;");
		
	}
	@Override
	public void onDisable(){
		
		getLogger().info("Plugin Disabled!");
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Non-player senders get false before the cast.
		if (!(sender instanceof Player)){
			return false;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("unname") && player.hasPermission("unname.use") && player.getItemInHand().getType() != Material.AIR){
			
			Material type = player.getItemInHand().getType();

			// A fresh stack of the same type carries the default display name
			ItemStack stack = new ItemStack(type);

			ItemMeta meta = player.getInventory().getItemInHand().getItemMeta();

			String name = stack.getItemMeta().getDisplayName();
						
			// Read before the hand is cleared, since the new stack starts with one item; holding
			// 16 gives a new stack of 16.
			int amount = player.getItemInHand().getAmount();

			meta.setDisplayName(name);

			stack.setItemMeta(meta);

			player.getInventory().setItemInHand(null);
			
			stack.setAmount(amount);

			player.getInventory().setItemInHand(stack);


			
			
		}
		
		// Every path reaches this, so false is returned even after a rename.
		return false;
		
		
	}
}
