package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for Bukkit's Server, and for the server program that hosts the plug-ins: it loads each plug-in
 * that a plugin.yml names, carries out the console's typed lines (see README.md), hands commands and events
 * to the plug-ins, and prints what each player is shown.
 */
public class Server {
	private final File folder;
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> System.out.println("console: " + message);

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** Loads the plug-in jars named, reads typed lines until the end of input, then disables the plug-ins. */
	public static void main(String[] jars) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : jars) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}));
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			server.type(line);
		}
		server.shutdown();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The player of that name who has joined, online or not; null for a name never seen. */
	public Player getPlayer(String name) {
		// Gives offline players too and needs the exact name, unlike Bukkit, which gives only
		// online players and matches a name by its start.
		return players.get(name);
	}

	/** The player of that name, online or not; a name never seen is kept from then on as an offline player. */
	public OfflinePlayer getOfflinePlayer(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name, false, new HashSet<>()));
			players.get(name).quit();
		}
		return players.get(name);
	}

	/** Creates and enables the plug-in whose plugin.yml the class loader holds, and takes its commands. */
	public void load(ClassLoader classes) throws Exception {
		Map<String, Object> description;
		try (InputStream yaml = classes.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(yaml);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = JavaPlugin.create(this, name, new File(folder, "plugins/" + name),
				Class.forName((String) description.get("main"), true, classes));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(command.toString(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void shutdown() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Carries out one typed line; what goes wrong in a plug-in is printed, and the server goes on. */
	public void type(String line) {
		if (line.isBlank()) {
			return;
		}
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		try {
			if (words[0].equals("join")) {
				join(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)));
			} else if (words[0].equals("quit")) {
				players.get(words[1]).quit();
			} else if (words[0].equals("console")) {
				command(console, words);
			} else if (player == null || !player.isOnline()) {
				System.out.println(words[0] + " is not online");
			} else if (words[1].startsWith("/")) {
				command(player, words);
			} else {
				act(player, words);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	private void join(String name, Set<String> permissions) throws ReflectiveOperationException {
		if (players.containsKey(name) && players.get(name).isBanned()) {
			System.out.println(name + " is banned from this server");
			return;
		}
		Player player = new Player(name, permissions.remove("op"), permissions);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void command(CommandSender sender, String[] words) {
		String name = words[1].substring(1).toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null) {
			sender.sendMessage("Unknown command.");
		} else {
			// The result of onCommand is dropped and no permission from plugin.yml is checked;
			// Bukkit checks that permission first and sends the command's usage when onCommand
			// returns false.
			plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private void act(Player player, String[] words) throws ReflectiveOperationException {
		switch (words[1]) {
			case "hold" -> {
				ItemStack stack = new ItemStack(Material.valueOf(words[2]));
				if (words.length > 3) {
					stack.setAmount(Integer.parseInt(words[3]));
				}
				if (words.length > 4) {
					ItemMeta meta = stack.getItemMeta();
					meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
					stack.setItemMeta(meta);
				}
				player.getInventory().setItemInHand(stack);
			}
			case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
			case "move" -> {
				Biome biome = words.length > 3 ? Biome.valueOf(words[3]) : Biome.PLAINS;
				player.teleport(new Location(player.getWorld(), new Block(Material.valueOf(words[2]), biome)));
				pluginManager.callEvent(new PlayerMoveEvent(player));
			}
			case "world" -> {
				player.teleport(new Location(new World(words[2]), player.getLocation().getBlock()));
				pluginManager.callEvent(new PlayerChangedWorldEvent(player));
			}
			case "eat" -> pluginManager.callEvent(new PlayerItemConsumeEvent(player, new ItemStack(Material.valueOf(words[2]))));
			case "inv" -> System.out.println(player.getName() + "'s inventory:" + player.getInventory());
			default -> System.out.println("Unknown line: " + String.join(" ", words));
		}
	}
}
