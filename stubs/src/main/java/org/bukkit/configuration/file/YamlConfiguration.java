package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stands in for Bukkit's YamlConfiguration: a configuration read from a YAML file. */
public class YamlConfiguration extends FileConfiguration {
	/** The file's values; none for a file not yet written. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Bukkit logs read errors other than a missing file.
		try (InputStream in = new FileInputStream(file)) {
			config.values = read(in);
		} catch (IOException e) {
			// a file not yet written holds no values
		}
		return config;
	}
}
