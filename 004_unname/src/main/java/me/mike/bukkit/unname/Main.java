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
		if (!(sender instanceof Player)){
			return false;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("unname") && player.hasPermission("unname.use") && player.getItemInHand().getType() != Material.AIR){
			
			Material item = player.getItemInHand().getType();

			// A fresh stack of the same type carries the default display name
			ItemStack matter = new ItemStack(item);

			ItemMeta meta = player.getInventory().getItemInHand().getItemMeta();

			String name = matter.getItemMeta().getDisplayName();
						
			int no = player.getItemInHand().getAmount();

			meta.setDisplayName(name);

			matter.setItemMeta(meta);

			player.getInventory().setItemInHand(null);

			matter.setItemMeta(meta);
			
			matter.setAmount(no);

			player.getInventory().setItemInHand(matter);


			
			
		}
		
		return false;
		
		
	}
}
