package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stands in for Bukkit's JavaPlugin: a plug-in's main class, which has its server, name and data folder before its own fields. */
public abstract class JavaPlugin {
	private static Server nextServer;
	private static String nextName;
	private static File nextDataFolder;

	private final Server server = nextServer;
	private final String name = nextName;
	private final File dataFolder = nextDataFolder;
	private final Logger logger = new Logger(name, null) {
		@Override
		public void log(LogRecord record) {
			// Prints only the message, dropping level and any exception, unlike Bukkit's plug-in
			// logger.
			System.out.println("[" + getName() + "] " + record.getMessage());
		}
	};
	private FileConfiguration config;

	/** Creates the plug-in of the main class, on the server, under the name and data folder given. */
	public static JavaPlugin create(Server server, String name, File dataFolder, Class<?> main) throws ReflectiveOperationException {
		nextServer = server;
		nextName = name;
		nextDataFolder = dataFolder;
		return (JavaPlugin) main.getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The data folder's config.yml, over the defaults in the plug-in's own config.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (defaults != null) {
				config.setDefaults(defaults);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
